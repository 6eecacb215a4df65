/*
 * Progress screen for a memory optimization run. onCreate reads the process list and the available
 * memory before the run from the intent, clears the clipboard, records the start time and hands
 * the list to ProcessOptimizer. The optimizer reports back through onProgress and onComplete.
 * onComplete works out the freed memory, stores the optimize time and replaces this screen with
 * the result screen.
 */
package com.jaldalio.onvaccine.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldalio.onvaccine.ProcessOptimizer;
import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.data.OptimizeProcess;
import com.jaldalio.onvaccine.util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 최적화 진행 화면: 넘겨받은 프로세스("data")를 하나씩 종료하고 결과 화면을 연다.
 * "avail_mem" 은 최적화 전 사용 가능 메모리(MiB).
 */
public class OptimizeActivity extends BaseActivity implements ProcessOptimizer.OptimizeCallback {

    // region [Attributes]
    private ArrayList<OptimizeProcess> processes;
    /**
     * MiB as sent by the caller; 0 when the extra is absent.
     */
    private long availMem;
    private long startTime;
    private ProgressBar progressBar;
    private TextView progressText;
    // endregion [Attributes]

    // region [OptimizeCallback]
    @Override
    public void onProgress(int progress) {
        // The bar's max is the list size, so progress counts processes, e.g. "3/10" with ten to
        // stop.
        progressBar.setProgress(progress);
        progressText.setText(progress + "/" + processes.size());
    }

    @Override
    public void onComplete(long size) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // 확보한 메모리(MB): 종료한 프로세스 크기 합(KB)과 사용 가능 메모리 증가분 중 큰 값
        long freedMb = Math.max(size / 1024, info.availMem / 1048576L - availMem);
        AppSettings.INSTANCE.setLatestOptimizeDate(new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date()));

        Intent intent = new Intent(this, OptimizeResultActivity.class);
        // Worked example: sizes summing to 204800 KB give 200, and availability rising from 1500
        // to 1650 MiB gives 150, so "200MB" is shown.
        intent.putExtra("memory", freedMb + "MB");
        // Elapsed time in whole seconds, truncated, so 2900 ms becomes "2".
        intent.putExtra("optimizeTaskTime", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        startActivity(intent);
        finish();
    }
    // endregion [OptimizeCallback]

    // region [Lifecycle]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        progressBar = findViewById(R.id.optimize_progress);
        progressText = findViewById(R.id.optimize_progress_text);

        processes = getIntent().getParcelableArrayListExtra("data");
        // A missing list becomes empty, so setMax and the progress text still work with size 0.
        if (processes == null) {
            processes = new ArrayList<>();
        }
        availMem = getIntent().getLongExtra("avail_mem", 0);
        progressBar.setMax(processes.size());

        ProcessOptimizer optimizer = new ProcessOptimizer(this, this);
        // 클립보드에 텍스트가 있으면 함께 비운다
        optimizer.clearClipboard();
        // Timing starts after the clipboard is cleared, so only stopping the processes is counted.
        startTime = System.currentTimeMillis();
        optimizer.killProcesses(processes);
    }
    // endregion [Lifecycle]
}
