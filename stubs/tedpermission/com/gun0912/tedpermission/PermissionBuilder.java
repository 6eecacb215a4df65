/*
 * Stand-in for TedPermission's core module (io.github.ParkSangGwon:tedpermission, not served; the
 * served tedpermission-normal's TedPermission.Builder extends this and its check() calls
 * checkPermissions()). Checks each permission; when all are granted the listener hears so at once,
 * otherwise TedPermissionActivity asks the user for the missing ones and reports the outcome.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PermissionBuilder<T extends PermissionBuilder> {
    PermissionListener listener;
    CharSequence deniedMessage;
    String[] permissions = new String[0];

    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return (T) this;
    }

    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    protected void checkPermissions() {
        Context context = application();
        if (denied(context, Arrays.asList(permissions)).isEmpty()) {
            listener.onPermissionGranted();
        } else {
            TedPermissionActivity.start(context, this);
        }
    }

    /**
     * The builder is made without a context: the process's application, as Android's ActivityThread
     * knows it.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
