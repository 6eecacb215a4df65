/*
 * Shows the processes that can be optimized and hands them to the optimizing screen. Every
 * onResume first checks whether optimization is needed at all; if not, it shows a toast and
 * finishes. On Lollipop and later it also requires usage access, building a confirm dialog that
 * leads to the system settings. loadOptimizeList shows a spinner, fills the shared processes field
 * on a background thread, then on the UI thread toggles the header and passes the list to the
 * adapter. Tapping optimize logs memory figures and sends the list, with available memory in MB,
 * to OptimizeActivity.
 */
package com.jaldalio.onvaccine.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.ProcessOptimizer;
import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.adapter.OptimizeAdapter;
import com.jaldalio.onvaccine.data.OptimizeProcess;
import com.jaldalio.onvaccine.ui.ConfirmDialog;
import com.jaldalio.onvaccine.util.AppUtils;
import com.jaldalio.onvaccine.util.Logger;

import java.util.ArrayList;

public class OptimizeListActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private ProgressDialog progressDialog;
    private ArrayList<OptimizeProcess> processes = new ArrayList<>();
    private ProcessOptimizer processLoader;
    private OptimizeAdapter adapter;
    private ConfirmDialog dialog;
    private LinearLayout headerLayout;

    /**
     * Returns true when the list may load: always below API 21, otherwise only when usage access
     * is held. Without access it builds a non-cancelable confirm dialog and returns false, leaving
     * the load to a later onResume.
     */
    private boolean checkUsageAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;

        if(!AppUtils.hasUsageAccess(context)) {
            dialog = new ConfirmDialog.ConfirmBuilder(OptimizeListActivity.this)
                    .setTitle(getString(R.string.optimizeRequestPermission_title))
                    .setContents(getString(R.string.optimizeRequestPermission))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system usage-access settings and then starts the guide
                            // activity on top of it.
                            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 4444);
                            startActivity(new Intent(OptimizeListActivity.this, GuideDialogActivity.class));
                        }
                    })
                    .setCancelable(false)
                    .create();

            return false;
        }

        return true;
    }

    /**
     * Runs from every onResume, so coming back from the settings screen repeats the check and the
     * load.
     */
    private void checkAndStartOptimize() {
        if (AppUtils.needsOptimize() == false) {
            Toast.makeText(getApplicationContext(), getString(R.string.optimizeAlreadyCompleted), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if(checkUsageAccessPermission()) {
                loadOptimizeList();
            }
        }
    }


    private void loadOptimizeList() {
        // Non-cancelable, so the user cannot reach the list until the background load dismisses
        // the spinner.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.optimizeInit));
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The process list source depends on the API level and usage access
                if (Build.VERSION.SDK_INT <= 21) {
                    processes = processLoader.getRunningProcesses();
                } else {
                    if (AppUtils.hasUsageAccess(context)) {
                        processes = processLoader.getRecentProcesses();
                    }
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The header is shown only when processLoader reports clipboard text;
                        // otherwise it is removed from the layout.
                        if (processLoader.hasClipboardText()) {
                            headerLayout.setVisibility(View.VISIBLE);
                        } else {
                            headerLayout.setVisibility(View.GONE);
                        }

                        adapter.setProcesses(processes);
                    }
                });
            }
        }).start();

        RecyclerView optimizeListView = findViewById(R.id.activity_optimize_list_recycler_view);
        // The adapter starts with the current list; the background thread replaces the processes
        // field and hands the new list over through setProcesses.
        adapter = new OptimizeAdapter(context, processes);

        optimizeListView.setAdapter(adapter);

    }

    private void openOptimizeScreen() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);

        Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugInfo);

        // Dividing by 1048576 (1024 × 1024) turns bytes into MB, e.g. 3221225472 bytes gives 3072.
        Logger.log("get memory before info :::: " + (info.totalMem / 1048576L) + "/" + (info.availMem / 1048576L));
        Logger.log("optimize process list :::: " + processes.toString());

        Intent intent = new Intent(context, OptimizeActivity.class);
        // The receiver reads the list under "data" and the available memory, as a long in MB,
        // under "avail_mem".
        intent.putParcelableArrayListExtra("data", processes);
        intent.putExtra("avail_mem", info.availMem / 1048576L);

        startActivity(intent);
        // Finishing here means back from the optimizing screen does not return to this list.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_optimize_list_back_btn:
                finish();
                break;

            case R.id.activity_optimize_list_optimize_btn:
                openOptimizeScreen();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize_list);

        context = this;
        processLoader = new ProcessOptimizer(this, null);

        ImageView backBtn = findViewById(R.id.activity_optimize_list_back_btn);
        Button startOptimizeBtn = findViewById(R.id.activity_optimize_list_optimize_btn);

        headerLayout = findViewById(R.id.activity_optimize_list_header);

        backBtn.setOnClickListener(this);
        startOptimizeBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed so no window stays attached once the activity is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAndStartOptimize();
    }
}
