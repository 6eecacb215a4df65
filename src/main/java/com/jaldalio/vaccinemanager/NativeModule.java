/*
 * Declares static native methods bound through JNI, whose behavior lives in native code. Only
 * getType runs in Java, and it labels an app by its system flag. getSecurityPatchVersion backs
 * CopUtil.getSecurityVersion on releases before API 23.
 */
package com.jaldalio.vaccinemanager;

import android.content.pm.ApplicationInfo;

import com.jaldalio.vaccinemanager.model.RootResult;

class NativeModule {

    static native RootResult doRootingScan();
    static native int xorFile(final String targetPath);
    static native int isEncrypted(final String path);
    static native int initClientMLScan(final String dbPath);
    static native String doClientMLScan(final String feature);
    static native int endClientMLScan();
    static native int initPatternScan(final String dbPath);
    static native String doPatternScan(final String targetPath);
    static native int endPatternScan();
    static native String getMD5(final String path);
    static native String getSHA1(final String path);
    static native String getInstaller(final String targetPath, final int ver);
    static native String isObfuscation(final String targetPath);
    static native String getFeature(final String targetPath);
    static native String getVersion();
    static native String getPackageName(final String targetPath);
    static native String getVulnCheckUrl(final int flag);
    static native int getSecurityPatchVersion();

    /**
     * Returns "S" when FLAG_SYSTEM is set and "T" otherwise. Unlike CopUtil.isSystemApp, it does
     * not look at FLAG_UPDATED_SYSTEM_APP.
     */
    static String getType(final ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "S" : "T";
    }
}
