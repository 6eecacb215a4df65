/*
 * Runs a full scan from the main screen against a local stub server and fake installed APKs, then
 * follows the result splash to its next screen. setUp starts the server with a vulnerability list
 * whose only entry is dated long ago. It also fixes ANDROID_ID, turns off the rooting check and
 * installs one harmless app. scanAndTouchResult polls for the splash intent and checks its result
 * string and scanned count. It then touches the splash and returns the intent the splash starts:
 * ResultActivity for malware, MySecurityGradeActivity for a clean device.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.stubserver.TestServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainCenterScanTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // TestServer.start serves this folder, and the vuln path inside it holds the vulnerability
        // list.
        val data = folder.newFolder("server")
        // fixed long before this device's patch: nothing listed, the patch is the latest
        File(data, "vuln").mkdirs()
        File(data, "vuln/vulnerabilities.txt").writeText("CVE-2000-0001 low 20000101 * *\n")
        TestServer.start(data)
        // Sets a fixed ANDROID_ID before any scan starts.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // the rooting check looks at this machine's own files and processes: not graded here
        AppSettings.setBoolean("SETTING_ROOTING_DETECT", false)
        install("com.fake.memo", "memo")
    }

    /**
     * Registers a package whose source and public source paths point to a real temp file with the
     * given content, so the scanner reads actual bytes from disk. Returns that file.
     */
    private fun install(pkg: String, content: String): File {
        val apk = folder.newFile("$pkg.apk").apply { writeText(content) }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path; publicSourceDir = apk.path }
        })
        return apk
    }

    /** Scans every other installed app from the main screen's button; touches the result splash it opens. */
    private fun scanAndTouchResult(expected: String, scanned: Int): Intent {
        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_scan)!!.performClick()
        var splash: Intent? = null
        // The scan runs off the main thread. Up to 400 rounds of idle plus a 25 ms sleep, roughly
        // 10 s, pass before the !! below fails on a null splash.
        for (i in 0 until 400) {
            shadowOf(getMainLooper()).idle()
            // Drains the started intents, skipping any others the main screen started, until the
            // splash intent is found.
            splash = generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component!!.className == ScanResultSplashActivity::class.java.name }
            if (splash != null) break
            Thread.sleep(25)
        }
        assertEquals(expected, splash!!.getStringExtra("com.jaldalio.onvaccine.scanResult"))
        assertEquals(scanned, splash.getBundleExtra("key_extra")!!.getInt("scannedCount"))
        // When the scan is done, the button text is back to its idle label.
        assertEquals(main.getString(R.string.main_scan), main.findViewById<TextView>(R.id.btn_scan)!!.text.toString())

        val activity = Robolectric.buildActivity(ScanResultSplashActivity::class.java, splash).setup().get()
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN makes the splash move on, and the intent it starts is returned.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun patternMalwareIsFoundAndListed() {
        // The content is the standard EICAR antivirus test string; \\ and \$ are Kotlin escapes
        // for a backslash and a dollar sign. Two apps are scanned: memo from setUp and this one.
        val eicar = install("com.fake.bank", "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")
        val next = scanAndTouchResult("malware", 2)
        // Only the EICAR file's path is reported, because memo is clean.
        assertEquals(listOf(eicar.path),
            next.getBundleExtra("key_extra")!!.getParcelableArrayList<MalwareData>("malwareDataList")!!.map { it.path })
        val result = Robolectric.buildActivity(ResultActivity::class.java, next).setup().get()
        assertEquals(1, result.findViewById<LinearLayout>(R.id.result_list)!!.childCount)
    }

    @Test
    fun aCleanDeviceIsNormalAndGetsGrade1() {
        // Only memo is installed, so one app is scanned. With no malware and no listed
        // vulnerability, the grade is 1.
        val next = scanAndTouchResult("normal", 1)
        val grade = Robolectric.buildActivity(MySecurityGradeActivity::class.java, next).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals("1", grade.findViewById<TextView>(R.id.grade_number)!!.text.toString())
    }
}
