package com.jaldalio.onvaccine.util;

import android.Manifest;

/**
 * 검사에 필요한 저장소 권한과, 검사/최적화 진행 상태 플래그
 */
public class PermissionConstants {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 최적화 시 프로세스 종료 허용 여부
    public static final boolean ENABLED = true;

    // 알림 빠른 실행에서 검사 진행 중 여부
    public static boolean SCAN = false;

    // region 위젯/앱 검사, 최적화 진행 상태
    public static Boolean isScanning = Boolean.FALSE;
    public static Boolean isWidgetScanning = Boolean.FALSE;
    public static Boolean isOptimizing = Boolean.FALSE;
    public static Boolean isWidgetOptimizing = Boolean.FALSE;
    // endregion
}
