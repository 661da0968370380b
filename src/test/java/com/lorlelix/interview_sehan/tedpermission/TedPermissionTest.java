/*
 * Checks TedPermission's check() flow for CAMERA. With the permission held, the listener hears
 * onPermissionGranted at once and nothing is started. Otherwise check() starts
 * TedPermissionActivity, which requests the permission; after a denial the listener is told only
 * when the denied-message dialog's positive button is pressed, and that activity then finishes.
 * outcome records every callback in the order it arrives.
 */
package com.lorlelix.interview_sehan.tedpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TedPermissionTest {
    /** "granted", or the denied permissions. */
    private final ArrayList<String> outcome = new ArrayList<>();
    /**
     * A fresh host activity, created through resumed, for each test, since JUnit builds a new test
     * instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Listener results go into outcome; the denied message is later matched against the dialog
     * text.
     */
    private void checkCamera() {
        TedPermission.with(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        outcome.add("granted");
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        outcome.addAll(deniedPermissions);
                    }
                })
                .setRationaleMessage("why")
                .setDeniedMessage("go to settings")
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    /** The asking screen check() started, after it has asked and the user denied. */
    private TedPermissionActivity denied() {
        // Robolectric does not launch the started intent, so the asking activity is built from it
        // by hand and set up.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TedPermissionActivity asker = Robolectric.buildActivity(TedPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // No system dialog exists here, so the denial is fed straight into
        // onRequestPermissionsResult with the request's own code.
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return asker;
    }

    @Test
    public void aHeldPermissionIsReportedAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        checkCamera();

        assertEquals(Collections.singletonList("granted"), outcome);
        // Null means check() started no asking activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDenialIsReportedOnceTheDeniedMessageIsClosed() {
        checkCamera();
        TedPermissionActivity asker = denied();
        assertTrue(outcome.isEmpty());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("go to settings", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before asserting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), outcome);
        assertTrue(asker.isFinishing());
    }
}
