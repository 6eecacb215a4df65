package com.jaldalio.vaccinemanager.model;

/**
 * One whitelist row: file path, its MD5 when added, and the date it was added.
 */
public class WhiteListData {
    private String path;
    private String md5;
    private String date;

    public WhiteListData(String path, String md5, String date) {
        this.path = path;
        this.md5 = md5;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    public String getDate() {
        return date;
    }
}
