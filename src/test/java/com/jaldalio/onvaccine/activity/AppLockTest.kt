/*
 * Drives the app-lock PIN pad and the lock list through real clicks. Each test first clears the
 * stored PIN and the lock list. The PIN is stored as encryptSHA256 of the digit list's string
 * form, for example "[1, 2, 3, 4]". Tests start the pad in ENTER, CHANGE or LAUNCH_APP mode
 * through intent extras and tap digits by resource id. They then check the stored hash, the next
 * started activity, any dialogs and each app's isLocked flag. The last test covers the pad's
 * static foreground flag when one activity finishes and the next resumes, and checks that the pad
 * unregisters its lifecycle callbacks.
 */
package com.jaldalio.onvaccine.activity

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.activity.AppLockNumpadActivity.InputMode
import com.jaldalio.onvaccine.data.AppLockData
import com.jaldalio.onvaccine.installApp
import com.jaldalio.onvaccine.util.AppLockSettings
import com.jaldalio.onvaccine.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The stored form of PIN 1234, which the pad is expected to save and compare against.
     */
    private val pin = AppUtils.encryptSHA256("[1, 2, 3, 4]")

    /**
     * The lock settings persist across activities and across tests, so they are reset before each
     * test.
     */
    @Before
    fun clearLockState() {
        AppLockSettings.setPassword("")
        AppLockSettings.saveAppLockList(arrayListOf())
    }

    @Test
    fun firstUseSetsThePinTwiceThenOpensTheList() {
        // the main screen asks for ENTER; with no PIN stored the pad sets one
        val main = Robolectric.buildActivity(MainCenterActivity::class.java).setup().get()
        shadowOf(main).clearNextStartedActivities()
        // The main screen may start a first-run screen during setup; clearing the started intents
        // above makes nextStartedActivity the pad.
        main.requireViewById<View>(R.id.btn_app_lock).performClick()
        val pad = Robolectric.buildActivity(AppLockNumpadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(pad, "1234")
        // With no PIN stored, four digits switch the pad to its confirm prompt instead of checking
        // them.
        assertEquals(context.getString(R.string.appLock_password_setting_retry_description), text(pad, R.id.tv_description))
        // A confirmation that does not match shows the error and saves nothing, so the stored
        // password stays empty.
        tap(pad, "1235")
        assertEquals(View.VISIBLE, pad.requireViewById<View>(R.id.tv_passwordIncorrect).visibility)
        assertEquals("", AppLockSettings.getPassword())

        // only the confirmation is typed again
        tap(pad, "1234")
        assertEquals(pin, AppLockSettings.getPassword())
        assertEquals(AppLockActivity::class.java.name, shadowOf(pad).nextStartedActivity.component?.className)
    }

    @Test
    fun enterOpensTheListOnlyWithTheRightPin() {
        AppLockSettings.setPassword(pin)
        val pad = start(InputMode.ENTER)
        // Five wrong four-digit entries in a row bring up the incorrect-password dialog and start
        // no activity.
        repeat(5) { tap(pad, "9999") }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.appLock_password_incorrect_dialog_title), dialog.requireViewById<TextView>(R.id.tv_hdr_title).text.toString())
        assertEquals(null, shadowOf(pad).nextStartedActivity)

        // Confirming the dialog finishes the pad. A new pad still accepts the right PIN, so the
        // lockout does not carry over to it.
        dialog.requireViewById<View>(R.id.confirm_text_view).performClick()
        assertTrue(pad.isFinishing)

        val again = start(InputMode.ENTER)
        tap(again, "1234")
        assertEquals(AppLockActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun changeAsksForTheNewPinTwice() {
        AppLockSettings.setPassword(pin)
        val pad = start(InputMode.CHANGE)
        // CHANGE does not ask for the old PIN. The first entry is the new PIN, and nothing is
        // saved until the same digits are typed again.
        tap(pad, "5678")
        assertEquals(pin, AppLockSettings.getPassword())
        tap(pad, "5678")
        assertEquals(AppUtils.encryptSHA256("[5, 6, 7, 8]"), AppLockSettings.getPassword())

        // A confirmation dialog follows the change, and only its confirm button moves on to the
        // lock list.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.confirm_text_view).performClick()
        assertEquals(AppLockActivity::class.java.name, shadowOf(pad).nextStartedActivity.component?.className)
    }

    @Test
    fun launchAppWithTheRightPinUnlocksThatApp() {
        AppLockSettings.setPassword(pin)
        AppLockSettings.saveAppLockList(arrayListOf(AppLockData("com.example.bank"), AppLockData("com.example.chat")))
        // LAUNCH_APP carries the locked app as a Parcelable extra, and the back button is hidden
        // in this mode.
        val pad = start(InputMode.LAUNCH_APP, AppLockData("com.example.bank"))
        assertEquals(View.GONE, pad.requireViewById<View>(R.id.btn_back).visibility)

        // The right PIN finishes the pad and clears isLocked only for the package that matches;
        // the other entry stays locked.
        tap(pad, "1234")
        assertTrue(pad.isFinishing)
        val list = AppLockSettings.getAppLockList()
        assertFalse(list[0].isLocked)
        assertTrue(list[1].isLocked)
        // leaving the app for this one locks it again
        AppLockSettings.onActivityResumed()
        assertTrue(AppLockSettings.getAppLockList()[0].isLocked)
    }

    @Test
    fun lockingAnAppSavesItAndCountsIt() {
        // Usage access and overlay drawing are granted and the lock is enabled, so the screen
        // loads its app list.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        installApp("com.example.bank", action = Intent.ACTION_MAIN)
        installApp("com.example.chat", action = Intent.ACTION_MAIN)
        AppLockSettings.setAppLockEnabled(true)

        val screen = Robolectric.buildActivity(AppLockActivity::class.java).setup().get()
        // Runs the posted main-looper work before any rows are read.
        shadowOf(getMainLooper()).idle()
        val list = screen.requireViewById<RecyclerView>(R.id.app_lock_app_list_rv)
        assertEquals(context.getString(R.string.appLock_useAppCount, 0), text(screen, R.id.app_lock_app_count_tv))

        // the second row (chat) is locked and moves to the top
        list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<SwitchCompat>(R.id.item_app_lock_sw).performClick()
        shadowOf(getMainLooper()).idle()
        // Only the app that was switched on is saved to the lock list, and the count text follows
        // the list size, going from 0 to 1.
        assertEquals(listOf("com.example.chat"), AppLockSettings.getAppLockList().map { it.packageName })
        assertEquals(context.getString(R.string.appLock_useAppCount, 1), text(screen, R.id.app_lock_app_count_tv))
        // After the move, position 0 holds the locked app with its switch on.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<SwitchCompat>(R.id.item_app_lock_sw).isChecked)
    }

    @Test
    fun theListStaysForegroundAfterThePadStopsAndThePadIsReleased() {
        AppLockSettings.setPassword(pin)
        // Kept as a controller rather than calling .get(), so the lifecycle steps below can be run
        // one at a time.
        val pad = Robolectric.buildActivity(AppLockNumpadActivity::class.java, Intent(context, AppLockNumpadActivity::class.java)
            .putExtra("APPLOCK_PASSWORD_INPUT_MODE", InputMode.ENTER)).setup()
        tap(pad.get(), "1234")
        // the list resumes before the finished pad stops
        pad.pause()
        // The list activity resumes between the pad's pause and its stop, which is the order
        // Android uses when one activity replaces another.
        Robolectric.buildActivity(AppLockActivity::class.java, shadowOf(pad.get()).nextStartedActivity).setup()
        pad.stop()
        // isForeground still reports true after the pad stops, because the list resumed after the
        // pad paused.
        assertTrue(AppLockNumpadActivity.isForeground())
        pad.destroy()
        // Reads the application's private callback list by reflection to confirm that destroy
        // unregistered the pad.
        assertFalse(ReflectionHelpers.getField<ArrayList<*>>(context, "mActivityLifecycleCallbacks").contains(pad.get()))
    }

    /**
     * Both extras use the keys the pad reads; lockedApp defaults to null for modes that have no
     * target app.
     */
    private fun start(mode: InputMode, lockedApp: AppLockData? = null): AppLockNumpadActivity {
        val intent = Intent(context, AppLockNumpadActivity::class.java)
            .putExtra("APPLOCK_PASSWORD_INPUT_MODE", mode)
            .putExtra("LOCKED_APP", lockedApp)
        return Robolectric.buildActivity(AppLockNumpadActivity::class.java, intent).setup().get()
    }

    // taps the numpad keys as a user does
    private fun tap(pad: AppLockNumpadActivity, digits: String) {
        // Key ids are looked up by name, numpad_0 to numpad_9, so every character in digits must
        // be a digit or the lookup finds no view.
        digits.forEach { pad.requireViewById<View>(pad.resources.getIdentifier("numpad_$it", "id", pad.packageName)).performClick() }
        shadowOf(getMainLooper()).idle()
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()
}
