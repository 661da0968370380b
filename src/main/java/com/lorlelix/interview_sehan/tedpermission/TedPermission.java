package com.lorlelix.interview_sehan.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Asks for run-time permissions and reports the outcome to a PermissionListener:
 * TedPermission.with(activity).setPermissionListener(l).setPermissions(...).check().
 */
public class TedPermission {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        PermissionListener listener;
        String rationaleMessage;
        String deniedMessage;
        /**
         * With no permissions set, check() calls onPermissionGranted at once.
         */
        String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shown before asking again for a permission the user has denied before.
         */
        public Builder setRationaleMessage(String rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        /**
         * Shown when the user denies a permission, before the listener hears of it.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Calls onPermissionGranted at once when every permission is held; otherwise
         * TedPermissionActivity asks for them and reports back.
         */
        public void check() {
            // One missing permission is enough; the activity then asks for the whole list,
            // including those already held.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Only one request can be pending. A second check() before the first reports
                    // replaces it, and the first listener hears nothing.
                    TedPermissionActivity.pending = this;
                    // Without FLAG_ACTIVITY_NEW_TASK, this start needs an Activity as the context.
                    context.startActivity(new Intent(context, TedPermissionActivity.class));
                    return;
                }
            }
            // The listener must be set before check().
            listener.onPermissionGranted();
        }
    }
}
