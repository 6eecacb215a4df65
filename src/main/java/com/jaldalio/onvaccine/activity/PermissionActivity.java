/*
 * Asks the user for storage access before letting the caller go on. On Android 11 and later,
 * confirm first checks all-files access: if it is missing, a dialog opens the system setting, and
 * onActivityResult then moves on to the runtime permission request; if it is held, the request
 * follows at once. Below Android 11 the runtime request is made directly. A grant sets result code
 * 9001 and finishes, a denial only shows a toast and keeps the screen open, and cancel acts as
 * back.
 */
package com.jaldalio.onvaccine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.util.PermissionConstants;

import java.util.List;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE = 100;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_permission);

        TextView cancelBtn = findViewById(R.id.activity_agree_permission_cancel_btn);
        TextView confirmBtn = findViewById(R.id.activity_agree_permission_confirm_btn);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_agree_permission_cancel_btn:
                onBackPressed();
                break;

            case R.id.activity_agree_permission_confirm_btn:
                // Android 11 (R) and later need the all-files access setting in addition to the
                // runtime permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestAllFilesAccess();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestAllFilesAccess() {
        if (!Environment.isExternalStorageManager()) {
            // The dialog is kept in a field so onDestroy can dismiss it.
            dialog = new AlertDialog.Builder(this)
                    .setTitle("권한 설정")
                    .setMessage("바이러스 검사를 진행하기 위해 모든 파일에 대한 접근 권한이 필요합니다.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result code is not read; onActivityResult continues the same way
                            // whether or not access was granted.
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE);
                        }
                    }).create();

            dialog.show();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // Asks for every permission in PermissionConstants.PERMISSIONS, and TedPermission shows
        // the denied message when any of them is refused.
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // 9001 is the result code the calling activity receives on a grant.
                        setResult(9001);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(PermissionActivity.this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                    }
                })
                .setDeniedMessage(getString(R.string.noti_permission_desc))
                .setPermissions(PermissionConstants.PERMISSIONS)
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the all-files setting screen, even without a change, goes on to the
        // runtime request.
        if (requestCode == REQUEST_CODE) {
            requestStoragePermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the window from staying attached after the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
