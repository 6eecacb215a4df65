/*
 * Shows a full-screen scan verdict and moves the user to the next screen on the first touch.
 * onCreate reads counts, the malware and vulnerability lists and the root result from the
 * launching intent. It then works out totals from the malware list, stores the grade in
 * AppSettings and picks a colour scheme for that grade. applyTheme paints the views and calls
 * updateSummaryText, which writes the summary and saves the result through AppUtils. onTouchEvent
 * reuses the same fields to build the next screen's intent, so they must be filled in onCreate
 * before any touch arrives.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.databinding.ScanResultSplashBinding
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.vaccinemanager.model.RootResult
import com.jaldalio.vaccinemanager.model.Vulnerability

class ScanResultSplashActivity : BaseActivity() {

    /**
     * The first access is in setContentView, so the layout shown and every later binding call use
     * the same inflated views.
     */
    private val binding by lazy { ScanResultSplashBinding.inflate(layoutInflater) }

    /**
     * The counts start at zero and stay zero when the bundle or the malware list is missing.
     */
    private var scannedCount = 0; private var totalCount = 0
    private var maliciousCount = 0; private var safeCount = 0
    private var taskTime = 0L
    private var malwareList: ArrayList<MalwareData>? = null
    private var vulnerabilityList: ArrayList<Vulnerability>? = null
    private var rootResult: RootResult? = null
    private var date = ""
    private var scanResult = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When the "key_extra" bundle is absent, every field keeps its default, so the screen
        // shows zero counts and an empty date.
        intent.getBundleExtra("key_extra")?.let { b ->
            scannedCount = b.getInt("scannedCount", 0)
            date = b.getString("date", "")
            malwareList = b.getParcelableArrayList("malwareDataList")
            taskTime = b.getLong("taskTime")
            vulnerabilityList = b.getParcelableArrayList("com.jaldalio.onvaccine.vulnerability_list")
            rootResult = b.getParcelable("com.jaldalio.onvaccine.rootResult")
        }
        // A missing grade falls back to "normal", which gets the safe theme.
        scanResult = intent.getStringExtra("com.jaldalio.onvaccine.scanResult") ?: "normal"

        // Example: a list of 5 entries, 2 with maliciousLevel "black", gives totalCount 5,
        // maliciousCount 2 and safeCount 3. Any other level counts as safe. A null list leaves all
        // three counts at zero even when scannedCount is set.
        malwareList?.let { list ->
            totalCount = list.size
            maliciousCount = list.filter { it.maliciousLevel == "black" }.size
            safeCount = totalCount - maliciousCount
        }

        // The grade is stored before the theme is applied, so other screens see it as soon as this
        // one opens.
        AppSettings.securityGrade = scanResult

        // An unknown grade looks the same as "normal". Only "0day" uses dark text on a light
        // background; every other grade uses white text.
        when (scanResult) {
            "normal"  -> applyTheme(R.drawable.top_logo_white, R.drawable.security_icon, R.string.safe, R.string.safe_content, "#009b46", "#ffffff")
            "0day"    -> applyTheme(R.drawable.top_logo, R.drawable.img_0day, R.string.danger_0day, R.string.danger_0day_content, "#fff000", "#002656")
            "1day"    -> applyTheme(R.drawable.top_logo_white, R.drawable.weakness_trn_icon, R.string.danger_1day, R.string.danger_1day_content, "#ffa539", "#ffffff")
            "malware" -> applyTheme(R.drawable.top_logo_white, R.drawable.danger_icon, R.string.find_danger, R.string.danger_content, "#ff4040", "#ffffff")
            "rooting" -> applyTheme(R.drawable.top_logo_white, R.drawable.rooting_icon, R.string.rooting_detect, R.string.rooting_content, "#8f6630", "#ffffff")
            else      -> applyTheme(R.drawable.top_logo_white, R.drawable.security_icon, R.string.safe, R.string.safe_content, "#009b46", "#ffffff")
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so both colour
     * arguments must be "#rrggbb" strings like the ones above. The icon goes in the top slot of
     * the hint text. Each call ends in updateSummaryText, so the summary is written and the result
     * saved once per call.
     */
    private fun applyTheme(logoRes: Int, iconRes: Int, titleRes: Int, contentRes: Int, bgColor: String, textColor: String) {
        binding.logoImage.setImageResource(logoRes)
        binding.scanHintText.apply { setText(titleRes); setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0); setTextColor(Color.parseColor(textColor)) }
        binding.scanStatusText.apply { setText(contentRes); setTextColor(Color.parseColor(textColor)) }
        binding.scanResultText.setTextColor(Color.parseColor(textColor))
        binding.rootLayout.setBackgroundColor(Color.parseColor(bgColor))
        updateSummaryText()
    }

    private fun updateSummaryText() {
        // Example for "malware": a scan-count line, a line with the virus total and the suspicious
        // and safe counts, and then a task-time line. "1day" shows the vulnerability count, or 0
        // when the list is null, and then the time.
        binding.scanResultText.text = when (scanResult) {
            "malware" -> getString(R.string.scan_count, scannedCount.toString()) + "\n" +
                getString(R.string.virus) + getString(R.string.totalcount, totalCount) + " " +
                getString(R.string.malware_suspicious, maliciousCount, safeCount) + "\n" +
                getString(R.string.optimize_taskTime, taskTime.toString())
            "1day" -> getString(R.string.totalcount, vulnerabilityList?.size ?: 0) + "\n" +
                getString(R.string.optimize_taskTime, taskTime.toString())
            else -> getString(R.string.optimize_taskTime, taskTime.toString())
        }
        // The save runs on every call and for every grade, not only for "malware". For other
        // grades totalCount is still derived from whatever malware list arrived.
        AppUtils.saveScanResult(applicationContext, scannedCount, totalCount, scanResult, date, malwareList)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN navigates. Each branch finishes this activity, so going back does not
        // return to the splash.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            when (scanResult) {
                "malware"   -> { AppUtils.launchActivity(this, createResultIntent()); finish() }
                "0day", "rooting" -> {
                    // "0day" and "rooting" open the same screen. The grade is passed as an extra
                    // so that screen receives which one applies, and rootResult may be null.
                    AppUtils.launchActivity(this, Intent(this, VulnerabilityResultActivity::class.java).apply { putExtra("vulnerability_splash", scanResult); putExtra("rooting_result", rootResult) }); finish()
                }
                "1day"      -> { AppUtils.launchActivity(this, Intent(this, VulnerabilityListActivity::class.java).apply { putParcelableArrayListExtra("list", vulnerabilityList) }); finish() }
                "normal"    -> { AppUtils.launchActivity(this, Intent(this, MySecurityGradeActivity::class.java)); finish() }
                else        -> { AppUtils.launchActivity(this, Intent(this, MySecurityGradeActivity::class.java)); finish() }
            }
        }
        // This returns whatever super returns; the branches above do not change that value.
        return super.onTouchEvent(ev)
    }

    /**
     * This rebuilds "key_extra" with the same keys that onCreate reads, plus "insert" set to true.
     * taskTime, the vulnerability list and the root result are not forwarded.
     */
    private fun createResultIntent(): Intent {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("key_extra",
            Bundle().apply { putInt("scannedCount", scannedCount); putString("date", date); putBoolean("insert", true); putParcelableArrayList("malwareDataList", malwareList) })
        return intent
    }
}
