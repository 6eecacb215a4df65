/*
 * Checks that ScanResultSplashActivity themes itself from the scan result extra and opens the
 * matching next screen on a touch. For each of five results it builds a key_extra bundle, starts
 * the splash, and compares the root's background colour, the tv_scanHint text and the stored
 * AppSettings.securityGrade with the expected triple, then sends a touch and reads the started
 * activity. Every launch also saves a log entry, so five entries must exist at the end. A last
 * launch with no extras checks that the vulnerability count falls back to zero.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.LogRealmHelper
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.vaccinemanager.model.RootResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanResultSplashActivityTest {
    private val malware = MalwareData("가짜은행", "com.fake.bank", "/data/app/bank.apk", "Trojan.A", "black")

    @Test
    fun eachResultThemesTheSplashAndPicksItsNextScreen() {
        // Each result maps to its background colour, its hint string and the screen a touch opens;
        // "0day" and "rooting" both lead to VulnerabilityResultActivity.
        val expected = mapOf(
            "normal" to Triple("#009b46", R.string.safe, MySecurityGradeActivity::class.java),
            "0day" to Triple("#fff000", R.string.danger_0day, VulnerabilityResultActivity::class.java),
            "1day" to Triple("#ffa539", R.string.danger_1day, VulnerabilityListActivity::class.java),
            "malware" to Triple("#ff4040", R.string.find_danger, ResultActivity::class.java),
            "rooting" to Triple("#8f6630", R.string.rooting_detect, VulnerabilityResultActivity::class.java))
        expected.forEach { (result, theme) ->
            val extra = Bundle().apply {
                putInt("scannedCount", 12)
                // The date differs per result, so the five launches produce five separate entries
                // for the count checked after the loop.
                putString("date", "2024-05-02_09:30:$result")
                putParcelableArrayList("malwareDataList", arrayListOf(malware))
                putParcelableArrayList("com.jaldalio.onvaccine.vulnerability_list", arrayListOf())
                putParcelable("com.jaldalio.onvaccine.rootResult", RootResult(100, arrayOf("daemonsu(42)"), arrayOf()))
            }
            val intent = Intent(RuntimeEnvironment.getApplication(), ScanResultSplashActivity::class.java)
                .putExtra("key_extra", extra).putExtra("com.jaldalio.onvaccine.scanResult", result)
            val splash = Robolectric.buildActivity(ScanResultSplashActivity::class.java, intent).setup().get()
            // The background is set on the layout holding the logo, so the test reaches it through
            // iv_logo's parent.
            val root = splash.findViewById<android.view.View>(R.id.iv_logo)!!.parent as LinearLayout
            // The result is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(result, Color.parseColor(theme.first), (root.background as ColorDrawable).color)
            assertEquals(splash.getString(theme.second), splash.findViewById<TextView>(R.id.tv_scanHint)!!.text.toString())
            assertEquals(result, AppSettings.securityGrade)

            val now = SystemClock.uptimeMillis()
            // A single ACTION_DOWN sent straight to onTouchEvent is enough to leave the splash.
            splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            assertEquals(result, theme.third.name, shadowOf(splash).nextStartedActivity.component!!.className)
        }
        // every result was saved to the logs once
        assertEquals(5, LogRealmHelper(RuntimeEnvironment.getApplication()).getLogDataList().size)
        // a "1day" result without the extras counts no vulnerabilities
        val bare = Robolectric.buildActivity(ScanResultSplashActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ScanResultSplashActivity::class.java).putExtra("com.jaldalio.onvaccine.scanResult", "1day")).setup().get()
        // totalcount formatted with 0 must be the first line of tv_scanResult when the
        // vulnerability list extra is missing.
        assertEquals(bare.getString(R.string.totalcount, 0), bare.findViewById<TextView>(R.id.tv_scanResult)!!.text.lines()[0])
    }
}
