/*
 * Checks the device-admin screen opened from the main screen's button. It must list the
 * user-installed admin receiver but not the system one. Tapping a row must start the platform's
 * DeviceAdminAdd settings screen, with that receiver as the EXTRA_DEVICE_ADMIN extra.
 */
package com.jaldalio.onvaccine.activity

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.installApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckAdminActivityTest {
    @Test
    fun onlyTheUserAdminAppIsListedAndATapOpensItsDeactivation() {
        // The returned ComponentName is the receiver that is later expected in the deactivation
        // intent's extra.
        val admin = installApp("com.example.mdm", action = DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED, receiver = true)
        // Same admin action, but flagged as a system app, so it must be left out of the list.
        installApp("com.android.sysadmin", system = true, action = DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED, receiver = true)

        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_admin_apps)!!.performClick()
        val activity = Robolectric.buildActivity(CheckAdminActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Runs the queued list-loading work before the item count is read.
        shadowOf(getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_admin_app)!!
        // Only the user app is counted: two admin receivers are installed, and one is shown.
        assertEquals(1, list.adapter!!.itemCount)

        list.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("com.android.settings", "com.android.settings.DeviceAdminAdd"), intent.component)
        assertEquals(admin, intent.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN))
    }
}
