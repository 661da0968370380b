package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lorlelix.util.LocalDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    @Test
    public void showsTheSchoolHelpPageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalDataStore.getInstance(activity).setSchoolCode("sehan");
        WebDialog dialog = new WebDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webPopup);
        assertEquals("https://sehan.interview-app.example/interview/help_app.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
