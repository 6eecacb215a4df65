/*
 * Carries the cloud check's version string and its list of Apk verdicts.
 */
package com.jaldalio.vaccinemanager.model;

import java.util.List;

/**
 * Cloud apk/check answer.
 */
public class ResponseCheckApkData {
    private String cloud_version;
    private List<Apk> apks;

    public String getCloud_version() {
        return cloud_version;
    }

    public List<Apk> getApks() {
        return apks;
    }
}
