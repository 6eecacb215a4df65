/*
 * Exercises the real-time scan and quick launch switches of SettingFragment and their effect on
 * MonitoringService. The main screen starts the service with real-time scan on, the setting is
 * then turned off, and the settings screen is opened through btn_setting. Clicking row 0 and row 1
 * toggles the two modes; the service is built from the started intent so its foreground
 * notification can be read after each start command. The service stays while either mode is on and
 * is stopped once both are off, so the clicks must come in this order.
 */
package com.jaldalio.onvaccine.activity

import android.app.Notification
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.ScanFixture
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun switchesStartAndStopTheService() {
        // Created for its setup on the temporary folder; the object itself is not kept.
        ScanFixture(context, folder)
        // real-time scan is on by default: the main screen starts the service
        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        assertEquals(MonitoringService::class.java.name, shadowOf(context).nextStartedService.component?.className)
        // Turning the mode off here means the first click on row 0 turns it back on, which the
        // assertion after it expects.
        AppSettings.setBoolean(AppSettings.REAL_TIME_SCAN_MODE_KEY, false)
        // Drops the activities the main screen started while being set up, so the next started
        // activity is the settings screen.
        shadowOf(main).clearNextStartedActivities()
        main.requireViewById<View>(R.id.btn_setting).performClick()
        val activity = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Idling lets the fragment attach and its list lay out; until then
        // findViewHolderForAdapterPosition returns null and row fails.
        shadowOf(getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.setting_fragment) as SettingFragment
        val row = { position: Int -> fragment.listView.findViewHolderForAdapterPosition(position)!!.itemView }

        row(0).performClick()
        assertTrue(AppSettings.isRealTimeScanMode)
        val started = shadowOf(context).nextStartedService
        assertEquals(MonitoringService::class.java.name, started.component?.className)
        // the service runs in the foreground with the real-time notification
        val controller = Robolectric.buildService(MonitoringService::class.java, started).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        assertEquals(1000, service.lastForegroundNotificationId)
        assertEquals(context.getString(R.string.real_time_scanning),
            service.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        // quick launch: the notification becomes the quick-start buttons
        row(1).performClick()
        // A second start command makes the same service instance rebuild its notification after
        // quick launch was turned on.
        controller.startCommand(0, 2)
        // The custom content view is inflated into a throwaway parent so its texts can be read.
        val quickStart = service.lastForegroundNotification.contentView.apply(context, FrameLayout(context))
        assertEquals(context.getString(R.string.quick_start_flash_light),
            quickStart.requireViewById<TextView>(R.id.notification_quick_start_flash_light).text.toString())

        // real-time off keeps the service for quick launch; both off stop it
        row(0).performClick()
        // Quick launch is still on, so turning real-time scan off must not stop the service.
        assertNull(shadowOf(context).nextStoppedService)
        row(1).performClick()
        assertFalse(AppSettings.isRealTimeScanMode || AppSettings.isQuickLaunchMode)
        assertEquals(MonitoringService::class.java.name, shadowOf(context).nextStoppedService.component?.className)
        controller.destroy()
    }
}
