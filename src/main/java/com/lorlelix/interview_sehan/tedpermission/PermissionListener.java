/*
 * At most one of these runs per request.
 */
package com.lorlelix.interview_sehan.tedpermission;

import java.util.ArrayList;

/**
 * Told the outcome of TedPermission.Builder.check().
 */
public interface PermissionListener {
    void onPermissionGranted();

    /**
     * The list is never empty and keeps the requested order.
     */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
