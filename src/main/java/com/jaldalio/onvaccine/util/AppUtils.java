/*
 * Collects static helpers used across the app: toasts, date formatting, SHA-256 hex, a
 * device-based username, package lookups, permission and service checks, the optimize-interval
 * test, and converting and saving scan results. getUsername and toMalwareDataList reach the
 * application through BaseApplication instead of a Context argument. Scan results flow from engine
 * ScanData through toMalwareDataList into MalwareData, which saveScanResult turns into one LogData
 * row plus a LogDetailData per detected app, written through LogRealmHelper. Dates are exchanged
 * as yyyy-MM-dd_HH:mm:ss strings, which needsOptimize parses back.
 */
package com.jaldalio.onvaccine.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.jaldalio.onvaccine.data.LogData;
import com.jaldalio.onvaccine.data.LogDetailData;
import com.jaldalio.onvaccine.data.LogRealmHelper;
import com.jaldalio.onvaccine.data.MalwareData;
import com.jaldalio.vaccinemanager.model.ScanData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 앱 공통 유틸 Class
 */
public class AppUtils {
    // 최근 최적화 후 이 시간이 지나야 다시 최적화가 필요하다
    private static final long OPTIMIZE_INTERVAL = 30 * 60 * 1000L;

    // region 메시지
    public static void showToast(Context context, String message) {
        // A null context or message shows nothing.
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    // endregion

    // region 날짜, 암호화
    public static String convertDate(long time, String pattern) {
        // A new formatter is made per call in the device locale; the pattern yyyy-MM-dd_HH:mm:ss
        // gives the form used as scan-record keys.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String encryptSHA256(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the 32-byte digest, and the
            // 64-character result, depend on that encoding.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two lowercase hex digits and treats it as unsigned: 0x0a
                // becomes "0a", and the byte -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get an empty string, not an exception, when the algorithm is unavailable.
            return "";
        }
    }

    /**
     * 서버 api 의 username: ANDROID_ID 로 만든 UUID
     */
    @SuppressLint("HardwareIds")
    public static String getUsername() {
        // The content resolver comes from the application instance, so no Context argument is
        // needed.
        String androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return null;
        }
        // nameUUIDFromBytes gives a name-based (version 3) UUID, so the same ANDROID_ID always
        // maps to the same username.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
    // endregion

    // region 앱 정보
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives null, so callers must handle a missing icon.
            return null;
        }
    }

    public static String getAppNameByPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name, so some display name is always returned.
            return packageName;
        }
    }

    public static boolean isApplicationInstalled(Context context, String packageName) {
        // A null name is answered false up front instead of being passed to the package manager.
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 사용 정보 접근 권한(usage access) 허용 여부
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so any
        // other mode, MODE_DEFAULT included, reads as no access.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares the full class name against each running service and stops at the first
            // match.
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    // endregion

    // region 최적화
    /**
     * 최적화가 필요한지: 최근 최적화 기록이 없거나 30분이 지났으면 필요하다
     */
    public static boolean needsOptimize() {
        try {
            // The stored date must match yyyy-MM-dd_HH:mm:ss; an empty or malformed value throws
            // ParseException, which counts as needing optimization.
            Date latest = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
                    .parse(AppSettings.INSTANCE.getLatestOptimizeDate());
            // Example: optimized at 10:00:00 and now 10:31:00 gives 1,860,000 ms, above the
            // 1,800,000 ms interval, so true; at exactly 30 minutes the strict comparison still
            // gives false.
            return System.currentTimeMillis() - latest.getTime() > OPTIMIZE_INTERVAL;
        } catch (ParseException e) {
            return true;
        }
    }
    // endregion

    // region 검사 결과
    /**
     * 엔진의 검사 결과(ScanData)를 화면, 알림, 기록에 쓰는 MalwareData 로 바꾼다
     * 앱 이름은 설치된 앱이면 그 이름, 아니면 패키지명 (패키지명이 없으면 파일 이름)
     */
    public static ArrayList<MalwareData> toMalwareDataList(ArrayList<ScanData> scanDataList) {
        ArrayList<MalwareData> malwareDataList = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (scanDataList == null) {
            return malwareDataList;
        }
        for (ScanData scanData : scanDataList) {
            String packageName = scanData.getPackageName();
            // An installed package gives its label, an unknown one its package name; a null
            // package with path /sdcard/Download/x.apk gives x.apk.
            String appName = (packageName != null)
                    ? getAppNameByPackage(BaseApplication.getInstance(), packageName)
                    : new File(scanData.getPath()).getName();
            malwareDataList.add(new MalwareData(appName, packageName, scanData.getPath(),
                    scanData.getMalwareName(), scanData.getScanResult()));
        }
        return malwareDataList;
    }

    /**
     * 검사 결과 저장: 보안 등급(AppSettings)과 검사 기록(LogData 한 행 + 발견된 앱마다 LogDetailData)
     * @param scannedCount  : 검사한 앱 수
     * @param detectedCount : 발견된 앱 수
     * @param result        : 검사 결과 (normal, malware, 0day, 1day, rooting / 야간 검사는 black)
     * @param date          : 검사 일시 yyyy-MM-dd_HH:mm:ss (기록의 키, 비어 있으면 기록하지 않는다)
     */
    public static void saveScanResult(Context context, int scannedCount, int detectedCount, String result,
                                      String date, ArrayList<MalwareData> malwareDataList) {
        // The security grade is stored first, so it is updated even when no record is written
        // because of a null context or an empty date.
        AppSettings.INSTANCE.setSecurityGrade(result);
        if (context == null || date == null || date.isEmpty()) {
            return;
        }
        ArrayList<LogDetailData> details = new ArrayList<>();
        if (malwareDataList != null) {
            for (MalwareData malware : malwareDataList) {
                // Each detail row carries the scan date as its key, linking it to the LogData row
                // written below.
                details.add(new LogDetailData(date, malware.getAppName(), malware.getPackageName(),
                        malware.getMalwareName(), malware.getMaliciousLevel()));
            }
        }
        LogRealmHelper logRealmHelper = new LogRealmHelper(context);
        logRealmHelper.insertLogData(new LogData(date, result, detectedCount, scannedCount), details);
        // The helper is opened per save and closed right after the insert.
        logRealmHelper.closeRealmDb();
    }
    // endregion

    // region 화면, 이벤트
    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 사용 이벤트 기록 (로그로 남긴다)
     */
    public static void logEvent(Context context, String event, Bundle args) {
        StringBuilder sb = new StringBuilder(event);
        // Each extra is appended as ", key: value"; e.g. event "scan" with count=3 logs "event
        // scan, count: 3". args must not be null.
        for (String key : args.keySet()) {
            sb.append(", ").append(key).append(": ").append(args.get(key));
        }
        Logger.info("event " + sb);
    }
    // endregion
}
