/*
 * Scans the APK of every other installed app with a VaccineManager cloud scan and stores the
 * outcome. Subclasses set context and vaccineManager and register scanListener before they call
 * startScan. startScan holds the broadcast open with goAsync and collects the paths on a worker
 * thread. When the scan ends, the listener clears PermissionConstants.SCAN, saves the result one
 * second later on the main thread, finishes the held broadcast and schedules the next night alarm.
 */
package com.jaldalio.onvaccine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.NightScanAlarms
import com.jaldalio.onvaccine.util.PermissionConstants
import com.jaldalio.vaccinemanager.VaccineManager
import com.jaldalio.vaccinemanager.listener.OnScanListener
import com.jaldalio.vaccinemanager.model.ScanData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseScanReceiver : BroadcastReceiver() {
    open var context: Context? = null
    open var vaccineManager: VaccineManager? = null

    /**
     * Set by startScan to the number of APK paths handed to the scan; saved with the result as the
     * total.
     */
    open var totalCount: Int = 0
    open var lastScanTime: Long = 0

    // Kept from startScan until the result is saved, so the broadcast stays active for the scan.
    private var pendingResult: BroadcastReceiver.PendingResult? = null

    open val scanListener = object : OnScanListener {
        override fun onScanning(path: String?, progress: Int) {
            Logger.log("onScanning - path :: $path, progress : $progress")
        }

        override fun onScanCompleted(vaccineInfoList: ArrayList<ScanData>?) {
            Logger.log("[onScanCompleted] $vaccineInfoList")

            PermissionConstants.SCAN = false

            val filteredList = AppUtils.toMalwareDataList(vaccineInfoList)
            // The result is "black" when any entry survives the malware filter, otherwise
            // "normal".
            val resultType = if (filteredList.isEmpty()) "normal" else "black"
            val sdf = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
            val currentDate = Date()

            val handler = Handler(Looper.getMainLooper())
            // Saving waits 1000 ms on the main looper. The held broadcast is finished only after
            // the save, so the receiver stays alive until then.
            handler.postDelayed({
                AppUtils.saveScanResult(
                    context,
                    totalCount,
                    filteredList.size,
                    resultType,
                    sdf.format(currentDate),
                    filteredList
                )
                pendingResult?.finish()
                pendingResult = null
            }, 1000)

            // Schedules the next night alarm right away, without waiting for the delayed save.
            NightScanAlarms.scheduleNightScanAlarm(context!!)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        TODO("not implemented")
    }

    open fun startScan() {
        // A scan already in progress ends the call before goAsync, so no broadcast is held.
        if (vaccineManager!!.isScanning()) {
            return
        }

        // Collects the APK paths of all other installed apps and starts a cloud scan on them
        pendingResult = goAsync()
        val thread = Thread {
            val sourceDirList = arrayListOf<String>()

            val packageManager = context!!.packageManager

            val packageInfoList = packageManager.getInstalledApplications(0)
            packageInfoList.forEach {
                // Skips this app's own package, so totalCount counts only other apps.
                if (it.packageName != context!!.packageName) {
                    val apk = it.publicSourceDir
                    sourceDirList.add(apk)
                }
            }

            PermissionConstants.SCAN = true
            lastScanTime = System.currentTimeMillis()
            totalCount = sourceDirList.size

            vaccineManager!!.startCloudScan(sourceDirList)
        }
        thread.start()
    }
}
