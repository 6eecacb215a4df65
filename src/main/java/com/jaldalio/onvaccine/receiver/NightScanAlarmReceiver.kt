/*
 * Runs when the night scan alarm fires. It reads the current battery state once and starts a scan
 * right away if the device is charging, plugged in or at level 90 or more. Otherwise it registers
 * a ChargingReceiver to wait for charging. Nothing happens when night scanning is off.
 */
package com.jaldalio.onvaccine.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.vaccinemanager.VaccineManager

class NightScanAlarmReceiver : BaseScanReceiver() {

    private val chargingReceiver = ChargingReceiver()

    override fun onReceive(context: Context?, intent: Intent?) {
        this.context = context
        vaccineManager = if (context == null) null else VaccineManager(context)
        vaccineManager!!.setOnScanListener(scanListener)

        context?.let { ctx ->

            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver returns the sticky battery intent without registering
            // anything.
            val batteryStatus: Intent? = ctx.registerReceiver(null, ifilter)

            // With no battery intent the level is -1, which fails the 90 check.
            val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING)
            val isPlugged = chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_USB

            Logger.log("night scan alarm :::: $level, $isCharging, $isPlugged")

            if (AppSettings.isNightScanMode) {
                // For example, a level of 95 on battery power still starts the scan.
                if (isCharging || isPlugged || level >= 90) {
                    startScan()
                } else {
                    // Registered on the application context so that later battery broadcasts can
                    // start the scan after this receive ends.
                    ctx.applicationContext.registerReceiver(chargingReceiver, ifilter)
                }
            }
        }
    }
}
