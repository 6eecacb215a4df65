/*
 * Main menu screen that sends each feature button to its screen or action and runs start-up work.
 * onCreate attaches this activity as the click listener of every id in ENTRIES and starts the
 * monitoring service and a pattern update when settings allow. On a fresh start it then begins the
 * first-run prompt chain. showNextPrompt and onActivityResult form a loop: a prompt that ends with
 * its own request code leads to the next unmet prompt, and any other result closes the screen.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.services.FloatingWidgetService
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.PermissionConstants
import com.jaldalio.onvaccine.util.ScanHelper
import com.jaldalio.vaccinemanager.VaccineManager
import com.jaldalio.vaccinemanager.listener.OnUpdateListener
import com.meltara.kumautil.DeviceInfo

/**
 * 메인 화면: 기능마다 버튼 하나. 처음 실행 시 약관, 권한, 업데이트 네트워크, 튜토리얼 안내를 띄운다.
 */
class MainCenterActivity : BaseActivity(), View.OnClickListener {

    // 악성 앱 검사: 진행률은 검사 버튼에 보인다
    private val scanHelper by lazy {
        // The callback's argument drives the scan button label: null restores the main_scan text,
        // and any other value is formatted into scan_progress. The lazy delegate builds the helper
        // on the first scan tap.
        ScanHelper(this) { findViewById<Button>(R.id.btn_scan)!!.text = if (it == null) getString(R.string.main_scan) else getString(R.string.scan_progress, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_center)
        // The ?. skips any id the layout lacks instead of throwing.
        ENTRIES.forEach { findViewById<View>(it)?.setOnClickListener(this) }
        // 실시간 검사가 켜져 있으면 감시 서비스를 시작한다
        if (AppSettings.isRealTimeScanMode && !AppUtils.isServiceRunning(this, MonitoringService::class.java.name)) {
            // The running check keeps a second start request from going to a monitor that is
            // already up.
            ContextCompat.startForegroundService(this, Intent(this, MonitoringService::class.java))
        }
        // 패턴 DB 업데이트: 사용자가 고른 네트워크로 (Wi-Fi만 사용이면 Wi-Fi 연결 중일 때만). 실패는 로그만 남긴다
        if (AppSettings.isUpdateUsingNetwork || DeviceInfo.isWifiConnected(this)) {
            // This runs on every onCreate, including recreation after a configuration change, so
            // each recreation calls updatePatternDb again; download progress is ignored.
            VaccineManager(this).updatePatternDb(object : OnUpdateListener {
                override fun onUpdating(downloadSize: Long, totalSize: Long) {}
                override fun onUpdateCompleted() = Logger.debug("Pattern DB updated")
                override fun onUpdateFailure(message: String?) = Logger.error("updatePatternDb failure : $message")
            })
        }
        // Skipped on restore, so a recreated screen does not launch a second copy of a prompt that
        // is already open.
        if (savedInstanceState == null) {
            showNextPrompt()
        }
    }

    // 아직 끝나지 않은 첫 실행 안내 중 첫 번째를 띄운다
    private fun showNextPrompt() {
        // Checks run in a fixed order and only the first unmet one opens. For example, with terms
        // accepted but one permission denied, PermissionActivity opens and the network and
        // tutorial checks wait for its result. The tutorial is started without a result, so it
        // ends the chain.
        when {
            !AppSettings.isTermsChecked ->
                startActivityForResult(Intent(this, TermsActivity::class.java), TERMS)
            PermissionConstants.PERMISSIONS.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED } ->
                startActivityForResult(Intent(this, PermissionActivity::class.java), PERMISSION)
            !AppSettings.isUsingNetworkChecked ->
                startActivityForResult(Intent(this, CheckUseNetworkActivity::class.java), NETWORK)
            AppSettings.shouldShowTutorial ->
                startActivity(Intent(this, OnVaccineTutorialActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 안내 화면은 끝나면 요청 코드와 같은 결과 코드를 준다. 동의하지 않고 돌아오면 앱을 닫는다.
        if (requestCode in PERMISSION..NETWORK) {
            // For example, TermsActivity returning 9002 for request 9002 moves on to the next
            // check. A return with RESULT_CANCELED (0) finishes this screen.
            if (resultCode == requestCode) showNextPrompt() else finish()
        }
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
            R.id.btn_setting -> startActivity(Intent(this, SettingActivity::class.java))
            R.id.btn_widget -> startWidget()
        }
    }

    // 플로팅 위젯: 다른 앱 위에 그리기가 허용되어 있으면 켜고, 아니면 허용 화면을 연다
    private fun startWidget() {
        // Widget mode is saved as on before the service starts. Without overlay permission nothing
        // is saved, and the user must tap the widget button again after granting it in system
        // settings.
        if (Settings.canDrawOverlays(this)) {
            AppSettings.isWidgetMode = true
            startService(Intent(this, FloatingWidgetService::class.java))
        } else {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    companion object {
        private const val PERMISSION = 9001
        private const val TERMS = 9002
        private const val NETWORK = 9003

        /**
         * Every clickable feature id. A button left out of this list gets no listener, and onClick
         * has one branch for each of these 13 ids.
         */
        private val ENTRIES = intArrayOf(
            R.id.btn_scan, R.id.btn_optimize, R.id.btn_app_lock, R.id.btn_old_apps, R.id.btn_admin_apps,
            R.id.btn_qr_code, R.id.btn_statistic, R.id.btn_security_grade, R.id.btn_scan_log,
            R.id.btn_setting, R.id.btn_app_info, R.id.btn_help, R.id.btn_widget
        )
    }
}
