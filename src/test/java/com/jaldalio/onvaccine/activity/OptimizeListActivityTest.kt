/*
 * One end-to-end run of the memory optimizer. Two user apps and one system app that was never
 * updated get recent MOVE_TO_BACKGROUND events. The list screen must show only the two user apps,
 * and its button starts OptimizeActivity. The result screen reports the rise in available memory.
 * The run also checks that the clipboard is overwritten and that an optimize date is saved.
 * Opening the list again must close it at once with an already-done toast.
 */
package com.jaldalio.onvaccine.activity

import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.installApp
import com.jaldalio.onvaccine.util.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OptimizeListActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test set available memory before and after optimizing, and records the
     * package that was killed.
     */
    private val activityManager = shadowOf(context.getSystemService(ActivityManager::class.java))

    /**
     * Takes mebibytes, at 1048576 bytes each.
     */
    private fun availMem(mib: Long) = activityManager.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = mib * 1048576 })

    @Test
    fun backgroundAppsAreOptimizedToTheResultAndTheListThenSaysItIsDone() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1)) // up a minute: the apps went to the background since boot
        val usage = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        for (pkg in listOf("com.example.game", "com.example.chat")) {
            installApp(pkg)
            usage.addEvent(pkg, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        }
        // a preinstalled app never updated (system flag alone) is not listed
        installApp("com.example.gallery", system = true)
        usage.addEvent("com.example.gallery", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // A non-empty clip, so a later overwrite by the optimizer can be seen.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "1234-5678"))
        // Available memory before optimizing: 1024 MiB.
        availMem(1024)

        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_optimize)!!.performClick()
        val list = Robolectric.buildActivity(OptimizeListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.activity_optimize_list_recycler_view)!!
        // The rows load off the main thread. Up to 500 rounds of a 10 ms sleep plus a main-looper
        // idle, roughly 5 s, wait for both rows.
        for (i in 0 until 500) {
            if (rows.childCount == 2) break
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        // Only the two user apps are listed, game then chat; the gallery app is absent.
        assertEquals(listOf("com.example.game", "com.example.chat"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.app_row_name)!!.text.toString() })
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.activity_optimize_list_header)!!.visibility)

        list.findViewById<View>(R.id.activity_optimize_list_optimize_btn)!!.performClick()
        val optimize = Robolectric.buildActivity(OptimizeActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Raised to 1324 MiB once the optimize screen is running, so 1324 − 1024 = 300 MB is
        // freed, which the result screen shows.
        availMem(1324)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // backgroundPackage holds the last package passed to killBackgroundProcesses, which is
        // chat, the last row.
        assertEquals("com.example.chat", activityManager.backgroundPackage)
        // The clip is replaced with a single space.
        assertEquals(" ", clipboard.primaryClip!!.getItemAt(0).text)

        val result = Robolectric.buildActivity(OptimizeResultActivity::class.java, shadowOf(optimize).nextStartedActivity).setup().get()
        assertEquals("300MB", result.findViewById<TextView>(R.id.tv_optimizeMemory)!!.text.toString())
        assertTrue(AppSettings.latestOptimizeDate.isNotEmpty())

        // A later visit finishes at once, because the latest optimize date is now set.
        val again = Robolectric.buildActivity(OptimizeListActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(context.getString(R.string.optimizeAlreadyCompleted), ShadowToast.getTextOfLatestToast())
    }
}
