/*
 * Runs the floating widget service end to end. startWidget turns the widget on from the main
 * screen. The first tap only opens the overlay permission screen, and the second tap, with
 * overlays allowed, starts the service from the intent the main screen sent. The overlay views are
 * found through the window manager shadow, and taps on them run the scan and optimization buttons.
 * Results are awaited by alternating looper idles with short sleeps. The ActivityManager shadow
 * reports fixed memory for each process, so the amount named in the optimization toast is known in
 * advance.
 */
package com.jaldalio.onvaccine.services

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Debug
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.ScanFixture
import com.jaldalio.onvaccine.activity.ResultActivity
import com.jaldalio.onvaccine.activity.MainCenterActivity
import com.jaldalio.onvaccine.activity.ScanResultSplashActivity
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.PermissionConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The per-process memory the system measures (Robolectric has none): 2 MB private dirty each. */
@Implements(ActivityManager::class)
class ProcessMemoryShadow : ShadowActivityManager() {
    /**
     * Returns one MemoryInfo for each requested pid, in the same order. The field counts
     * kilobytes, so 2048 shows up as the 2.00 MB in the optimization toast.
     */
    @Implementation
    protected fun getProcessMemoryInfo(pids: IntArray) = pids.map { Debug.MemoryInfo().apply { dalvikPrivateDirty = 2048 } }.toTypedArray()
}

