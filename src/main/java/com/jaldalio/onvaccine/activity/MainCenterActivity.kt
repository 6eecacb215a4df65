package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.util.ScanHelper

/**
 * 메인 화면: 기능마다 버튼 하나.
 */
class MainCenterActivity : BaseActivity(), View.OnClickListener {

    // 악성 앱 검사: 진행률은 검사 버튼에 보인다
    private val scanHelper by lazy {
        ScanHelper(this) { findViewById<Button>(R.id.btn_scan)!!.text = if (it == null) getString(R.string.main_scan) else getString(R.string.scan_progress, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_center)
        ENTRIES.forEach { findViewById<View>(it)?.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        // 각 기능 화면을 연다
        when (v.id) {
            R.id.btn_qr_code -> startActivity(Intent(this, QrCodeScanActivity::class.java))
            R.id.btn_statistic -> startActivity(Intent(this, StatisticActivity::class.java))
            R.id.btn_app_info -> startActivity(Intent(this, AppInfoActivity::class.java))
            R.id.btn_help -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.btn_scan -> scanHelper.startScan()
            R.id.btn_security_grade -> startActivity(Intent(this, MySecurityGradeActivity::class.java))
            R.id.btn_scan_log -> startActivity(Intent(this, LogActivity::class.java))
            R.id.btn_app_lock -> startActivity(Intent(this, AppLockNumpadActivity::class.java)
                .putExtra("APPLOCK_PASSWORD_INPUT_MODE", AppLockNumpadActivity.InputMode.ENTER))
            R.id.btn_admin_apps -> startActivity(Intent(this, CheckAdminActivity::class.java))
            R.id.btn_old_apps -> startActivity(Intent(this, OldUsedAppListActivity::class.java))
            R.id.btn_optimize -> startActivity(Intent(this, OptimizeListActivity::class.java))
        }
    }

    companion object {
        private val ENTRIES = intArrayOf(
            R.id.btn_scan, R.id.btn_optimize, R.id.btn_app_lock, R.id.btn_old_apps, R.id.btn_admin_apps,
            R.id.btn_qr_code, R.id.btn_statistic, R.id.btn_security_grade, R.id.btn_scan_log,
            R.id.btn_setting, R.id.btn_app_info, R.id.btn_help, R.id.btn_widget
        )
    }
}
