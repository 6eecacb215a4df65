package com.jaldalio.onvaccine.receiver

import android.content.Context
import android.content.Intent
import com.jaldalio.onvaccine.activity.OptimizeListActivity
import com.jaldalio.onvaccine.activity.RootActivity
import com.jaldalio.onvaccine.activity.SettingActivity
import com.jaldalio.onvaccine.notification.NotificationHelper
import com.jaldalio.onvaccine.util.FlashlightHelper
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.vaccinemanager.VaccineManager
import com.jaldalio.vaccinemanager.listener.OnScanListener
import com.jaldalio.vaccinemanager.model.ScanData

/**
 * 알림 버튼 처리. MonitoringService registers it for the five actions NotificationHelper sends. The
 * scan runs through BaseScanReceiver, and the quick-start notification shows its percentage.
 */
class NotificationActionReceiver : BaseScanReceiver() {

    private var notificationHelper: NotificationHelper? = null
    private var torchReady = false

    override val scanListener: OnScanListener = object : OnScanListener {
        override fun onScanning(path: String?, progress: Int) {
            super@NotificationActionReceiver.scanListener.onScanning(path, progress)
            notificationHelper?.updateProgress(progress)
        }

        override fun onScanCompleted(vaccineInfoList: ArrayList<ScanData>?) {
            super@NotificationActionReceiver.scanListener.onScanCompleted(vaccineInfoList)
            // SCAN is false again, so the notification shows the app icon instead of the percentage.
            notificationHelper?.showRealtimeNotification()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("NotificationActionReceiver onReceive ::: ${intent?.action}")
        val ctx = context ?: return

        when (intent?.action) {
            "ACTION_NOTIFICATION_START_APPLICATION" -> launch(ctx, RootActivity::class.java)
            "NOTIFICATION_ACTION_SCAN" -> scan(ctx)
            "NOTIFICATION_ACTION_OPTIMIZE" -> launch(ctx, OptimizeListActivity::class.java)
            "NOTIFICATION_ACTION_FLASH_LIGHT" -> toggleFlashlight(ctx)
            "NOTIFICATION_ACTION_SETTING" -> launch(ctx, SettingActivity::class.java)
        }
    }

    private fun launch(context: Context, activity: Class<*>) {
        // 서비스 context 에서 화면을 띄우므로 NEW_TASK
        val intent = Intent(context, activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The manager is made on the first scan and kept, so a tap during a scan is ignored by startScan.
     */
    private fun scan(context: Context) {
        if (vaccineManager == null) {
            this.context = context
            notificationHelper = NotificationHelper(context)
            vaccineManager = VaccineManager(context)
            vaccineManager!!.setOnScanListener(scanListener)
        }
        startScan()
    }

    private fun toggleFlashlight(context: Context) {
        // initTorch 는 첫 토글 전에 한 번만
        if (!torchReady) {
            FlashlightHelper.initTorch(context.applicationContext)
            torchReady = true
        }
        FlashlightHelper.toggleTorch()
    }
}