/**
 * The memory shadow replaces Robolectric's ActivityManager shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProcessMemoryShadow::class])
class FloatingWidgetServiceTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var scans: ScanFixture

    /** The SDK binds its servers once a JVM, so every test here starts the stand-in server first. */
    @Before
    fun setUp() {
        scans = ScanFixture(context, folder)
    }

    /**
     * Recomputed on each read, so it lists only the views attached at that moment and drops those
     * removed on destroy.
     */
    private val windowViews get() = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views

    /** Turns the widget on from the main screen (once overlays are allowed) and starts it. */
    private fun startWidget(): ServiceController<FloatingWidgetService> {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_widget)!!.performClick()
        // Before overlays are allowed, the tap only sends the user to the system overlay
        // permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        main.findViewById<View>(R.id.btn_widget)!!.performClick()
        assertTrue(AppSettings.isWidgetMode)
        // The service is built from the intent the main screen passed to startService, so it gets
        // whatever extras the app put there; startCommand(0, 1) delivers start id 1.
        return Robolectric.buildService(FloatingWidgetService::class.java, shadowOf(main).nextStartedService).create().startCommand(0, 1)
    }

    /**
     * Clicks the view in the first attached window that holds the id; firstNotNullOf throws if no
     * window has it.
     */
    private fun tap(id: Int) = windowViews.firstNotNullOf { it.findViewById<View>(id) }.performClick()

    private fun idleUntil(done: () -> Boolean) {
        // Up to 400 rounds of an idle followed by a 25 ms sleep, about 10 s, before failing with a
        // timeout.
        for (i in 0 until 400) {
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * True only when the latest toast's text equals the string resource.
     */
    private fun toast(id: Int) = context.getString(id) == ShadowToast.getTextOfLatestToast()

    @Test
    fun scanAndOptimizeButtonsRunAndASecondTapStopsEach() {
        val apk = scans.apk(folder.newFile("memo.apk"), malware = true)
        // The package's source is the malware apk, so the scan has one installed app to check.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.fake.memo"
            applicationInfo = ApplicationInfo().apply { packageName = "com.fake.memo"; sourceDir = apk.path; publicSourceDir = apk.path }
        })
        val activityManager = shadowOf(context.getSystemService(ActivityManager::class.java))
        // A service running in the same package makes it a process the optimization can kill.
        activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            process = "com.fake.memo"
            service = ComponentName("com.fake.memo", "com.fake.memo.Sync")
        }))
        val widget = startWidget().get()

        tap(R.id.sub_button_scan)
        var splash: Intent? = null
        idleUntil {
            // Each call to nextStartedActivity takes one intent off the queue, so the sequence
            // drains intents until the splash one appears and drops the rest.
            splash = generateSequence { shadowOf(widget).nextStartedActivity }
                .firstOrNull { it.component!!.className == ScanResultSplashActivity::class.java.name }
            splash != null
        }
        // The key_extra bundle reports the one installed app as scanned.
        assertEquals(1, splash!!.getBundleExtra("key_extra")!!.getInt("scannedCount"))
        val result = Robolectric.buildActivity(ScanResultSplashActivity::class.java, splash).setup().get()
        // The scanned app carries the malware pattern, so the splash shows the find_danger text.
        assertEquals(context.getString(R.string.find_danger), result.findViewById<TextView>(R.id.tv_scanHint)!!.text.toString())
        val now = SystemClock.uptimeMillis()
        // A touch down anywhere on the splash moves on to ResultActivity.
        result.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(ResultActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        // A second scan starts. The loop sleeps only while the scanning flag is still off, for at
        // most 4 s, and then another tap cancels the scan and brings up the cancel toast.
        tap(R.id.sub_button_scan)
        repeat(400) { if (!PermissionConstants.isWidgetScanning) Thread.sleep(10) }
        tap(R.id.sub_button_scan)
        idleUntil { toast(R.string.scanCanceled) }
        assertFalse(PermissionConstants.isWidgetScanning)

        tap(R.id.sub_button_optimization)
        // Killing the one running package frees the 2048 KB the shadow reports. The toast shows it
        // formatted as 2.00, then MB and the completion text.
        idleUntil { ShadowToast.getTextOfLatestToast() == String.format("%.2f", 2f) + "MB" + context.getString(R.string.optimizeCompleted) }
        // The shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.fake.memo", activityManager.backgroundPackage)
        assertTrue(AppSettings.latestOptimizeDate.isNotEmpty())
        // Clearing the recorded date lets the check at the end tell whether the cancelled run
        // still records a date.
        AppSettings.latestOptimizeDate = ""
        // Two taps in a row: the first starts optimizing and the second stops it before any looper
        // work has run.
        tap(R.id.sub_button_optimization)
        tap(R.id.sub_button_optimization)
        assertTrue(toast(R.string.optimizeCanceled))
        assertFalse(PermissionConstants.isWidgetOptimizing)
        // the stop holds: no process is killed and no optimization is recorded afterwards
        repeat(40) { Thread.sleep(25); shadowOf(getMainLooper()).idle() }
        assertTrue(toast(R.string.optimizeCanceled))
        assertEquals("", AppSettings.latestOptimizeDate)
    }

    @Test
    fun aSecondStartKeepsASingleOverlay() {
        val controller = startWidget()
        // A second start command, with id 2, must not attach a second bubble.
        controller.startCommand(0, 2)
        assertEquals(1, windowViews.count { it.findViewById<View>(R.id.root_container) != null })
        controller.destroy()
        // Destroying the service detaches the bubble's window.
        assertTrue(windowViews.none { it.findViewById<View>(R.id.root_container) != null })
    }

    @Test
    fun droppingTheBubbleOnTheDeleteTargetStopsTheWidget() {
        val controller = startWidget()
        val bubble = windowViews.firstNotNullOf { it.findViewById<View>(R.id.root_container) }
        val now = SystemClock.uptimeMillis()
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        bubble.performLongClick()
        // The long click after a touch down starts a drag, which adds the delete target window
        // beside the bubble, so two windows match.
        assertEquals(2, windowViews.count { it.findViewById<View>(R.id.deleteImage) != null || it === bubble })
        // dragged up past the top: over the delete target
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500f, 300f, 0))
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500f, 300f, 0))
        // The drop over the delete target makes the service call stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)

        controller.destroy()
        // After destroy neither the bubble nor the delete target window remains attached.
        assertTrue(windowViews.none { it === bubble || it.findViewById<View>(R.id.deleteImage) != null })
    }
}
