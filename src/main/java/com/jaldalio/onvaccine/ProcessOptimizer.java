/*
 * Gathers user apps and background-kills them for a memory-optimizing feature, and checks or
 * blanks the clipboard. getRunningProcesses lists running services and getRecentProcesses lists
 * apps sent to the background since boot, both skipping this app, system apps and repeated names.
 * killProcesses walks such a list on the main thread, killing one entry per step and reporting
 * progress and the summed size through OptimizeCallback, until it finishes or cancel() sets the
 * shared flag. clearClipboard acts only when hasClipboardText finds text.
 */
package com.jaldalio.onvaccine;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaldalio.onvaccine.data.OptimizeProcess;
import com.jaldalio.onvaccine.util.Logger;
import com.jaldalio.onvaccine.util.PermissionConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 최적화 작업용 루틴
 **/

public class ProcessOptimizer {


    // region [Attributes]


    private Context context;                    // 부모 Activity 혹은 상위 Context
    private OptimizeCallback callback;          // 콜백
    /**
     * Running sum of getOptimizableSize over entries killed in the current killProcesses run; it
     * is what onComplete receives.
     */
    private long mOptimizedSize;
    /**
     * Count of entries killed so far, which is also the index of the next entry to kill.
     */
    private int mProcessedCount;
    private boolean mCanceled;                  // cancel() 이후 killProcesses 중단
    private ClipboardManager mClipboardManager;


    // endregion [Attributes]


    // region [Interfaces]


    public interface OptimizeCallback {
        /**
         * Receives the 1-based count of entries killed so far, not a percentage.
         */
        void onProgress(int progress);
        void onComplete(long size);
    }


    // endregion [Interfaces]


    // region [Constructors]


    public ProcessOptimizer(Context context, OptimizeCallback callback) {
        this.context = context;
        this.callback = callback;
        // Fetched once here; hasClipboardText returns false when it is null, and clearClipboard
        // then does nothing.
        mClipboardManager = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
    }


    // endregion [Constructors]


    // region [Privates]


    /**
     * 사용자 앱 여부
     * @param packageName : 패키지명
     * @return boolean
     */
    private boolean isNonSystemApp(String packageName) {
        boolean isNonSystemApp = false;
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        int flags;

        try {
            // An unknown name throws NameNotFoundException and leaves the result false, so a
            // process name matching no package, such as one with a ':' suffix, is dropped by the
            // callers.
            flags = context.getPackageManager().getApplicationInfo(packageName, 0).flags;
            // 두 플래그 중 하나라도 설정되어 있으면 시스템 앱으로 본다
            isNonSystemApp = (flags & mask) == 0;

        } catch (PackageManager.NameNotFoundException e) {
        }

        return isNonSystemApp;
    }


    // endregion [Privates]


    // region [Publics]


    /**
     * 클립보드 텍스트 또는 HTML 체크
     * @return boolean
     */
    public boolean hasClipboardText() {
        boolean hasClipboardText = false;

        if((mClipboardManager != null) && mClipboardManager.hasPrimaryClip()) {
            String clipboardText;
            ClipData clipData = mClipboardManager.getPrimaryClip();

            if(clipData != null) {
                try {
                    ClipDescription desc = clipData.getDescription();

                    if(desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || desc.hasMimeType(
                            ClipDescription.MIMETYPE_TEXT_HTML)) {
                        // Only the first item is checked; if its getText() is null, toString()
                        // throws a NullPointerException that the catch below swallows, leaving the
                        // result false.
                        ClipData.Item item = clipData.getItemAt(0);
                        // Spaces are stripped before the emptiness check, so a clip of only
                        // spaces, like the one clearClipboard writes, counts as no text.
                        clipboardText = item.getText().toString().replace(" ", "");
                        hasClipboardText = !clipboardText.isEmpty();
                    }

                } catch (NullPointerException e) {
                }
            }
        }

        return hasClipboardText;
    }

