/*
 * Robolectric checks of three small screens. The help list must expand and collapse each item on
 * tap. Each of the main screen's navigation buttons must start its target screen. The open-licence
 * page must load from the assets into a WebView.
 */
package com.jaldalio.onvaccine.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.jaldalio.onvaccine.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAndLicenceTest {

    @Test
    fun helpItemExpandsOnTapAndCollapsesOnTheNext() {
        val activity = Robolectric.setupActivity(HelpActivity::class.java)
        val items = activity.findViewById<ViewGroup>(R.id.lin_main)!!
        // Four help items are inflated into lin_main, and each has a collapsed row and an expanded
        // row that swap visibility.
        assertEquals(4, items.childCount)
        val item = items.getChildAt(1)!!
        val collapsed = item.findViewById<View>(R.id.rel_main)!!
        val expanded = item.findViewById<View>(R.id.rel_sub)!!

        // Tapping the collapsed row hides it and shows the answer; tapping the answer brings the
        // collapsed row back.
        collapsed.performClick()
        assertEquals(View.GONE, collapsed.visibility)
        assertEquals(View.VISIBLE, expanded.visibility)
        assertEquals(activity.getString(R.string.help_a2),
            item.findViewById<android.widget.TextView>(R.id.tv_sub_main)!!.text.toString())

        expanded.performClick()
        assertEquals(View.VISIBLE, collapsed.visibility)
        assertEquals(View.GONE, expanded.visibility)
    }

    @Test
    fun mainScreenOpensAppInfoHelpQrCodeAndStatistics() {
        val main = Robolectric.setupActivity(MainCenterActivity::class.java)
        // A fresh install starts the terms screen during setup; reading it here leaves each
        // button's intent as the next one read.
        assertEquals(TermsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className) // first run
        mapOf(R.id.btn_app_info to AppInfoActivity::class.java, R.id.btn_help to HelpActivity::class.java,
            R.id.btn_qr_code to QrCodeScanActivity::class.java, R.id.btn_statistic to StatisticActivity::class.java
        ).forEach { (button, screen) ->
            main.findViewById<View>(button)!!.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun openLicenseLoadsTheAssetPage() {
        val activity = Robolectric.setupActivity(OpenLicenseActivity::class.java)
        val webView = activity.findViewById<WebView>(R.id.wv_main)
        assertEquals("file:///android_asset/html/openLicence.html", shadowOf(webView).lastLoadedUrl)
        // The asset itself must exist and contain the licence text, not just be named by the URL.
        assertEquals(true, activity.assets.open("html/openLicence.html").reader().readText().contains("Apache License 2.0"))
    }
}
