/*
 * Pairs an ActivityInfo with an icon and app name that are set separately.
 */
package com.jaldalio.onvaccine.data

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

data class AdminAppData(var activityInfo: ActivityInfo) {
    var icon: Drawable? = null
    var appName : String = ""
    var packageName : String = activityInfo.packageName ?: "none"
    /**
     * Built once at construction, so later changes to packageName don't update it.
     */
    var componentName: ComponentName = ComponentName(packageName, activityInfo.name)
}