    /**
     * 클립보드 텍스트 삭제
     */
    public void clearClipboard() {
        if(hasClipboardText()) {
            // Clearing means replacing the clip with a single space, which hasClipboardText then
            // reports as empty.
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("", " "));
        }
    }

    /**
     * 프로세스 종료
     * @param processes : 종료할 프로세스 목록
     */
    public void killProcesses(final List<OptimizeProcess> processes) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // The counters and the cancel flag are fields shared with the posted Runnable, so they are
        // reset on each call before the first step reads them.
        mProcessedCount = 0;
        mOptimizedSize = 0;
        mCanceled = false;
        final Handler handler = new Handler(Looper.getMainLooper());

        // Each step kills one entry and reposts itself after 20 ms. With three entries, steps at
        // roughly 0, 20 and 40 ms report progress 1, 2 and 3, and the third step calls onComplete
        // with the sum of the three sizes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When ENABLED is false or cancel() was called, nothing more is killed and neither
                // callback fires.
                if (PermissionConstants.ENABLED && !mCanceled) {
                    // With an empty list nothing is killed, the count already equals the size 0,
                    // and onComplete receives 0 in the first step.
                    if (processes.size() > 0) {
                        activityManager.killBackgroundProcesses(processes.get(mProcessedCount)
                                                                    .getProcessName());
                        mOptimizedSize += processes.get(mProcessedCount).getOptimizableSize();
                        mProcessedCount += 1;

                        if (callback != null) {
                            callback.onProgress(mProcessedCount);
                        }
                    }

                    if (mProcessedCount == processes.size()) {
                        callback.onComplete(mOptimizedSize);

                    } else {
                        handler.postDelayed(this, 20);
                    }
                }
            }
        });
    }

    /**
     * 진행 중인 프로세스 종료 취소
     */
    public void cancel() {
        // Stops only later steps of killProcesses; entries already killed stay killed and
        // onComplete is not called.
        mCanceled = true;
    }

    /**
     * 런타임 서비스 리스트 얻기
     * @return ArrayList<OptimizeProcess>
     */
    public ArrayList<OptimizeProcess> getRunningProcesses() {
        ArrayList<OptimizeProcess> processInfoList = new ArrayList<OptimizeProcess>();
        ArrayList<String> processNameList = new ArrayList<String>();
        Debug.MemoryInfo[] memoryInfoArray = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 1000 running services; several services can share one process, so names
        // are de-duplicated below.
        List<ActivityManager.RunningServiceInfo> tasks = activityManager.getRunningServices(1000);
        OptimizeProcess processInfo = null;

        String packageName;
        if(tasks != null) {
            for (ActivityManager.RunningServiceInfo taskInfo : tasks) {
                packageName = taskInfo.process;
                if (!packageName.equals(context.getPackageName())
                        && isNonSystemApp(packageName)
                        && !processNameList.contains(packageName)
                ) {
                    // Memory is read only for processes that pass the filters, one pid per call,
                    // so the array holds a single element.
                    memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{taskInfo.pid});
                    processInfo = new OptimizeProcess();

                    processInfo.setProcessName(packageName);
                    // The optimizable size is that process's total private dirty memory.
                    processInfo.setOptimizableSize(memoryInfoArray[0].getTotalPrivateDirty());
                    processInfoList.add(processInfo);
                    processNameList.add(packageName);
                }
            }
        }

        return processInfoList;
    }


    /**
     * 최신 접근 앱 리스트 얻기
     * @return ArrayList<OptimizeProcess>
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArrayList<OptimizeProcess> getRecentProcesses() {
        ArrayList<OptimizeProcess> processInfoList = new ArrayList<OptimizeProcess>();
        ArrayList<String> processNameList = new ArrayList<String>();
        OptimizeProcess processInfo = null;
        String packageName = "";

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(
                Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        // Wall-clock now minus the elapsed time since boot (deep sleep included) gives the boot
        // time, so the query covers events since the last boot.
        long beginTime = endTime - SystemClock.elapsedRealtime();
        UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);

        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);

            // Only MOVE_TO_BACKGROUND events yield a name; every other event maps to the empty
            // string, which the check below discards.
            packageName = (event.getEventType()
                    == UsageEvents.Event.MOVE_TO_BACKGROUND) ?
                    event.getPackageName() : "";

            // An app sent to the background many times since boot is listed once, at its first
            // such event.
            if (!packageName.equals(context.getPackageName())
                    && !packageName.equals("")
                    && isNonSystemApp(packageName)
                    && !processNameList.contains(packageName)) {
                processInfo = new OptimizeProcess();
                processInfo.setProcessName(packageName);

                PackageManager packageManager = context.getPackageManager();

                // This lookup only logs the uid; a failure is ignored and the entry is still
                // added. The optimizable size is never set in this method.
                try {
                    ApplicationInfo info =  packageManager.getApplicationInfo(packageName, 0);
                    Logger.debug("app uid ::: " + info.uid + "/" + packageName);

                } catch (Exception e) {
                }

                processInfoList.add(processInfo);
                processNameList.add(packageName);
            }
        }

        Logger.debug("get process list ::: " + processInfoList.toString());
        return processInfoList;
    }


    // endregion [Publics]

}// end of ProcessOptimizer
