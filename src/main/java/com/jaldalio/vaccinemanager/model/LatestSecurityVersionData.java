package com.jaldalio.vaccinemanager.model;

/**
 * Latest security patch level the server knows, as yyyyMMdd.
 */
public class LatestSecurityVersionData {
    private String date;

    public String getDate() {
        return date;
    }
}
