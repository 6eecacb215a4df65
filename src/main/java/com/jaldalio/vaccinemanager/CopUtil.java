/*
 * Static Android helpers: copying a bundled asset to a file, hashing an APK's signing
 * certificates, checking whether a package or path belongs to an installed or system app, opening
 * uninstall and device-admin screens, listing APK files under a directory tree, and reading
 * network state, time and security patch level. The methods keep no shared state and work only
 * through the Context or path they are given. Methods that start an activity for a result cast the
 * Context to Activity, so they need one. Device-admin removal runs through deleteDevicePolicyApp,
 * which finds the admin receiver and passes it to showDeviceAdmin.
 */
package com.jaldalio.vaccinemanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CopUtil {

    /**
     * Copies an asset to the absolute path `destPath`. Returns true only when at least one read
     * succeeded and the copy finished. Any open, read or write error returns false after logging.
     */
    static boolean loadAssetFile(final Context context, final String fileName, final String destPath) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        InputStream in = null;

        try {
            in = context.getAssets().open(fileName);
            fos = new FileOutputStream(destPath);
            bis = new BufferedInputStream(in);
            bos = new BufferedOutputStream(fos);

            // Copies in 4096-byte chunks; read returns how many bytes it filled, and only that
            // many are written on each pass.
            byte[] buff = new byte[1024 * 4];
            int data;

            // available() serves as an emptiness test: an asset that reports zero bytes returns
            // false without copying.
            if (in.available() > 0) {
                while ((data = bis.read(buff)) != -1) {
                    bos.write(buff, 0, data);
                }
                // Flushing inside the try means a write error surfaces here as an IOException and
                // a false result, not during close, where it would only be logged.
                bos.flush();
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            CopLog.e("Asset file not found. " + e.getMessage());
            return false;
        } catch (IOException e) {
            CopLog.e("Failed to handle file. " + e.getMessage());
            return false;
        } finally {
            // Buffered wrappers are closed before the streams they wrap, and closing bos also
            // flushes it. A close failure is only logged and leaves the true result unchanged.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                CopLog.w("Failed to close stream. " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Computes a SHA-1 digest of each signing certificate in the APK at apkPath and joins them as
     * uppercase hex, 40 characters per certificate. Each byte gets 0x100 added so its hex always
     * has three digits, and the leading one is dropped: 0x0A gives 266, then "10a", then "0a". Any
     * failure returns null, including an unreadable archive whose PackageInfo or signatures are
     * null.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSHA1(final Context context, final String apkPath) {
        try {
            StringBuilder sb = new StringBuilder();
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            for (Signature signature : signatures) {
                // "SHA" is the standard JCA alias for SHA-1, which gives 20 bytes per certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final byte[] digest = md.digest();
                for (byte b : digest) {
                    String hex = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
                    sb.append(hex);
                }
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passing flags 0 keeps the lookup minimal. Only NameNotFoundException means not installed.
     */
    public static boolean isInstalledAppFromPackage(final Context context, final String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Decides by substring alone: the path counts when it contains any listed install directory
     * anywhere. The file system is not touched, and a null path throws.
     */
    public static boolean isInstalledAppFromPath(final String apkPath) {
        return (apkPath.contains("/data/app/") || apkPath.contains("/system/app/")
                || apkPath.contains("/system/priv-app/") || apkPath.contains("/mnt/asec/"));
    }

    /**
     * Reads the package name out of the archive, then looks up that name among installed apps.
     * Returns true for a preinstalled app or an update of one. An archive without a readable name
     * gives "none", and a failed lookup logs and returns false.
     */
    public static boolean isSystemApp(final Context context, final String apkPath) {
        try {
            String pkgName = getPkgNameFromPath(context, apkPath);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            return (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            CopLog.e("cannot find " + apkPath);
        }
        return false;
    }

    /**
     * Opens the system settings screen for the given admin component. The context must be an
     * Activity, and the outcome arrives in its onActivityResult under REQUEST_CODE.
     */
    private static void showDeviceAdmin(final Context context, final ComponentName componentName,
                                        final int REQUEST_CODE) {
        CopLog.d("deleteDevicePolicyApp - componentname : " + componentName);
        // show device policy app
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminAdd"));
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    public static void deleteDevicePolicyApp(final Context context, final String packageName, final int REQUEST_CODE) {
        CopLog.d("deleteDevicePolicyApp - packageName : " + packageName + ", requestCode: " + REQUEST_CODE);
        String deviceAdminReceiver = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            ActivityInfo[] receivers = packageInfo.receivers; // device policy apps are included in receivers

            // receivers is null when the package declares none. If several receivers require
            // BIND_DEVICE_ADMIN, the last one wins. If none does, or the package is missing, the
            // class name stays empty.
            if (receivers != null) {
                for (ActivityInfo activityInfo : receivers) {
                    final String permission = activityInfo.permission;
                    if (Manifest.permission.BIND_DEVICE_ADMIN.equals(permission)) {
                        deviceAdminReceiver = activityInfo.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // The component is built and the screen is shown even when no admin receiver was found.
        ComponentName cn = new ComponentName(packageName, deviceAdminReceiver);
        showDeviceAdmin(context, cn, REQUEST_CODE);
    }

    /**
     * Opens the system uninstall prompt without waiting for a result; FLAG_ACTIVITY_NEW_TASK lets
     * a non-Activity context start it.
     */
    public static void deleteInstalledApp(final Context context, final String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * EXTRA_RETURN_RESULT asks the installer to report a result code, which reaches the calling
     * Activity's onActivityResult under REQUEST_CODE.
     */
    public static void deleteInstalledAppForResult(final Context context, final String packageName, final int REQUEST_CODE) {
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns false both when nothing exists at path and when File.delete fails; a directory is
     * deleted only if it is empty.
     */
    public static boolean deleteFile(final String path) {
        File file = new File(path);
        if (!file.exists()) {
            CopLog.d(path + "is not exist");
            return false;
        }
        return file.delete();
    }

    /**
     * Walks the tree depth-first and collects absolute paths of files whose name ends in ".apk" in
     * any letter case. A path that is not a directory yields an empty list.
     */
    public static List<String> getDirectoryApks(final String path) {
        List<String> fileList = new ArrayList<>();
        try {
            File directory = new File(path);

            if (directory.isDirectory()) {
                // listFiles returns null on an I/O error or missing permission, and that directory
                // is then skipped.
                File[] files = directory.listFiles();

                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            fileList.addAll(getDirectoryApks(file.getAbsolutePath()));
                        } else {
                            if (file.isFile()) {
                                if (file.getName().toLowerCase().endsWith(".apk")) {
                                    String apkPath = file.getAbsolutePath();
                                    fileList.add(apkPath);
                                }
                            }
                        }
                        // Thread.sleep(0) throws InterruptedException when the interrupt flag is
                        // set, so an interrupted walk stops at the next entry and returns what it
                        // has gathered.
                        Thread.sleep(0);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared so callers can still see it. Other
            // exceptions are swallowed, and the partial list is returned.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
        return fileList;
    }

    /**
     * Parses the archive without installing it. Returns "none" when the file cannot be parsed or
     * carries no ApplicationInfo.
     */
    public static String getPkgNameFromPath(final Context context, final String apkPath) {
        String pkgName = "none";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);

            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                if (applicationInfo != null) {
                    pkgName = applicationInfo.packageName;
                }
            }
        } catch (Exception e) {
            CopLog.e("getPkgNameFromPath - Exception : " + e.getMessage());
        }
        return pkgName;
    }

    /**
     * True when any active device admin component belongs to packageName; with no active admins
     * the result is false.
     */
    public static boolean isDevicePolicyApp(final Context context, final String packageName) {
        CopLog.d("isDevicePolicyApp - packageName : " + packageName);
        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (devicePolicyManager.getActiveAdmins() != null) {
            for (ComponentName componentName : devicePolicyManager.getActiveAdmins()) {
                if (componentName.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        try {
            // On API 23 and later the active network counts only if it uses Wi-Fi or cellular
            // transport, so Ethernet and other transports give false. With no active network,
            // getNetworkCapabilities returns null, and the resulting NullPointerException is
            // logged with a false result. Older releases use NetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final NetworkCapabilities networkCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                isConnected = (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            } else {
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    isConnected = networkInfo.isConnected();
                }
            }
        } catch (NullPointerException e) {
            CopLog.e("Transport has null. " + e.getMessage());
        }
        return isConnected;
    }

    /**
     * Formats the current moment in the device's default time zone as 24-hour "yyyy-MM-dd
     * HH:mm:ss". Locale.US keeps the digits ASCII whatever the device language.
     */
    public static String getCurrentDateTime() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US);
        final Calendar c = Calendar.getInstance();
        final Date time = c.getTime();
        return sdf.format(time);
    }

    /**
     * On API 23 and later the yyyy-MM-dd patch string loses its hyphens and is parsed, giving an
     * eight-digit number that grows with newer patches. Older releases ask the native library
     * instead.
     */
    public static int getSecurityVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Integer.parseInt(Build.VERSION.SECURITY_PATCH.replaceAll("-", ""))
                : NativeModule.getSecurityPatchVersion();
    }
}
