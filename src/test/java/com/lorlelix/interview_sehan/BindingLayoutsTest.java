/*
 * Lists the binding sources on disk, turns each file name into a class name, and calls that
 * class's static inflate(LayoutInflater) by reflection with an AppCompat light theme. Each
 * exception thrown inside inflate, and each null root, is collected, so one run reports every
 * broken binding at once.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every view-binding class inflates the layout it names and finds each of its views, so no
 * screen fails to open for want of a view or resource.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The path is relative to the working directory; list() gives null if that folder is
        // absent, which the next assertion turns into a readable failure.
        String[] files = new File("src/main/java/com/lorlelix/interview_sehan/databinding").list();
        assertTrue("binding sources not found", files != null && files.length > 0);
        // File.list gives no order, so sorting keeps the failure list in the same order from run
        // to run.
        Arrays.sort(files);
        // Theme attributes the layouts use are looked up in this AppCompat theme that wraps the
        // application.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar));

        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // For example, FooBinding.java becomes
            // com.lorlelix.interview_sehan.databinding.FooBinding.
            String name = "com.lorlelix.interview_sehan.databinding." + file.replace(".java", "");
            try {
                ViewBinding binding = (ViewBinding) Class.forName(name)
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                if (binding.getRoot() == null) {
                    failures.add(name + ": no root");
                }
            } catch (InvocationTargetException e) {
                // The reflective call wraps what inflate throws, so the cause (for instance a
                // missing view) is kept and the loop goes on. A missing class or method is not
                // caught and stops the test.
                failures.add(name + ": " + e.getCause());
            }
        }
        // Comparing with an empty list makes the failure message show every collected entry.
        assertEquals(Collections.emptyList(), failures);
    }
}
