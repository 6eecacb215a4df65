/*
 * Runs as a started foreground service that, on each start command, posts the realtime
 * notification, registers the package-install and notification-action receivers, starts a timer
 * that polls the foreground app for app lock, and watches the public Downloads folder so finished
 * apk files go to a cloud scan. The lock timer reads the foreground package through
 * getForegroundPackage and compares it with the saved lock list from AppLockSettings. It then
 * either launches AppLockNumpadActivity or re-locks the last app it locked once the user has moved
 * elsewhere. VaccineManager reports scan results through its listener, which shows a malware
 * notification or a short message. onDestroy undoes the receivers, timer and observer that
 * onStartCommand set up.
 */
package com.jaldalio.onvaccine.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.activity.AppLockNumpadActivity;
import com.jaldalio.onvaccine.activity.ResultActivity;
import com.jaldalio.onvaccine.data.AppLockData;
import com.jaldalio.onvaccine.data.MalwareData;
import com.jaldalio.onvaccine.notification.NotificationHelper;
import com.jaldalio.onvaccine.receiver.NotificationActionReceiver;
import com.jaldalio.onvaccine.receiver.PackageAddedReceiver;
import com.jaldalio.onvaccine.util.AppLockSettings;
import com.jaldalio.onvaccine.util.AppUtils;
import com.jaldalio.onvaccine.util.Logger;
import com.jaldalio.vaccinemanager.VaccineManager;
import com.jaldalio.vaccinemanager.listener.OnScanListener;
import com.jaldalio.vaccinemanager.model.ScanData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MonitoringService extends Service {

    /**
     * Set by the lock timer each time it launches the numpad, and read on later ticks to decide
     * which entry to re-lock.
     */
    private AppLockData lastLockedApp;
    /**
     * One instance of each receiver lives as long as the service, so unregisterReceivers passes
     * the same objects that registerReceivers registered.
     */
    private PackageAddedReceiver packageReceiver = new PackageAddedReceiver() ;
    private NotificationActionReceiver notificationReceiver = new NotificationActionReceiver();

    /**
     * Replaced by a fresh Timer on every start command, because a cancelled Timer cannot schedule
     * tasks again.
     */
    private Timer lockTimer = new Timer();
    /**
     * Null until the first start command; a repeated start and onDestroy both stop the current
     * observer before it is dropped.
     */
    private FileObserver downloadObserver = null;
    /**
     * Created once and kept, so its scan listener is set only once across repeated start commands.
     */
    private VaccineManager vaccineManager = null;

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /* 백그라운드 작업 */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("onStartCommand : " + flags + ", " + startId);
        super.onStartCommand(intent, flags, startId);

        // startForeground 를 call 해서 Notification 생성
        Notification notification = new NotificationHelper(this).buildRealtimeNotification();

        // Promotes the service to foreground with the realtime notification before any monitoring
        // starts; onDestroy removes it again with stopForeground(true).
        startForeground(NotificationHelper.REALTIME_NOTIFICATION_ID, notification);

        // These three steps run again on every start command, including restarts the system makes
        // because of START_STICKY; the timer and observer replace their previous instances.
        registerReceivers();
        startAppLockTimer() ;
        startVirusScanning();

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY ;
    }

    /** Foreground 프로세스의 패키지명을 Read
     * @Note
     * SDK 21 미만은 RunningTask 로 조회
     * SDK 21 은 RunningAppProcess 로 조회
     * SDK 21 초과는 UsageStats 로 조회
     *
     * @return foreground 패키지명 */
    private String getForegroundPackage() {
        // Stays empty when no foreground app is found, and the lock timer treats an empty result
        // as no information.
        String packageName = "" ;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){

                    // 5.0 전용 처리
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                    if(appProcesses != null && !appProcesses.isEmpty()) {
                        // The list has no set order, so on 5.0 the first process the system
                        // reports as foreground gives the foreground package.
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                packageName = appProcess.processName ;
                                break;
                            }
                        }
                    }
                }
                else {
                    // getRunningTasks(1) returns at most the top task, whose topActivity gives the
                    // package in front.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

                    if(runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                        packageName = runningTaskInfos.get(0).topActivity.getPackageName();
                    }
                }
            }
        }
        else  {
            UsageStatsManager usageStatsManager = (UsageStatsManager)getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();

            // Looks back 10 seconds (1000 * 10 = 10000 ms); events arrive in time order and each
            // MOVE_TO_FOREGROUND overwrites packageName, so the last app to come forward in that
            // window wins, and an app that has stayed in front for more than ten seconds with no
            // new event yields "".
            UsageEvents events = usageStatsManager.queryEvents(time - 1000 * 10, time);
            while (events.hasNextEvent()) {
                UsageEvents.Event event = new UsageEvents.Event();

                events.getNextEvent(event);

                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
        }

        return packageName;
    }

    /** Package Install Receiver 와 NotificationReceiver 등록 */
    private void registerReceivers() {
        // 앱 설치에 따른 Result 처리를 위한 BroadcastReceiver 생성
        IntentFilter packageIntentFilter = new IntentFilter();
        // addDataScheme("package") is needed because package broadcasts carry a package: URI, and
        // a filter without a data scheme matches only intents that have no data.
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        packageIntentFilter.addDataScheme("package");

        registerReceiver(packageReceiver, packageIntentFilter);

        // NotificationReceiver 등록
        IntentFilter actionReceiverFilter = new IntentFilter() ;
        // Only intents whose action is one of these five strings reach notificationReceiver.
        actionReceiverFilter.addAction("ACTION_NOTIFICATION_START_APPLICATION") ;
        actionReceiverFilter.addAction("NOTIFICATION_ACTION_SCAN") ;
        actionReceiverFilter.addAction("NOTIFICATION_ACTION_OPTIMIZE") ;
        actionReceiverFilter.addAction("NOTIFICATION_ACTION_FLASH_LIGHT") ;
        actionReceiverFilter.addAction("NOTIFICATION_ACTION_SETTING") ;

        registerReceiver(notificationReceiver, actionReceiverFilter);
    }

    /** AppLockTimer 를 등록 한다.
     * 인터벌은 500msec */
    private void startAppLockTimer() {
        // Cancelling before replacing means a repeated start command leaves one running lock task
        // instead of stacking another.
        lockTimer.cancel();
        lockTimer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread, and reads the
        // settings fresh on each tick.
        TimerTask lockTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With app lock off, each tick returns before the foreground lookup.
                if(!AppLockSettings.Companion.isAppLockEnabled()) return;
                // appLock 적용할 앱 선정로직

                String packageName = getForegroundPackage() ;
                AppLockData appLockData = new AppLockData(packageName) ;
                ArrayList<AppLockData> appLockList = AppLockSettings.Companion.getAppLockList();

                // contains and indexOf both go through AppLockData.equals, so a match is whatever
                // entry equals one built from the package name alone.
                if(appLockList.contains(appLockData)) {

                    AppLockData data = appLockList.get(appLockList.indexOf(appLockData));

                    if(data.isLocked()) {
                        // While the numpad is already in front, ticks return here, so a locked app
                        // does not get a new numpad every 500 ms.
                        if (AppLockNumpadActivity.Companion.isForeground()) {
                            return ;
                        }

                        Intent intent = new Intent(MonitoringService.this, AppLockNumpadActivity.class) ;
                        // NEW_TASK is required to start an activity from a service context;
                        // NO_HISTORY keeps the numpad off the back stack once the user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        intent.putExtra("APPLOCK_PASSWORD_INPUT_MODE", AppLockNumpadActivity.InputMode.LAUNCH_APP);
                        intent.putExtra("LOCKED_APP", data);

                        lastLockedApp = data;

                        startActivity(intent);
                    }
                }
                else {

                    // Empty results are skipped, so a tick with no recent foreground event cannot
                    // re-lock anything.
                    if(!packageName.isEmpty()) {
                        /* 마지막으로 잠금 해제한 앱을 벗어나면 다시 Lock 을 설정한다.*/
                        if(appLockList.contains(lastLockedApp)) {
                            // Example: after app X is unlocked, switching to launcher L, which is
                            // not in the list, gives L != X and L != this app, so X's entry is set
                            // locked and saved; the own-package check keeps this app's screens,
                            // such as the numpad, from re-locking X.
                            if (!packageName.equals(lastLockedApp.getPackageName())) {

                                if (!packageName.equals(getPackageName())) {
                                    appLockList.get(appLockList.indexOf(lastLockedApp)).setLocked(true);
                                    AppLockSettings.Companion.saveAppLockList(appLockList);
                                }
                            }
                        }
                    }
                }
            }
        };

        // First tick after 3000 ms, then every 500 ms measured from the end of the previous run.
        lockTimer.schedule(lockTimerTask, 3000, 500);
    }

    /** 검사 결과 처리 등록 및 다운로드 폴더 apk 실시간 검사 설정 */
    private void startVirusScanning() {
        if (vaccineManager == null) {
            vaccineManager = new VaccineManager(this);
            vaccineManager.setOnScanListener(new OnScanListener() {
                @Override
                public void onScanCompleted(ArrayList<ScanData> malwares) {
                    Logger.log("onScanCompleted - malwares : " + malwares.toString());

                    // A non-empty result becomes a notification whose intent opens ResultActivity
                    // with the malware list and a scan timestamp bundled under key_extra; an empty
                    // result only shows the normal_app message.
                    if (malwares.size() != 0) {
                        //악성앱 검색시 악성 앱들에 대한 정보를 담아 resultActivity 로 이동하는 알림을 띄운다.
                        ArrayList<MalwareData> malwareDataList = AppUtils.toMalwareDataList(malwares);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                        Date currentDate = new Date();
                        Intent intent = new Intent(MonitoringService.this, ResultActivity.class);
                        intent.putExtra("key_what", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("malwareDataList", malwareDataList);
                        bundle.putString("date", sdf.format(currentDate));
                        intent.putExtra("key_extra", bundle);

                        new NotificationHelper(MonitoringService.this).showMalwareNotification(intent);
                    } else {
                        AppUtils.showMessage(MonitoringService.this, getString(R.string.normal_app));
                    }
                }

                @Override
                public void onScanning(String pkgName, int pos) {
                    Logger.log("onScanning - path : " + pkgName + ", progress : " + pos);
                }
            });
        }

        // A repeated start command replaces the observer, so the old one stops watching first.
        if (downloadObserver != null) {
            // Stopping the old observer first keeps two observers from scanning the same file.
            downloadObserver.stopWatching();
        }

        // Any exception during setup is dropped here, and the service keeps running without
        // Downloads monitoring.
        try {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            downloadObserver = new FileObserver(downloadDir.getAbsolutePath()) {

                // onEvent receives paths relative to the watched directory, so this absolute path
                // is kept to rebuild the full file path in targetPath.
                String downloadPath = downloadDir.getAbsolutePath();

                @Override
                public void onEvent(int event, String path) {
                    if (path != null) {
                        Logger.log("FileObserver getEvent: " + event + ", path: " + path);

                        // Takes the text after the last dot; with no dot lastIndexOf gives -1 and
                        // ext is the whole name, e.g. "setup.apk" gives "apk" and "readme" gives
                        // "readme". The comparison is case-sensitive, so "SETUP.APK" is not
                        // scanned.
                        String ext = path.substring(path.lastIndexOf(".") + 1);
                        // 확장자가 apk 인 경우만 처리 한다.
                        if (!ext.isEmpty() && ext.equals("apk")) {
                            String targetPath = downloadPath + File.separator + path;
                            // 파일이 이동되어 오거나 쓰기가 끝나면 클라우드 검사를 시작한다.
                            if (event == FileObserver.MOVED_TO || event == FileObserver.CLOSE_WRITE) {
                                // CLOSE_WRITE waits until the writer closes the file, so a
                                // download still being written is not scanned; MOVED_TO covers
                                // files moved into the folder.
                                vaccineManager.startCloudScan(targetPath);
                            }
                        }
                    }
                }
            };

            downloadObserver.startWatching();
        }
        catch (Exception e) { }
    }

    /** Package Install Receiver 와 NotificationReceiver 등록 해제 */
    private void unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching RuntimeException keeps onDestroy going, and a throw on the first
        // call skips the second.
        try {
            unregisterReceiver(packageReceiver);
            unregisterReceiver(notificationReceiver);
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy()");
        // foreground service 종료
        stopForeground(true);

        unregisterReceivers() ;

        // The lock timer and the Downloads observer stop with the service; onStartCommand starts
        // them again.
        lockTimer.cancel();
        // Null if the service is destroyed before any start command set up an observer.
        if (downloadObserver != null) {
            downloadObserver.stopWatching();
        }

        super.onDestroy();
    }
}
