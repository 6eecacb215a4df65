package com.jaldalio.vaccinemanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the cloud's apk/check answer: the verdict for an MD5 and package name.
 */
public class Apk {
    private String md5;
    @SerializedName("package_name")
    private String packageName;
    private String analyzed;//malware, suspicious, normal 또는 그 외(미분석)
    private int risk;

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAnalyzed() {
        return analyzed;
    }

    public int getRisk() {
        return risk;
    }

    @Override
    public String toString() {
        return "Apk{md5=" + md5 + ", package_name=" + packageName + ", analyzed=" + analyzed + ", risk=" + risk + "}";
    }
}
