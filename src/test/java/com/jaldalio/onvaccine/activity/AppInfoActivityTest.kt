/*
 * Robolectric tests of the app-info screen: its version line, the terms button and the manual
 * button. The version line is read with no pattern DB installed, then again after a DB file is
 * written to the data directory and a JSON version record is saved in shared preferences. The
 * terms button must route to the app's own WebView screen with the terms type extra. The manual
 * button copies a PDF asset into the files directory and opens it with a view intent over a
 * content URI.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.jaldalio.onvaccine.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppInfoActivityTest {
    /**
     * Robolectric gives each test a fresh application, so the first assertion sees no installed DB
     * and no saved version.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a new activity on every call, so the text reflects the files and preferences as they
     * are at that moment.
     */
    private fun versionText() =
        Robolectric.setupActivity(AppInfoActivity::class.java).findViewById<TextView>(R.id.version_text)!!.text.toString()

    @Test
    fun showsAppPatternDbAndEngineVersions() {
        // With no DB file and no saved version, the middle slot shows the need-update string
        // instead of a date.
        assertEquals(app.getString(R.string.app_info_version, "1.0.59", app.getString(R.string.db_need_update), "2.0.34"), versionText())

        // an installed pattern DB: the file and the version the SDK saved for it
        File(app.applicationInfo.dataDir, "arowana.db").writeText("db")
        // The shown DB date is taken from the updated field of the saved JSON; the file itself
        // only holds a placeholder body.
        app.getSharedPreferences("OnAV", 0).edit()
            .putString("keyPatternVersion", """{"md5":"0f","updated":"2026-12-01 09:30:00"}""").commit()
        assertEquals(app.getString(R.string.app_info_version, "1.0.59", "2026-12-01 09:30:00", "2.0.34"), versionText())
    }

    @Test
    fun termsOpenInTheWebViewWithoutABrowser() {
        // With activity checking on, startActivity fails for intents that no known activity
        // resolves, so the click must target the app's own WebViewActivity rather than an external
        // browser.
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.setupActivity(AppInfoActivity::class.java)
        activity.findViewById<TextView>(R.id.btn_open_terms)!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(WebViewActivity.WEB_VIEW_TYPE_TERMS, started.getStringExtra(WebViewActivity.EXTRA_WEB_VIEW_TYPE))

        // The captured intent is fed into a real WebViewActivity, so the type extra must select
        // the terms page that gets loaded.
        val webView = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
            .findViewById<WebView>(R.id.wv_main)!!
        assertEquals("https://www.company.example/terms", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun manualIsCopiedAndViewedThroughTheFileProvider() {
        val activity = Robolectric.setupActivity(AppInfoActivity::class.java)
        activity.findViewById<TextView>(R.id.btn_download_manual)!!.performClick()

        // The copy goes into filesDir under the asset's own name and must match the asset byte for
        // byte.
        val copy = File(app.filesDir, "OnAV_B2C_User_Manual.pdf")
        assertArrayEquals(app.assets.open("pdf/OnAV_B2C_User_Manual.pdf").readBytes(), copy.readBytes())
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The URI's authority and files path must match the FileProvider setup, and the read-grant
        // flag lets the viewing app open the file.
        assertEquals("content://com.jaldalio.onvaccine/files/OnAV_B2C_User_Manual.pdf", view.data.toString())
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
