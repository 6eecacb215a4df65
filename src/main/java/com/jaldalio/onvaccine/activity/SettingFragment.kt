/*
 * Loads the settings XML, binds three switch preferences and reacts when the user flips them.
 * Changes to real-time scan and quick launch go to updateMonitoringService, which starts
 * MonitoringService or stops it only when both switches are off. Night-scan changes schedule or
 * cancel the alarm through NightScanAlarms. The preference fields are filled in
 * onCreatePreferences and read again when a change arrives, so that method must run first.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.notification.NotificationHelper
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.NightScanAlarms

class SettingFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    /**
     * A field stays null when its key is missing from the XML, and then no change listener is
     * attached to that preference.
     */
    private var realTimeScanPref: SwitchPreferenceCompat? = null
    private var quickLaunchPref: SwitchPreferenceCompat? = null
    private var nightScanPref: SwitchPreferenceCompat? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting, rootKey)
        realTimeScanPref = findPreference<SwitchPreferenceCompat>("SETTING_REAL_TIME_SCAN_MODE")
        quickLaunchPref = findPreference<SwitchPreferenceCompat>("SETTING_QUICK_LAUNCH_MODE")
        nightScanPref = findPreference<SwitchPreferenceCompat>("SETTING_NIGHT_SCAN_MODE")
        realTimeScanPref?.setOnPreferenceChangeListener(this)
        quickLaunchPref?.setOnPreferenceChangeListener(this)
        nightScanPref?.setOnPreferenceChangeListener(this)
    }

    /**
     * Returning true lets the preference library store the new value. A non-Boolean value or an
     * unknown preference returns false, which rejects the change.
     */
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        Logger.log("onPreferenceChange : $preference, value : $newValue")
        if (newValue !is Boolean) return false
        when (preference) {
            // The switch is set before updateMonitoringService runs, so stopMonitoringIfIdle reads
            // the new state. Example: turning real-time off while quick launch is on gives false
            // and true, so the service keeps running and only its notification is refreshed.
            realTimeScanPref -> { realTimeScanPref?.setChecked(newValue); updateMonitoringService(newValue) }
            quickLaunchPref -> { quickLaunchPref?.setChecked(newValue); updateMonitoringService(newValue) }
            nightScanPref -> updateNightScan(newValue)
            else -> return false
        }
        return true
    }

    private fun updateMonitoringService(enabled: Boolean) {
        if (!enabled) stopMonitoringIfIdle() else startMonitoringService()
    }

    private fun updateNightScan(enabled: Boolean) {
        if (enabled) NightScanAlarms.scheduleNightScanAlarm(requireContext())
        else if (!enabled) NightScanAlarms.cancelNightScanAlarm(requireContext())
    }

    /**
     * From API 26 a background start must use startForegroundService. If the service is already
     * running, only its notification is refreshed.
     */
    private fun startMonitoringService() {
        if (!AppUtils.isServiceRunning(requireContext(), MonitoringService::class.java.name)) {
            val intent = Intent(requireContext(), MonitoringService::class.java)
            if (Build.VERSION.SDK_INT >= 26) requireContext().startForegroundService(intent)
            else requireContext().startService(intent)
        } else {
            NotificationHelper(requireContext()).showRealtimeNotification()
        }
    }

    /**
     * The service stops only when both switches read unchecked. If either is still on, the
     * notification is shown again instead.
     */
    private fun stopMonitoringIfIdle() {
        val realTimeOn = realTimeScanPref?.isChecked()!!
        val quickLaunchOn = quickLaunchPref?.isChecked()!!
        if (!realTimeOn && !quickLaunchOn) requireContext().stopService(Intent(requireContext(), MonitoringService::class.java))
        else NotificationHelper(requireContext()).showRealtimeNotification()
    }
}
