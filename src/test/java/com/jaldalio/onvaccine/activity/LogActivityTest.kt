/*
 * Saves scan results through AppUtils and checks the scan-log list and its detail screen. Saved
 * timestamps put an underscore between date and time, and the list shows them with a space, newest
 * first. Clicking a row starts LogDetailActivity, which lists that scan's MalwareData packages.
 * With no results, each screen shows its empty text.
 */
package com.jaldalio.onvaccine.activity

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reads a text view from each attached row, which covers every row when the list is this
     * short.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    @Test
    fun twoScansAreListedNewestFirstAndTheFirstOpensItsApps() {
        // The second save is later and carries two entries, so it must appear first and open with
        // both packages.
        AppUtils.saveScanResult(context, 40, 0, "normal", "2024-05-01_10:00:00", arrayListOf())
        AppUtils.saveScanResult(context, 41, 2, "malware", "2024-05-02_09:30:00", arrayListOf(
            MalwareData("가짜은행", "com.fake.bank", "/data/app/bank.apk", "Trojan.A", "black"),
            MalwareData("손전등", "com.fake.light", "/data/app/light.apk", "Adware.B", "suspicious")))

        val activity = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.activity_log_recycler_view)!!
        // The underscore becomes a space: 2024-05-02_09:30:00 is shown as 2024-05-02 09:30:00.
        assertEquals(listOf("2024-05-02 09:30:00", "2024-05-01 10:00:00"), texts(list, R.id.item_log_date))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activity_log_empty)!!.visibility)

        // Row 0 is the newer scan; its detail intent is captured and fed into a real
        // LogDetailActivity.
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(LogDetailActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(getMainLooper()).idle()
        val apps = detail.findViewById<RecyclerView>(R.id.activity_log_details_recycler_view)!!
        // Packages are listed in the order they were saved.
        assertEquals(listOf("com.fake.bank", "com.fake.light"), texts(apps, R.id.item_malware_package))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.activity_log_details_empty_log_detail)!!.visibility)
    }

    @Test
    fun withNoScansTheEmptyTextsShow() {
        val activity = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.activity_log_empty)!!.visibility)
        // Started with no intent extras, the detail screen also shows its empty text.
        val detail = Robolectric.buildActivity(LogDetailActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.activity_log_details_empty_log_detail)!!.visibility)
    }
}
