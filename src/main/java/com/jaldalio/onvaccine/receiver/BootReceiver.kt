/*
 * After a boot-completed broadcast, restarts MonitoringService when real-time scanning is on and
 * reschedules the night scan alarm when night scanning is on. Other actions are logged and
 * otherwise ignored.
 */
package com.jaldalio.onvaccine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.NightScanAlarms

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("OnVaccine BootReceiver onReceive ::: $intent")

        if (intent?.action == "android.intent.action.BOOT_COMPLETED") {
            if (AppSettings.isRealTimeScanMode) {
                val startIntent = Intent(context, MonitoringService::class.java)
                // From Android O a service started from the background must use
                // startForegroundService, and the service must then call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context!!.startForegroundService(startIntent)
                } else {
                    context!!.startService(startIntent)
                }
            }

            if (AppSettings.isNightScanMode) {
                NightScanAlarms.scheduleNightScanAlarm(context!!)
            }
        }
    }
}
