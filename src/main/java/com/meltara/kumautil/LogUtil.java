package com.meltara.kumautil;

import android.util.Log;

/**
 * 로그 출력 Class
 *
 * 사용 방법 : LogUtil.d(태그, 메시지);
 *           DEBUG 가 false 이면 아무것도 출력하지 않음
 */
public class LogUtil {
    /**
     * 로그 출력 여부 (릴리즈 시 false)
     */
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if (DEBUG) {
            Log.println(priority, tag, msg);
        }
    }
}
