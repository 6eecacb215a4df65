/*
 * Checks the unused-app list. Apps with launcher entries get yearly usage stats with a chosen
 * last-used time. The screen must list the apps unused for longer than the selected period and
 * react to a package-removed broadcast. It must also keep the chosen period across pause and
 * resume, and ask for usage access through a dialog when access is missing. listed lets posted and
 * delayed main-looper work run before it reads the row names.
 */
package com.jaldalio.onvaccine.activity

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.installApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OldUsedAppListActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in one day.
     */
    private val day = 86400000L

    // a user app with a launcher entry, last used daysAgo days ago
    private fun usedApp(pkg: String, daysAgo: Long) {
        installApp(pkg, action = Intent.ACTION_MAIN)
        val now = System.currentTimeMillis()
        // The bucket spans from 300 days ago to now, so a last-used time daysAgo back falls inside
        // it for any daysAgo up to 300.
        shadowOf(context.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_YEARLY,
            UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 300 * day)
                .setLastTimeStamp(now).setLastTimeUsed(now - daysAgo * day).build())
    }

    private fun listed(activity: OldUsedAppListActivity): List<String> {
        // Half a second of simulated time lets queued and delayed list updates run before the rows
        // are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        val list = activity.findViewById<RecyclerView>(R.id.old_used_app_list)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_row_name)!!.text.toString() }
    }

    @Test
    fun monthFiltersListUnusedAppsAndARemovedAppLeaves() {
        usedApp("com.example.hundred", 100)
        usedApp("com.example.twohundred", 200)
        usedApp("com.example.ten", 10)
        // an older yearly bucket of the app used 10 days ago, returned after its recent one
        val usm = context.getSystemService(UsageStatsManager::class.java)!!
        // Adds buckets used 300 days ago until the last bucket returned for com.example.ten is
        // over 100 days old. The default list then leaves ten out only if the screen uses the
        // newest lastTimeUsed, not the last bucket returned.
        while (usm.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, 0, System.currentTimeMillis())
                .last { it.packageName == "com.example.ten" }.lastTimeUsed > System.currentTimeMillis() - 100 * day) usedApp("com.example.ten", 300)
        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_old_apps)!!.performClick()
        val screen = Robolectric.buildActivity(OldUsedAppListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = screen.get()

        // The default filter is one month: 200 and 100 days qualify and 10 does not. The
        // longest-unused app is listed first.
        assertEquals(listOf("com.example.twohundred", "com.example.hundred"), listed(activity))
        // The removal broadcast alone drops that package from the shown list.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.twohundred")))
        assertEquals(listOf("com.example.hundred"), listed(activity))

        // last_time_6 keeps only the app unused for 200 days. twohundred shows again because the
        // broadcast did not remove it from the package manager, and the filter rebuilds the list.
        activity.findViewById<View>(R.id.last_time_6)!!.performClick()
        assertEquals(listOf("com.example.twohundred"), listed(activity))
        // back from an app's details, the 6-month list stays
        screen.pause().resume()
        assertEquals(listOf("com.example.twohundred"), listed(activity))
    }

    @Test
    fun withoutUsageAccessTheDialogLeadsToSettingsAndTheListLoadsOnReturn() {
        usedApp("com.example.hundred", 100)
        val appOps = shadowOf(context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        // MODE_IGNORED denies usage access, so setup shows the permission dialog.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(OldUsedAppListActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.alert_dialog_confirm_btn)!!.performClick()
        // the guide, started last, is on top of the settings screen
        assertEquals(GuideDialogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The second intent read is the usage-access settings screen, and it is kept to deliver a
        // result for it.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        // Delivering a result for the settings intent makes the screen check access again. Access
        // is now allowed, so the dialog closes and the list loads.
        shadowOf(activity).receiveResult(settings, 0, null)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("com.example.hundred"), listed(activity))
    }
}
