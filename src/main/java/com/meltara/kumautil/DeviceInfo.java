/*
 * Helpers that query the Android device or hand work off to system apps. They read the network
 * type, battery level and charging source, screen size and density, tablet size class, emulator
 * and root signs, active device-admin packages and an install-source setting. They can also launch
 * the dialer or the SMS composer through intents, and hash archive files. The helpers share no
 * mutable state; the only common field is the log tag. Most wrap their platform calls in
 * try/catch, log or print the failure, and return a fallback value (false, 0, an empty Point, -1
 * or an empty string) instead of throwing.
 */
package com.meltara.kumautil;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Device 관련 정보 Class
 *
 * 사용 방법 : DeviceInfo.~(인자값);
 */
public class DeviceInfo {
    private static final String DEVICE_LOG_TAG = "## KumaDevice ##";
    /**
     * 특정 번호로 전화를 걸기 위한 실행 함수
     * @param number 전화 또는 통화 연결할 번호
     * @param isDirect 직접걸기(true)인지 다이얼(false)로 걸기인지 구분
     */
    public static void makeCall(Context context, String number, boolean isDirect) {
        LogUtil.d(DEVICE_LOG_TAG, "call - number : " + number + ", direct : " + isDirect);
        // ACTION_CALL places the call at once, while ACTION_DIAL only opens the dialer with the
        // number filled in. If startActivity throws, for example when the call permission is
        // missing or no activity handles the intent, the catch below logs it and the call is
        // dropped.
        String action = (isDirect) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;

        try {
            context.startActivity(new Intent(action, Uri.parse("tel:" + number)));
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }

            LogUtil.e(DEVICE_LOG_TAG, "call - error : " + e.getMessage());
        }
    }

    /**
     * dp값을 입력받아 px 변환 값을 출력한다.
     * @return px값
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;

        // The cast truncates the result. For example, 10 dp at density 2.625 gives 26.25, which
        // becomes 26 px.
        return (int) (dp * density);
    }

    /**
     * 단말이 이동통신(LTE, 3G, 2G 등)을 통해 네트워크에 접속 중인지 체크하는 함수
     * @return T : 이동통신 접속중, F : 접속 안됨
     */
    public static boolean isMobileNetworkConnected(Context context) {
        boolean result = false;

        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when no network is active, and in that case the method reports false.
            // Only the type of the active network is checked, so the answer is true only when
            // mobile data is the current default route.
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 연결
                    result = true;
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "enableMobileNetwork - error : " + e.getMessage());
        }

        return result;
    }

    /**
     * WIFI가 연결된 상태인지 체크하는 함수
     * @param context
     * @return T : WIFI 연결, F : 연결 안됨
     */
    public static boolean isWifiConnected(Context context) {
        boolean retValue = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info =  cm.getActiveNetworkInfo();
            if (info != null) {
                // Same test as isMobileNetworkConnected, but for TYPE_WIFI. Because only one
                // network is active at a time, at most one of the two methods returns true.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // 연결
                    retValue = true;
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "enableMobileNetwork - error : " + e.getMessage());
        }

        return retValue;
    }

    /**
     * 단말기의 배터리 잔여율 확인하는 함수
     * @param context
     * @return percent 잔여율(0% ~ 100%. 1 설정 시 100%)
     */
    public static float getBatteryPercent(Context context) {
        float percent = 0f;

        try {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns the last battery intent. Nothing stays registered, so nothing needs to be
            // unregistered.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The result is a fraction, not a percentage: level 45 on scale 100 gives 0.45, and a
            // full battery gives 1.0.
            percent = level / (float) scale;

            LogUtil.d(DEVICE_LOG_TAG, "getBatteryPercent - level : " + level + ", scale : " + scale + ", percent : " + percent);
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "getBatteryPercent - error : " + e.getMessage());
        }

        return percent;
    }

    /**
     * 단말의 밀도에 따른 앱의 아이콘 크기를 리턴한다.
     * @param context
     * @return 아이콘 크기(px)
     */
    public static int getIconSize(Context context) {
        float rate = 25;
        // The icon edge is 25 dp converted to px and rounded up. For example, density 2.625 gives
        // 65.625, which becomes 66 px.
        double ret = rate * context.getResources().getDisplayMetrics().density;

        return (int) Math.ceil(ret);
    }
    /**
     * APK파일에서 패키지명을 추출하는 함수
     * @param context 컨텍스트
     * @param apkPath 추출할 파일의 전체 경로
     * @return 패키지명(추출할 수 없을 경우 공백)
     */
    private String getPackageNameFromApk(Context context, String apkPath) {
        String strPackage = "";
        try {
            // Flags 0 asks only for the basic package data. A file that cannot be parsed as an APK
            // yields null, and the method then returns the empty string.
            PackageInfo pInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (pInfo != null) {
                ApplicationInfo aInfo = pInfo.applicationInfo;
                if (aInfo != null) {
                    strPackage = aInfo.packageName;
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "getPackageNameFromApkPath - Exception : " + e.getMessage());
        }

        return strPackage;
    }

    /**
     * 현재 단말의 가용 화면 사이즈를 반환하는 함수(상태바, 버튼 포함 안함)
     * @param context 컨텍스트
     * @return Point 확인 Point 클래스
     */
    public static Point getScreenSize(Context context) {
        Point p = new Point();

        try {
            // getSize fills p with the usable area, leaving out system decorations. If the lookup
            // throws, p stays at (0, 0).
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            d.getSize(p);
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "getScreenSize - error : " + e.getMessage());
        }

        return p;
    }

    /**
     * 배터리 충전 상태 값을 반환하는 함수
     * @param context 컨텍스트
     * @return [충전중 여부, USB 충전 여부, AC 충전 여부]
     */
    public static boolean[] isCharging(Context context) {
        boolean retCharge = false;
        boolean retUsb = false;
        boolean retAc = false;

        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // BATTERY_STATUS_FULL counts as charging, so a full battery that is still plugged in
            // reports true.
            retCharge = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            // A missing plug extra reads as -1, so both source flags stay false. A wireless or
            // other source likewise leaves both false even when retCharge is true.
            retUsb = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            retAc = plugged == BatteryManager.BATTERY_PLUGGED_AC;
            LogUtil.d(DEVICE_LOG_TAG, "isCharging - isCharging : " + retCharge + ", usbCharge : " + retUsb + ", acCharge : " + retAc);
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "isCharging - error : " + e.getMessage());
        }

        // Always a three-element array in the order [charging, USB, AC], with all three false on
        // failure.
        return new boolean[] {retCharge, retUsb, retAc};
    }

    /**
     * 단말제어 권한을 가진 App인지 체크하는 함수
     * @param context 컨텍스트
     * @param strPackage 패키지명
     */
    public static boolean isDevicePolicyApp(Context context, String strPackage) {
        LogUtil.w(DEVICE_LOG_TAG, "isDevicePolicyApp - packageName : " + strPackage);
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // getActiveAdmins returns null when no admin is active, so the null check keeps the loop
        // from failing. The match is an exact package-name comparison.
        if (policyManager.getActiveAdmins() != null) {
            for (ComponentName name : policyManager.getActiveAdmins()) {
                if (name.getPackageName().equals(strPackage)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 현재 사용중인 단말이 Emulator인지 여부를 반환하는 함수
     * @return true : Emulator, false : 실제단말
     */
    public static boolean isEmulator() {
        String FINGERPRINT = Build.FINGERPRINT;
        // The check is only a substring test on the build fingerprint for "vbox" or "generic";
        // null is treated as a real device.
        return (FINGERPRINT != null) && (FINGERPRINT.contains("vbox") || FINGERPRINT.contains("generic"));
    }

    /**
     * 각종 출처를 알수없는 앱설치 가능여부를 반환하는 함수
     * 0 : 기기와 외부 소스 간 앱 설치 차단
     * 1 : 기기와 외부 소스 간 앱 설치 허용
     *
     * @param context 컨텍스트
     * @return int
     */
    public static int getInstallNonMarketApps(Context context) {
        int retValue = -1;
        try {
            // Returns 1 or 0 as in the Javadoc. When the setting cannot be read, getInt throws,
            // and the method returns the initial -1 so callers can tell "unknown" from "blocked".
            retValue = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "checkInstallNonMarketApps - error : " + e.getMessage());
        }

        return retValue;
    }

    /**
     * 단말이 루팅되었는지 여부를 반환하는 함수
     * @return true : 루팅된 단말, false : 안된 단말
     */
    public static boolean isRooted() {
        boolean retFile = false;
        boolean retExec = false;
        String[] paths = { "/sbin/su", "/system/su", "/system/sbin/su", "/system/xbin/su", "/data/data/com.noshufou.android.su", "/system/app/Superuser.apk", "/system/bin/.ext", "/system/xbin/.ext" };

        // su 바이너리 확인
        for (String path : paths) {
            // One existing path from the list is enough, so the loop stops at the first hit.
            if ((new File(path)).exists()) {
                retFile = true;
                break;
            }
        }

        // 실행 권한 획득되었는지 여부
        try {
            // The test is only whether starting "su" succeeds; the process is destroyed at once,
            // and its output and exit code are not read. On a device without an su binary, exec
            // throws and retExec stays false.
            Runtime.getRuntime().exec("su").destroy();
            retExec = true;
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "isRooting - Exception : " + e.getMessage());
        }

        LogUtil.d(DEVICE_LOG_TAG, "isRooting - file : " + retFile + ", exec : " + retExec);

        // Both signs are required: an su-related file must exist and "su" must start.
        return (retFile && retExec);
    }

    /**
     * 단말기가 태블릿인지 아닌지 체크하는 함수
     * @param context 컨텍스트
     * @return T:태블릿, F:폰
     */
    public static boolean isTablet(Context context) {
        boolean ret = false;
        try {
            // The mask isolates the screen-size bits, and >= LARGE counts both LARGE and XLARGE
            // layouts as tablets.
            if ((context.getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                ret = true;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "isTablet - error : " + e.getMessage());
        }

        return ret;
    }

    /**
     * 번호, 메시지를 입력받아 문자Activity를 띄우는 함수
     * @param context 컨텍스트
     * @param number 문자받을 번호
     * @param message 내용
     */
    public static void sendSms(Context context, String number, String message) {
        LogUtil.d(DEVICE_LOG_TAG, "sendSMS - number : " + number + ", msg : " + message);

        try {
            Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            // The "sms_body" extra pre-fills the message text. This opens the messaging app's
            // compose screen for the user and does not send anything itself.
            it.putExtra("sms_body", message);

            context.startActivity(it);
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "sendSMS - error : " + e.getMessage());
        }
    }

    /**
     * APK 서명 추출하는 함수(SHA-1)
     * @param filePath 파일 위치
     * @return 서명 SHA-1 hash 값(추출할 수 없을 경우 공백)
     */
    public String getCertSha1(String filePath) {
        LogUtil.i(DEVICE_LOG_TAG, "getCertSha1 - path : " + filePath);
        String hash = "";
        ZipInputStream zInStream = null;

        try {
            FileInputStream fInStream = new FileInputStream(filePath);

            zInStream = new ZipInputStream(new BufferedInputStream(fInStream));
            ZipFile zFile = new ZipFile(filePath);
            ZipEntry entry;

            // Each entry name is read from the stream and then looked up in the ZipFile to open
            // its contents. Every name containing ".RSA" (case-insensitive) is parsed, and when
            // several match, the hash of the last one is kept.
            while ((entry = zInStream.getNextEntry()) != null) {
                String name = entry.getName();
                ZipEntry entryCert = zFile.getEntry(name);

                if (name.toUpperCase().contains(".RSA")) {
                    InputStream is = zFile.getInputStream(entryCert);
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");

                    X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
                    is.close();

                    // The SHA-1 is taken over the DER-encoded certificate, not over the signature
                    // file bytes, so it matches the certificate fingerprint.
                    byte[] shaBytes = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
                    String sha1 = "";

                    for (byte shaByte : shaBytes) {
                        String si = Integer.toString(shaByte & 0xff, 16);
                        // A one-digit hex value gets a leading zero, so each byte always adds
                        // exactly two uppercase characters (0x0A becomes "0A").
                        if (si.length() == 1) sha1 += "0";
                        sha1 += si.toUpperCase();
                    }

                    StringBuffer buffer = new StringBuffer(sha1);

                    // 두 자리마다 ':' 구분자 삽입
                    for (int j=0; j<(buffer.length()-2); j++) {
                        // Together with the loop's j++, this moves j three places each round,
                        // landing after every two hex digits plus the colon already inserted.
                        // Traced on 40 SHA-1 digits, colons go in at 2, 5, 8 … 56: 19 separators,
                        // 59 characters, and no trailing colon ("AB:CD:…:YZ").
                        j += 2;
                        buffer.insert(j, ":");
                    }

                    hash = String.valueOf(buffer);
                }
            }
            zFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zInStream != null)
                    zInStream.close();
            } catch (IOException e) {
                if (LogUtil.DEBUG) {
                    e.printStackTrace();
                }
                LogUtil.e(DEVICE_LOG_TAG, "getFileHashMd5 - Exception : " + e.getMessage());
            }
        }
        return hash;
    }

    /**
     * 파일을 받아 해시 값을 추출하는 함수
     * @param filePath 파일 위치
     * @return 파일 hash MD5 값(추출할 수 없을 경우 공백)
     */
    public String getFileHashMd5(String filePath) {
        LogUtil.i(DEVICE_LOG_TAG, "getFileHashMd5 - path : " + filePath);
        String hexString = "";
        MessageDigest digest;
        FileInputStream fileInputStream = null;

        try {
            File file = new File(filePath);
            digest = MessageDigest.getInstance("MD5");

            // Only paths containing ".ZIP" or ".APK" in any letter case are hashed. Any other path
            // returns the empty string without being read.
            if (filePath.toUpperCase().contains(".ZIP") || filePath.toUpperCase().contains(".APK")) {
                fileInputStream = new FileInputStream(file);
                // The buffer is sized from available() and the file is read in one readFully call.
                // For an empty file the length is 0, the hash is skipped and the result stays "".
                byte[] bytes = new byte[fileInputStream.available()];

                if (bytes.length > 0) {
                    new DataInputStream(fileInputStream).readFully(bytes);
                    digest.update(bytes, 0, bytes.length);
                    byte[] mdbytes = digest.digest();

                    for (byte mdbyte : mdbytes) {
                        // Adding 0x100 forces three hex digits, and substring(1) keeps the last
                        // two. For example, byte 0x0A becomes 0x10A, then "10a", then "0a", so
                        // each byte yields exactly two digits before the final uppercasing.
                        hexString += Integer.toString((mdbyte & 0xff) + 0x100, 16).substring(1);
                    }

                    hexString = hexString.toUpperCase();
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
            LogUtil.e(DEVICE_LOG_TAG, "getFileHashMd5 - Exception : " + e.getMessage());
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                if (LogUtil.DEBUG) {
                    e.printStackTrace();
                }
                LogUtil.e(DEVICE_LOG_TAG, "getFileHashMd5 - Exception : " + e.getMessage());
            }
        }

        return hexString;
    }
}
