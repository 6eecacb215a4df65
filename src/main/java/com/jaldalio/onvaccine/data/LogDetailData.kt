package com.jaldalio.onvaccine.data

/**
 * 검사 기록 상세: 한 번의 검사(scanDate)에서 발견된 앱 하나
 */
data class LogDetailData(var scanDate: String?,
                         var appName: String?,
                         var packageName: String?,
                         var malwareName: String?,
                         var maliciousLevel: String?)
