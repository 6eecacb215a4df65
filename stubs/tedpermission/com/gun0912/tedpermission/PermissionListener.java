/*
 * Stand-in for TedPermission's core module (io.github.ParkSangGwon:tedpermission, not served; the
 * served tedpermission-normal builds on it): the callback of a permission check.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
