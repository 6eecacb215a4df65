/*
 * Serves a newer pattern DB from a local stub server and checks whether launching the app
 * downloads it. The outcome depends on the network type and the setting for updating over mobile
 * data. setUp writes a DB whose only line is the MD5 of a fresh APK file plus a malware name,
 * stamps the DB with a fixed modified time and installs that APK, so only the downloaded DB can
 * flag it. launch walks the launcher path RootActivity, IntroActivity, MainCenterActivity. The
 * Wi-Fi test waits for the saved version, then checks the app-info date and runs a scan; the
 * mobile-data test checks that nothing was written.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.ScanFixture
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.installApp
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.stubserver.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** The main screen updates the pattern DB over the network the user chose for updates. */
@RunWith(RobolectricTestRunner::class)
class PatternUpdateTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server file's modified time. After a download, the app-info screen must show this exact
     * string as the DB date.
     */
    private val updated = "2026-12-01 09:30:00"
    private lateinit var apk: File

    @Before
    fun setUp() {
        // the server's pattern DB is newer than the bundled one and knows one more file
        apk = folder.newFile("game.apk").apply { writeText("only the new pattern knows this") }
        // Lowercase hex MD5, left-padded to 32 digits because BigInteger drops leading zeros.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(apk.readBytes())).toString(16).padStart(32, '0')
        val data = folder.newFolder("server")
        File(data, "pattern").mkdirs()
        File(data, "pattern/arowana.db").apply { writeText("$md5 Trojan.NewPattern\n") }
            .setLastModified(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(updated)!!.time)
        File(data, "vuln").mkdirs()
        File(data, "vuln/vulnerabilities.txt").writeText("CVE-2000-0001 low 20000101 * *\n")
        TestServer.start(data)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The fake app's APK is the file hashed above, so the new pattern matches it.
        installApp("com.fake.game", apk = apk.path)
    }

    /**
     * Replaces the active network with a connected one of the given type, such as TYPE_WIFI or
     * TYPE_MOBILE.
     */
    private fun connect(type: Int) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /** Starts the app from its launcher as a returning user: the splash, then the main screen. */
    private fun launch(): MainCenterActivity {
        // Hides the intro so the launch follows a returning user's path.
        AppSettings.hideIntroduce()
        val root = Robolectric.buildActivity(RootActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val splash = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        // Three simulated seconds let the splash's delayed start of the main screen run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        return Robolectric.buildActivity(MainCenterActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun versionText() =
        Robolectric.setupActivity(AppInfoActivity::class.java).findViewById<TextView>(R.id.version_text)!!.text.toString()

    @Test
    fun overWifiTheNewerDbIsDownloadedShownAndUsed() {
        connect(ConnectivityManager.TYPE_WIFI)
        val main = launch()
        // The download runs in the background; the test waits until the pattern version key has
        // been saved.
        ScanFixture.await { app.getSharedPreferences("OnAV", 0).contains("keyPatternVersion") }
        assertEquals(app.getString(R.string.app_info_version, "1.0.59", updated, "2.0.34"), versionText())

        main.findViewById<View>(R.id.btn_scan)!!.performClick()
        var splash: Intent? = null
        ScanFixture.await {
            splash = generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component!!.className == ScanResultSplashActivity::class.java.name }
            splash != null
        }
        // Only the downloaded DB knows this APK's hash, so its path in the malware list proves
        // that the scan used the new DB.
        assertEquals(listOf(apk.path),
            splash!!.getBundleExtra("key_extra")!!.getParcelableArrayList<MalwareData>("malwareDataList")!!.map { it.path })
    }

    @Test
    fun wifiOnlyOnMobileDataDownloadsNothing() {
        // With isUpdateUsingNetwork false and a TYPE_MOBILE connection, the launch must not
        // download anything.
        AppSettings.isUpdateUsingNetwork = false
        connect(ConnectivityManager.TYPE_MOBILE)
        launch()
        // A real-time wait gives any background download time to run before the test checks that
        // none happened.
        Thread.sleep(1500)
        shadowOf(getMainLooper()).idle()
        // No DB file exists in the data directory, and the version slot still shows the
        // need-update text.
        assertFalse(File(app.applicationInfo.dataDir, "arowana.db").exists())
        assertEquals(app.getString(R.string.app_info_version, "1.0.59", app.getString(R.string.db_need_update), "2.0.34"), versionText())
    }
}
