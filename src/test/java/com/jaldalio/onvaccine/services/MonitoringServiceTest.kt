/*
 * Starts the monitoring service fresh before each test and destroys it after. Scans come from two
 * sources: an apk closed after writing in Downloads, reported through the service's file observer,
 * and a package-added broadcast. A clean apk ends in a toast, and malware ends in notification
 * 1001, whose intent opens ResultActivity with the malware list. Notification actions sent as
 * broadcasts turn on the torch or open settings. A timer compares the foreground app with the
 * app-lock list and starts the PIN pad. The foreground app is faked through UsageStatsManager
 * events or, on Android 5, the running process list, and results are awaited by polling.
 */
package com.jaldalio.onvaccine.services

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Looper.getMainLooper
import android.os.Parcel
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.ScanFixture
import com.jaldalio.onvaccine.ScanFixture.Companion.await
import com.jaldalio.onvaccine.installApp
import com.jaldalio.onvaccine.activity.AppLockNumpadActivity
import com.jaldalio.onvaccine.activity.ResultActivity
import com.jaldalio.onvaccine.activity.SettingActivity
import com.jaldalio.onvaccine.data.AppLockData
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.notification.NotificationHelper
import com.jaldalio.onvaccine.util.AppLockSettings
import com.jaldalio.onvaccine.util.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MonitoringServiceTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var scans: ScanFixture
    private lateinit var service: ServiceController<MonitoringService>

    @Before
    fun startService() {
        scans = ScanFixture(context, folder)
        service = Robolectric.buildService(MonitoringService::class.java).create().startCommand(0, 1)
    }

    @After
    fun stopService() {
        // Destroying the service after each test stops its timer, which
        // aDestroyedServiceNoLongerLocksApps shows no longer starts the pad.
        service.destroy()
    }

    private fun malwareNotification() =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1001)

    /** The malware list the notification hands to ResultActivity. */
    private fun reportedMalware(): List<MalwareData> {
        // savedIntent is the intent wrapped by the notification's PendingIntent.
        val intent = shadowOf(malwareNotification().contentIntent).savedIntent
        assertEquals(ResultActivity::class.java.name, intent.component?.className)
        // The malware list is a parcelable ArrayList under malwareDataList, inside the key_extra
        // bundle.
        return intent.getBundleExtra("key_extra")!!.getParcelableArrayList("malwareDataList")!!
    }

    @Test
    fun apkWrittenToDownloadsIsScanned() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The observer is a private field, so it is read by reflection. Calling onEvent directly
        // replaces waiting for a real file system event.
        val observer = MonitoringService::class.java.getDeclaredField("downloadObserver")
            .apply { isAccessible = true }.get(service.get()) as FileObserver

        scans.apk(File(downloads, "clean.apk"), malware = false)
        // CLOSE_WRITE is reported with the file name relative to the watched Downloads folder.
        observer.onEvent(FileObserver.CLOSE_WRITE, "clean.apk")
        await { ShadowToast.getTextOfLatestToast() == context.getString(R.string.normal_app) }

        val malware = scans.apk(File(downloads, "bank.apk"), malware = true)
        observer.onEvent(FileObserver.CLOSE_WRITE, "bank.apk")
        await { malwareNotification() != null }
        // Only the malicious apk is listed, by its full path.
        assertEquals(listOf(malware.path), reportedMalware().map { it.path })
    }

    @Test
    fun installedMalwarePackageIsReported() {
        val apk = scans.apk(folder.newFile("fake-bank.apk"), malware = true)
        installApp("com.fake.bank", apk = apk.path)
        // The broadcast's package: URI names the package installed just before, whose source is
        // the malware apk.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fake.bank")))
        await { malwareNotification() != null }
        // The reported path is the installed package's apk path.
        assertEquals(listOf(apk.path), reportedMalware().map { it.path })
    }

    @Test
    fun notificationButtonsTurnOnTheTorchAndOpenSettings() {
        val cameras = context.getSystemService(CameraManager::class.java)
        // Camera 0 is given a flash so the torch action has a flash to switch on.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", characteristics)

        // The service handles these action strings as plain broadcasts.
        context.sendBroadcast(Intent("NOTIFICATION_ACTION_FLASH_LIGHT"))
        shadowOf(getMainLooper()).idle()
        assertTrue(shadowOf(cameras).getTorchMode("0"))

        context.sendBroadcast(Intent("NOTIFICATION_ACTION_SETTING"))
        shadowOf(getMainLooper()).idle()
        assertEquals(SettingActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }

    @Test
    fun lockedAppInTheForegroundGetsThePinPad() {
        AppLockSettings.setAppLockEnabled(true)
        AppLockSettings.saveAppLockList(arrayListOf(AppLockData("com.example.bank")))
        shadowOf(context.getSystemService(UsageStatsManager::class.java))
            .addEvent("com.example.bank", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)

        // the timer looks every 500 ms, from 3 s after the start
        await { shadowOf(context).peekNextStartedActivity() != null }
        val pad = shadowOf(context).nextStartedActivity
        assertEquals(AppLockNumpadActivity::class.java.name, pad.component?.className)
        // The pad opens in LAUNCH_APP mode and receives the locked app as a parcelable extra.
        assertEquals(AppLockNumpadActivity.InputMode.LAUNCH_APP, pad.getSerializableExtra("APPLOCK_PASSWORD_INPUT_MODE"))
        assertEquals("com.example.bank", pad.getParcelableExtra<AppLockData>("LOCKED_APP")?.packageName)
    }

    @Test
    fun onAndroid5TheForegroundProcessIsTheOneChecked() {
        AppLockSettings.setAppLockEnabled(true)
        AppLockSettings.saveAppLockList(arrayListOf(AppLockData("com.example.bank")))
        // the process list has no set order: a background service comes before the app on screen
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo("com.example.music", 2, arrayOf("com.example.music")).apply { importance = RunningAppProcessInfo.IMPORTANCE_SERVICE },
            RunningAppProcessInfo("com.example.bank", 3, arrayOf("com.example.bank")).apply { importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND }))
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static shared with every later test, so it is set to Lollipop only while
        // waiting and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP)
        try {
            await { shadowOf(context).peekNextStartedActivity() != null }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The process with foreground importance is picked, not the first one listed.
        assertEquals("com.example.bank", shadowOf(context).nextStartedActivity.getParcelableExtra<AppLockData>("LOCKED_APP")?.packageName)
    }

    @Test
    fun aDestroyedServiceNoLongerLocksApps() {
        service.destroy()
        AppLockSettings.setAppLockEnabled(true)
        AppLockSettings.saveAppLockList(arrayListOf(AppLockData("com.example.bank")))
        shadowOf(context.getSystemService(UsageStatsManager::class.java))
            .addEvent("com.example.bank", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        Thread.sleep(4000) // past the timer's first look at 3 s
        // peek leaves the queue untouched; null means no pad was started.
        assertNull(shadowOf(context).peekNextStartedActivity())
    }

    @Test
    fun quickStartNotificationKeepsItsSizeOverRebuilds() {
        AppSettings.setBoolean(AppSettings.QUICK_LAUNCH_MODE_KEY, true)
        // one helper rebuilds the notification for the service's whole life (scan progress, scan end)
        val helper = NotificationHelper(context)
        // Each call rebuilds notification 1000 and measures its content view by writing it to a
        // parcel. The size counts every action the RemoteViews holds, so equal sizes show that a
        // rebuild replaces the content instead of adding to it.
        val size = {
            helper.showRealtimeNotification()
            val parcel = Parcel.obtain()
            shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1000).contentView.writeToParcel(parcel, 0)
            parcel.dataSize().also { parcel.recycle() }
        }
        val first = size()
        // Fifty rebuilds, as a long-running service would make over scan progress and scan ends.
        repeat(50) { size() }
        assertEquals(first, size())
    }
}
