/*
 * Reacts to battery broadcasts while night scanning waits for charging. During the hours 00 to 05
 * it starts a scan once the device is charging or plugged in, then unregisters. Outside those
 * hours it reschedules the night alarm and unregisters. With night scanning turned off it only
 * unregisters.
 */
package com.jaldalio.onvaccine.receiver

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.NightScanAlarms
import com.jaldalio.vaccinemanager.VaccineManager

class ChargingReceiver : BaseScanReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        this.context = context
        // Each broadcast gets a new VaccineManager wired to the shared scan listener before
        // startScan can use it.
        vaccineManager = if (context == null) null else VaccineManager(context)
        vaccineManager!!.setOnScanListener(scanListener)

        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val chargePlug = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

        val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING)
        // Only AC and USB count as plugged. A wireless source can still pass through the charging
        // status.
        val isPlugged = chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_USB

        Logger.log("Battery Charge ::: " + isCharging + " / " + isPlugged)

        if (AppSettings.isNightScanMode) {
            // The hour comes back as a two-digit string. For example, 03:30 gives "03" and a scan,
            // while 06:10 gives "06" and a new alarm.
            val hour = AppUtils.convertDate(System.currentTimeMillis(), "HH")
            // Scans only between 00:00 and 05:59, otherwise reschedules the alarm
            when (hour) {
                "00", "01", "02", "03", "04", "05" -> {
                    // When neither condition holds, the receiver stays registered and waits for
                    // the next battery broadcast.
                    if (isCharging || isPlugged) {
                        startScan()
                        context?.unregisterReceiver(this)
                    }
                }
                else -> {
                    NightScanAlarms.scheduleNightScanAlarm(this.context!!)
                    context?.unregisterReceiver(this)
                }
            }
        } else {
            context?.unregisterReceiver(this)
        }
    }
}
