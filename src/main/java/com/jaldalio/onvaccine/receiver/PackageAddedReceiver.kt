package com.jaldalio.onvaccine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.activity.ResultActivity
import com.jaldalio.onvaccine.notification.NotificationHelper
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.vaccinemanager.VaccineManager
import com.jaldalio.vaccinemanager.listener.OnScanListener
import com.jaldalio.vaccinemanager.model.ScanData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 새로 설치된 앱 검사. MonitoringService registers it for ACTION_PACKAGE_ADDED/INSTALL. The new
 * package's APK goes to a cloud scan: malware posts the malware notification that opens
 * ResultActivity, a clean app only shows a message.
 */
class PackageAddedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("PackageAddedReceiver onReceive ::: $intent")
        val ctx = context ?: return
        val packageName = intent?.data?.schemeSpecificPart ?: return
        val apkPath = try {
            ctx.packageManager.getApplicationInfo(packageName, 0).publicSourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }

        // One manager per install, so a second install during a scan is scanned too.
        val vaccineManager = VaccineManager(ctx)
        vaccineManager.setOnScanListener(object : OnScanListener {
            override fun onScanning(path: String?, progress: Int) {
                Logger.log("onScanning - path : $path, progress : $progress")
            }

            override fun onScanCompleted(malwares: ArrayList<ScanData>?) {
                if (malwares.isNullOrEmpty()) {
                    AppUtils.showMessage(ctx, ctx.getString(R.string.normal_app))
                    return
                }
                // 알림을 누르면 악성 앱 정보를 담은 ResultActivity 로 이동한다.
                val bundle = Bundle()
                bundle.putParcelableArrayList("malwareDataList", AppUtils.toMalwareDataList(malwares))
                bundle.putString("date", SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(Date()))
                val resultIntent = Intent(ctx, ResultActivity::class.java)
                resultIntent.putExtra("key_what", 0)
                resultIntent.putExtra("key_extra", bundle)
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
                NotificationHelper(ctx).showMalwareNotification(resultIntent)
            }
        })
        vaccineManager.startCloudScan(apkPath)
    }
}
