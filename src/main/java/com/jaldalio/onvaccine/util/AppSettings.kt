/*
 * Wraps the default SharedPreferences, created once from BaseApplication.instance when the object
 * is first touched, so that instance must exist before any member is used. Typed properties read
 * fixed keys with their own defaults, while getBoolean, getString, setBoolean and setString serve
 * other helpers that bring their own keys. Several flags are read-only properties that change only
 * through the one-way setters at the end. Every write uses apply(), which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.jaldalio.onvaccine.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

object AppSettings {
    const val QUICK_LAUNCH_MODE_KEY = "SETTING_QUICK_LAUNCH_MODE"
    const val REAL_TIME_SCAN_MODE_KEY = "SETTING_REAL_TIME_SCAN_MODE"
    const val NIGHT_SCAN_MODE_KEY = "SETTING_NIGHT_SCAN_MODE"
    private const val ROOTING_DETECT_KEY = "SETTING_ROOTING_DETECT"
    private const val ZERO_DAY_DETECT_KEY = "SETTING_0DAY_DETECT"
    private const val ONE_DAY_DETECT_KEY = "SETTING_1DAY_DETECT"
    private const val TUTORIAL_VIEW_CHECKED_KEY = "tutorial_view_chk"
    private const val TERMS_CHECKED_KEY = "CHECK_TERMS"
    private const val INTRODUCE_CHECKED_KEY = "introduce_chk"
    private const val USING_NETWORK_CHECK_KEY = "CHECK_USING_NETWORK"
    private const val UPDATE_USING_NETWORK_KEY = "SETTING_UPDATE_USING_NETWORK"
    private const val SECURITY_GRADE_KEY = "security_grade"
    private const val LATEST_OPTIMIZE_DATE_KEY = "latestOptimizeDate"
    private const val WIDGET_MODE_KEY = "CHECK_WIDGET_MODE"

    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.instance)


    val isNightScanMode: Boolean
        get() = prefs.getBoolean(NIGHT_SCAN_MODE_KEY, false)

    val isOneDayDetect: Boolean
        get() = prefs.getBoolean(ONE_DAY_DETECT_KEY, true)

    val isQuickLaunchMode: Boolean
        get() = prefs.getBoolean(QUICK_LAUNCH_MODE_KEY, false)

    val isRealTimeScanMode: Boolean
        get() = prefs.getBoolean(REAL_TIME_SCAN_MODE_KEY, true)

    val isRootingDetect: Boolean
        get() = prefs.getBoolean(ROOTING_DETECT_KEY, true)

    val isTermsChecked: Boolean
        get() = prefs.getBoolean(TERMS_CHECKED_KEY, false)

    /**
     * True means the tutorial should still show; it starts true and only hideTutorial writes
     * false.
     */
    val shouldShowTutorial: Boolean
        get() = prefs.getBoolean(TUTORIAL_VIEW_CHECKED_KEY, true)

    val shouldShowIntroduce: Boolean
        get() = prefs.getBoolean(INTRODUCE_CHECKED_KEY, true)

    val isUsingNetworkChecked: Boolean
        get() = prefs.getBoolean(USING_NETWORK_CHECK_KEY, false)

    val isZeroDayDetect: Boolean
        get() = prefs.getBoolean(ZERO_DAY_DETECT_KEY, true)

    var isUpdateUsingNetwork : Boolean
        get() = prefs.getBoolean(UPDATE_USING_NETWORK_KEY, false)
        set(b) {
            prefs.edit().putBoolean(UPDATE_USING_NETWORK_KEY, b).apply()
        }

    var isWidgetMode : Boolean
        get() = prefs.getBoolean(WIDGET_MODE_KEY, false)
        set(b) { prefs.edit().putBoolean(WIDGET_MODE_KEY, b).apply() }


    /**
     * The platform getString result is nullable in Kotlin, so the elvis keeps the property
     * non-null and "" stands for unset.
     */
    var securityGrade: String
        get() = prefs.getString(SECURITY_GRADE_KEY, "") ?: ""
        set(scanResult) {
            prefs.edit().putString(SECURITY_GRADE_KEY, scanResult).apply()
        }

    var latestOptimizeDate : String
        get() = prefs.getString(LATEST_OPTIMIZE_DATE_KEY, "") ?: ""
        set(date) { prefs.edit().putString(LATEST_OPTIMIZE_DATE_KEY, date).apply() }

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * With the default of false, flags such as the app-lock mode read as off until first written.
     */
    fun getBoolean(key: String, default:Boolean = false): Boolean {
        return prefs.getBoolean(key, default)
    }

    /**
     * A missing key returns the "" default, which callers such as AppLockSettings treat as unset.
     */
    fun getString(key: String): String {
        return prefs.getString(key, "")!!
    }

    /**
     * These setters only move a flag one way; no method here resets them.
     */
    fun setUsingNetworkChecked() {
        prefs.edit().putBoolean(USING_NETWORK_CHECK_KEY, true).apply()
    }

    fun setTermsChecked() {
        prefs.edit().putBoolean(TERMS_CHECKED_KEY, true).apply()
    }

    fun hideTutorial() {
        prefs.edit().putBoolean(TUTORIAL_VIEW_CHECKED_KEY, false).apply()
    }

    fun hideIntroduce() {
        prefs.edit().putBoolean(INTRODUCE_CHECKED_KEY, false).apply()
    }

}
