/*
 * Tests deleting a detected app from ResultActivity, both a plain uninstall and one that first
 * needs device-admin rights removed. Before each test the package is installed in the shadow
 * package manager, a scan result with one MalwareData is saved to the log, and the activity is
 * opened with the same date and list in key_extra. deleteFirst presses the row's delete button and
 * answers the confirmation dialog, returning the intent the activity started. The tests then
 * change the package or admin state, hand a result back, and check the list, the empty view and
 * the curedCount of the single log entry.
 */
package com.jaldalio.onvaccine.activity

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.LogRealmHelper
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The same string goes to saveScanResult and to the intent extra, tying the screen to the log
     * entry whose curedCount the tests read.
     */
    private val date = "2024-05-02_09:30:00"
    private val pkg = "com.fake.bank"
    private lateinit var activity: ResultActivity

    @Before
    fun openResultOfAScan() {
        // The package must look installed, because whether the row stays after a result depends on
        // the package manager.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val malware = arrayListOf(MalwareData("가짜은행", pkg, "/data/app/bank.apk", "Trojan.A", "black"))
        AppUtils.saveScanResult(context, 12, 1, "malware", date, malware)
        val intent = Intent(context, ResultActivity::class.java).putExtra("key_what", 0)
            .putExtra("key_extra", Bundle().apply { putString("date", date); putParcelableArrayList("malwareDataList", malware) })
        activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    /** Taps the row's delete button and answers the dialog; returns the screen opened for a result. */
    private fun deleteFirst(confirm: Boolean): Intent? {
        activity.findViewById<LinearLayout>(R.id.result_list)!!.getChildAt(0)
            .findViewById<View>(R.id.item_malware_delete_btn)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(
            if (confirm) R.id.alert_dialog_select_confirm_btn else R.id.alert_dialog_select_cancel_btn)!!.performClick()
        // The safe call yields null when the answer started nothing, as a cancelled dialog does.
        return shadowOf(activity).nextStartedActivityForResult?.intent
    }

    private fun curedCount(): Int {
        val helper = LogRealmHelper(context)
        // single() fails unless exactly one log entry exists; the Realm is closed after reading so
        // no instance is left open.
        return helper.getLogDataList().single().curedCount.also { helper.closeRealmDb() }
    }

    @Test
    fun uninstallingRemovesTheItemAndRaisesCuredCount() {
        // Cancelling first proves the dialog starts nothing; the same row is then deleted for
        // real.
        assertEquals(null, deleteFirst(false))
        val uninstall = deleteFirst(true)!!
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.action)
        assertEquals("package:$pkg", uninstall.dataString)

        // The row goes only because the package is gone before the result arrives; the result code
        // alone is not what the test relies on.
        shadowOf(context.packageManager).removePackage(pkg)
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null)
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.result_list)!!.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.result_empty)!!.visibility)
        // One cured app is counted in the log entry saved in setup.
        assertEquals(1, curedCount())
    }

    @Test
    fun aDeviceAdminAppIsDeactivatedBeforeItIsUninstalled() {
        val admin = ComponentName(pkg, "$pkg.AdminReceiver")
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // With an active admin, confirming the delete opens the system screen for removing the
        // admin instead of the uninstaller.
        shadowOf(dpm).setActiveAdmin(admin)
        val deactivate = deleteFirst(true)!!
        assertEquals("com.android.settings.DeviceAdminAdd", deactivate.component!!.className)

        // Removing the admin before handing back the result stands for the user deactivating it;
        // the activity then goes on to the uninstall request.
        dpm.removeActiveAdmin(admin)
        shadowOf(activity).receiveResult(deactivate, Activity.RESULT_OK, null)
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // still installed: the item stays
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.result_list)!!.childCount)
        // The uninstall result is never delivered, so nothing is counted as cured.
        assertEquals(0, curedCount())
    }
}
