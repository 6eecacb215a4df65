/*
 * Stand-in for TedPermission's core module: the window that asks the user for the permissions a
 * builder still misses, then reports to its listener (granted, or denied with the denied ones after
 * the builder's denied message). Declared in the app's manifest.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class TedPermissionActivity extends Activity {
    private static PermissionBuilder<?> pending;

    static void start(Context context, PermissionBuilder<?> builder) {
        pending = builder;
        context.startActivity(new Intent(context, TedPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(pending.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionBuilder<?> builder = pending;
        List<String> denied = PermissionBuilder.denied(this, Arrays.asList(builder.permissions));
        if (denied.isEmpty()) {
            finish();
            builder.listener.onPermissionGranted();
        } else if (builder.deniedMessage == null) {
            finish();
            builder.listener.onPermissionDenied(denied);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(builder.deniedMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(dialog -> {
                        finish();
                        builder.listener.onPermissionDenied(denied);
                    })
                    .show();
        }
    }
}
