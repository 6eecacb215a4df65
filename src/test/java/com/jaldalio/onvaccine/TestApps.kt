/*
 * Registers a fake installed package with Robolectric's package manager, so code that lists
 * installed applications, such as ScanHelper's publicSourceDir walk, finds it at the given APK
 * path. The returned component is always named pkg.Main. When no action is given, no component or
 * filter is registered.
 */
package com.jaldalio.onvaccine

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Installs [pkg] in Robolectric's package manager, its APK at [apk]. With [action], one of its components answers it: a
 * receiver when [receiver], else a launcher activity.
 */
fun installApp(pkg: String, system: Boolean = false, action: String? = null, receiver: Boolean = false,
               apk: String = "/data/app/$pkg/base.apk"): ComponentName {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            sourceDir = apk
            publicSourceDir = apk
            // FLAG_SYSTEM is the only flag ever set; a non-system app gets no flags at all.
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
    })
    val component = ComponentName(pkg, "$pkg.Main")
    if (action == null) return component
    val filter = IntentFilter(action)
    if (receiver) {
        pm.addReceiverIfNotPresent(component)
        pm.addIntentFilterForReceiver(component, filter)
    } else {
        // Adding the launcher category lets the activity match launcher queries for the action; a
        // receiver gets the bare action filter.
        filter.addCategory(Intent.CATEGORY_LAUNCHER)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, filter)
    }
    return component
}
