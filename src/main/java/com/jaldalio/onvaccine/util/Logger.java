package com.jaldalio.onvaccine.util;

import android.util.Log;

/**
 * 앱 공통 로그 Class. 모든 로그는 한 태그로 남는다.
 */
public class Logger {
    private static final String TAG = "OnVaccine";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
