package com.lorlelix.interview_sehan.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * A transparent screen started by TedPermission.Builder.check(): it requests the permissions,
 * shows the denied message on a denial, reports to the listener and finishes.
 */
public class TedPermissionActivity extends Activity {
    /**
     * The code in the result is not checked; this activity makes only this one request.
     */
    private static final int REQUEST_CODE = 10;

    /**
     * The request being asked for; set by check() just before this screen starts.
     */
    static TedPermission.Builder pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pending is gone when the process was restarted; nobody is left to report to.
        if (pending == null) {
            finish();
            return;
        }
        // After a re-creation the system still delivers the result of the first request.
        if (savedInstanceState != null) return;

        // The rationale is shown if any one of the permissions has been denied before.
        boolean askedBefore = false;
        for (String permission : pending.permissions) {
            askedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (askedBefore && pending.rationaleMessage != null) {
            // Not cancelable, so the request is made only after OK.
            new AlertDialog.Builder(this)
                    .setMessage(pending.rationaleMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request())
                    .show();
        } else {
            request();
        }
    }

    private void request() {
        ActivityCompat.requestPermissions(this, pending.permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pending == null) {
            finish();
            return;
        }
        final ArrayList<String> denied = new ArrayList<>();
        // Grant state is read again instead of taken from grantResults. An interrupted request
        // with empty arrays still reports each missing permission as denied.
        for (String permission : pending.permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty() || pending.deniedMessage == null) {
            report(denied);
        } else {
            // Reports on any dismissal, by OK or back, so the listener always hears the outcome.
            new AlertDialog.Builder(this)
                    .setMessage(pending.deniedMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(dialog -> report(denied))
                    .show();
        }
    }

    /**
     * Finishes first and clears the pending request, so the listener may start the next check().
     */
    private void report(ArrayList<String> denied) {
        // Taken before pending is cleared.
        PermissionListener listener = pending.listener;
        pending = null;
        finish();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
