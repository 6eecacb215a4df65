/*
 * Drives the night-scan alarm and the boot receiver. Before each test, night scanning is turned on
 * and the alarm is scheduled. Each test then sets the local clock by swapping the default time
 * zone and sets the battery state by a sticky broadcast, fires the alarm and checks what follows.
 * At 2 am on a charger the alarm holds its broadcast open while installed apps are scanned, stores
 * a log in the Realm store and sets the alarm again. At 2 pm it only sets the alarm again. The
 * boot test checks that the monitoring service and the alarm come back according to the settings.
 */
package com.jaldalio.onvaccine.receiver

import android.app.AlarmManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper.getMainLooper
import com.jaldalio.onvaccine.ScanFixture
import com.jaldalio.onvaccine.ScanFixture.Companion.await
import com.jaldalio.onvaccine.installApp
import com.jaldalio.onvaccine.data.LogRealmHelper
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.NightScanAlarms
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NightScanTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private val alarms by lazy { shadowOf(context.getSystemService(AlarmManager::class.java)) }
    /**
     * The zone at construction is put back after each test, because clockAt changes the JVM-wide
     * default.
     */
    private val timeZone = TimeZone.getDefault()
    private lateinit var scans: ScanFixture

    @Before
    fun nightScanOn() {
        scans = ScanFixture(context, folder)
        AppSettings.setBoolean(AppSettings.NIGHT_SCAN_MODE_KEY, true)
        NightScanAlarms.scheduleNightScanAlarm(context)
    }

    @After
    fun restoreClock() {
        TimeZone.setDefault(timeZone)
    }

    /** Local time becomes about hh:30 now, by the time zone. */
    private fun clockAt(hour: Int) {
        val day = 24 * 60
        // Minutes since midnight UTC, since currentTimeMillis counts from the UTC epoch and
        // ignores the default zone.
        val utcMinute = (System.currentTimeMillis() / 60000 % day).toInt()
        // The offset is the wanted local minute minus the UTC minute. Adding a day makes it
        // positive, and adding half a day before the last modulo and taking it off after centres
        // it in -720..719. Example: at UTC 20:00 (1200) with hour 2, the wanted minute is 150;
        // 150-1200 is -1050, plus 1440 gives 390, plus 720 gives 1110, modulo 1440 is 1110, minus
        // 720 gives 390. That is a +6:30 zone, so local time is 02:30.
        val offset = ((hour * 60 + 30 - utcMinute) % day + day + day / 2) % day - day / 2
        // SimpleTimeZone takes its offset in milliseconds, hence the factor of 60000.
        TimeZone.setDefault(SimpleTimeZone(offset * 60000, "night"))
    }

    private fun battery(plugged: Int, level: Int) {
        // The broadcast is sticky, so a receiver registered for battery changes later still gets
        // this plug state and level.
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // Idling delivers the broadcast to the receivers already registered.
        shadowOf(getMainLooper()).idle()
    }

    private fun fireAlarm() {
        // The !! fails the test at once if no alarm is scheduled.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun at2amWithTheChargerInTheAlarmScansAndRearms() {
        installApp("com.fake.bank", apk = scans.apk(folder.newFile("bank.apk"), malware = true).path)
        clockAt(2)
        battery(BatteryManager.BATTERY_PLUGGED_AC, 50)
        // The receiver instance is taken before firing so that its async pending result can be
        // inspected afterwards.
        val receiver = shadowOf(context).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<NightScanAlarmReceiver>().first()
        fireAlarm()
        // Right after firing no alarm is pending; the next one appears only once the scan's log is
        // stored, as checked below.
        assertNull(alarms.peekNextScheduledAlarm())
        // the alarm's broadcast stays active through the scan and ends once the result is saved
        assertTrue(shadowOf(receiver).wentAsync())
        // The future belongs to the pending result the receiver took with goAsync.
        val broadcast = Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future
        assertFalse(broadcast.isDone)

        // Each round polls with a new helper until the scan's log is stored.
        await { LogRealmHelper(context).logDataList?.isNotEmpty() == true }
        val log = LogRealmHelper(context).logDataList!!.single()
        assertEquals("black", log.maliciousLevel)
        // One malware apk was installed above, so one detection is expected.
        assertEquals(1, log.detectedCount)
        assertNotNull(alarms.peekNextScheduledAlarm())
        await { broadcast.isDone }
    }

    @Test
    fun at2pmTheChargerOnlyRearms() {
        clockAt(14)
        battery(0, 30)
        fireAlarm()
        // Plugging in after an afternoon alarm must not start a scan. The two seconds of looper
        // time give any such scan the chance to store a log.
        battery(BatteryManager.BATTERY_PLUGGED_USB, 30)
        assertNotNull(alarms.peekNextScheduledAlarm())
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(LogRealmHelper(context).logDataList.isNullOrEmpty())
    }

    @Test
    fun bootRestartsWhatTheSettingsSay() {
        alarms.nextScheduledAlarm // a reboot clears the alarm
        AppSettings.setBoolean(AppSettings.REAL_TIME_SCAN_MODE_KEY, true)
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(getMainLooper()).idle()
        // nextStartedService takes the intent off the queue as it reads it, so the second boot
        // below starts from an empty queue.
        assertEquals(MonitoringService::class.java.name, shadowOf(context).nextStartedService.component?.className)
        assertNotNull(alarms.nextScheduledAlarm)

        AppSettings.setBoolean(AppSettings.REAL_TIME_SCAN_MODE_KEY, false)
        AppSettings.setBoolean(AppSettings.NIGHT_SCAN_MODE_KEY, false)
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(getMainLooper()).idle()
        // With both modes off, the second boot starts no service and sets no alarm.
        assertNull(shadowOf(context).nextStartedService)
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
