/*
 * Runs the main-screen check as a chain of callbacks. startScan collects installed APK paths and
 * starts a cloud scan, and VaccineManager reports progress and then the malware list through this
 * listener. onScanCompleted then starts the vulnerability scan, whose callback builds the result
 * Bundle and opens the result screen. The count and start time set in startScan are read in
 * showResult, so one ScanHelper serves one scan at a time.
 */
package com.jaldalio.onvaccine.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jaldalio.onvaccine.activity.ScanResultSplashActivity
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.vaccinemanager.VaccineManager
import com.jaldalio.vaccinemanager.listener.OnScanListener
import com.jaldalio.vaccinemanager.model.ScanData
import com.jaldalio.vaccinemanager.model.ScanVulnerableData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 메인 화면의 검사: 설치된 앱 전체(이 앱 제외)를 클라우드 검사하고, 이어서 취약점 검사를 한 뒤
 * 검사 결과 화면(ScanResultSplashActivity)을 연다.
 * onProgress 는 검사 중 진행률(0~100), 결과 화면을 열 때 null 을 받는다.
 */
class ScanHelper(private val activity: Activity, private val onProgress: (Int?) -> Unit) : OnScanListener {
    /**
     * Inside apply, this is the VaccineManager, so the listener is named with this@ScanHelper.
     */
    private val vaccineManager = VaccineManager(activity).apply { setOnScanListener(this@ScanHelper) }
    private var scannedCount = 0
    private var scanStartTime = 0L

    /**
     * @return false 이면 이미 검사 중
     */
    fun startScan(): Boolean {
        if (vaccineManager.isScanning) return false
        val sourceDirList = arrayListOf<String>()
        activity.packageManager.getInstalledApplications(0).forEach {
            if (it.packageName != activity.packageName) {
                sourceDirList.add(it.publicSourceDir)
            }
        }
        // Set before the scan starts so showResult reports how many paths were handed over: 120
        // installed apps give 119.
        scannedCount = sourceDirList.size
        scanStartTime = System.currentTimeMillis()
        return vaccineManager.startCloudScan(sourceDirList)
    }

    override fun onScanning(path: String?, progress: Int) = onProgress(progress)

    override fun onScanCompleted(malwareList: ArrayList<ScanData>?) {
        val malwareDataList = AppUtils.toMalwareDataList(malwareList)
        // The vulnerability scan starts only after the cloud scan completes, and the converted
        // malware list reaches showResult through this lambda.
        vaccineManager.startVulnerabilityScan { showResult(malwareDataList, it) }
    }

    /**
     * 결과 문자열은 RiskGradeFragment 의 등급 순서: 악성 앱, 루팅, 알려진 취약점(1day), 오래된 보안 패치(0day), 정상
     * (루팅과 취약점은 설정에서 탐지를 켠 것만)
     */
    private fun showResult(malwareDataList: ArrayList<MalwareData>, data: ScanVulnerableData) {
        val rootResult = data.rootResult
        val vulnerabilities = data.vulnerabilities ?: arrayListOf()
        // The first matching branch wins. For example, with no malware, status 200 with rooting
        // detection off, and vulnerabilities present with 1day detection on, the result is "1day".
        val scanResult = when {
            malwareDataList.isNotEmpty() -> "malware"
            // A null rootResult yields a null status, which is not in the list, so it counts as
            // not rooted.
            rootResult?.status in listOf(100, 200, 300) && AppSettings.isRootingDetect -> "rooting"
            vulnerabilities.isNotEmpty() && AppSettings.isOneDayDetect -> "1day"
            !data.isLatestSecurityVersion && AppSettings.isZeroDayDetect -> "0day"
            else -> "normal"
        }
        val bundle = Bundle().apply {
            putInt("scannedCount", scannedCount)
            putString("date", SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(Date()))
            putParcelableArrayList("malwareDataList", malwareDataList)
            // Whole seconds, truncated: 12,900 ms gives 12.
            putLong("taskTime", (System.currentTimeMillis() - scanStartTime) / 1000)
            putParcelableArrayList("com.jaldalio.onvaccine.vulnerability_list", vulnerabilities)
            putParcelable("com.jaldalio.onvaccine.rootResult", rootResult)
        }
        onProgress(null)
        AppUtils.launchActivity(activity, Intent(activity, ScanResultSplashActivity::class.java)
            .putExtra("key_extra", bundle).putExtra("com.jaldalio.onvaccine.scanResult", scanResult))
    }
}
