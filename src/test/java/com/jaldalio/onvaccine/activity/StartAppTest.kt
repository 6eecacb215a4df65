/*
 * Starts the app the way a launcher does and follows the intents it fires, covering the first run,
 * a failed token request, the guide page's text size and a denied permission. On the first run the
 * chain is guide pages, splash, main screen, and then terms, permission, network and tutorial
 * prompts, each started by the main screen and answered back to it. The helpers start whatever
 * activity the previous one last requested, so the test follows the app's own order; answer must
 * run after a prompt finishes so the main screen opens the next one. setUp gives the emulated
 * device an ANDROID_ID, external storage and a uid mapped to the app's package.
 */
package com.jaldalio.onvaccine.activity

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gun0912.tedpermission.TedPermissionActivity
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.onvaccine.util.PermissionConstants
import com.jaldalio.stubserver.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app started as Android starts it, from the manifest's launcher intent. The first test is
 * also the README's start command: it prints the main screen's texts and writes its screenshot.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // what a device has: an ANDROID_ID, shared storage, the package of the app's user id
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        ShadowEnvironment.addExternalDir("sdcard")
        // Maps the app's uid to its own package name, so lookups of the calling package resolve to
        // this app.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun firstRunReachesTheMainScreenOnceThroughEveryPrompt() {
        // The stub data path is resolved from the working directory the tests run in.
        TestServer.start(File("stubs/server/data"))
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // All-files access starts denied, so the permission screen has to send the user to the
        // settings first.
        appOps.setMode(ALL_FILES_ACCESS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)

        // guide pages: jump to the last one, then start
        val introduce = next(launch())
        assertTrue(introduce is IntroduceActivity)
        introduce.findViewById<View>(R.id.activity_introduce_jump_txt_view)!!.performClick()
        // Moves the looper clock on by a second so work delayed by the jump runs before the start
        // button is pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        introduce.findViewById<View>(R.id.activity_introduce_app_start_btn)!!.performClick()

        val main = splashToMainScreen(next(introduce))
        // The token arrives from a background request; by then the vulnerability database must
        // also exist.
        idleUntil { ApiConfig.authToken != null }
        assertTrue(app.getDatabasePath("vulnerability.db").exists())

        // terms: agree and confirm
        val terms = next(main) as TermsActivity
        terms.findViewById<View>(R.id.check_box)!!.performClick()
        terms.findViewById<View>(R.id.confirm_button)!!.performClick()
        answer(main, terms)

        // permission: all-files access in the settings, then the storage permissions
        val permission = next(main) as PermissionActivity
        permission.findViewById<View>(R.id.activity_agree_permission_confirm_btn)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        // Access is granted before the settings screen returns; the result code is CANCELED, so
        // the flow can only go on by checking the app op itself.
        appOps.setMode(ALL_FILES_ACCESS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(permission).receiveResult(shadowOf(permission).nextStartedActivity, Activity.RESULT_CANCELED, null)
        answerPermissionRequest(true)
        answer(main, permission)

        // update network: Wi-Fi only
        val network = next(main) as CheckUseNetworkActivity
        network.findViewById<View>(R.id.ok_button)!!.performClick()
        answer(main, network)

        val tutorial = next(main) as OnVaccineTutorialActivity
        tutorial.findViewById<View>(R.id.right_close)!!.performClick()
        assertTrue(tutorial.isFinishing)
        // Closing the tutorial ends the first run: the main screen starts nothing more.
        assertNull(shadowOf(main).nextStartedActivity)

        println("Main screen: " + texts(main.window.decorView).joinToString(" | "))
        val root = main.window.decorView
        // The bitmap takes the laid-out size of the decor view; real pixels are only drawn because
        // the test uses native graphics mode.
        val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screenshot))
        File("target/main-screen.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/main-screen.png")

        // the next start: no guide pages and no prompts
        val nextMain = splashToMainScreen(next(launch()))
        assertNull(shadowOf(nextMain).nextStartedActivity)
    }

    @Test
    fun tokenFailureLeavesTheTokenUnsetAndStillOpensTheMainScreen() {
        // Loopback port 1 normally has no listener, so the token request is expected to fail.
        System.setProperty("onvaccine.server", "http://127.0.0.1:1")
        ApiConfig.authToken = null
        val splash = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Three seconds of looper time play the splash, the real sleep gives the failing request
        // time to finish, and the last idle runs what it posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(500)
        shadowOf(getMainLooper()).idle()

        assertNull(ApiConfig.authToken)
        assertEquals(MainCenterActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun guidePageDrawsTheDetectCountAt10sp() {
        TestServer.start(File("stubs/server/data"))
        val text = Robolectric.setupActivity(IntroduceActivity::class.java).findViewById<TextView>(R.id.detect_count_text)!!
        idleUntil { text.text.isNotEmpty() }
        val span = (text.text as Spanned).getSpans(0, text.length(), AbsoluteSizeSpan::class.java).single()
        // At xxhdpi the density is 3, so 10sp becomes 10 × 3 = 30 pixels; the view's paint is
        // copied first and the span applied on top.
        assertEquals(30f, TextPaint().apply { set(text.paint); span.updateDrawState(this) }.textSize) // 10sp at density 3
    }

    @Test
    fun deniedPermissionKeepsThePermissionScreenOpen() {
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        permission.findViewById<View>(R.id.activity_agree_permission_confirm_btn)!!.performClick()
        answerPermissionRequest(false)

        // the denied message, then the screen's own notice
        val message = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        message.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
        assertFalse(permission.isFinishing)
    }

    /** Starts the app from its launcher intent, as the home screen does. */
    private fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * The class is looked up from the intent's component and built through setup, that is create,
     * start and resume.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** Starts the activity that from started last. */
    private fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    /** The splash plays its animation, then opens the main screen. */
    private fun splashToMainScreen(splash: Activity): Activity {
        assertTrue(splash is IntroActivity)
        // The splash needs three seconds of looper time before it opens the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        return next(splash).also { assertTrue(it is MainCenterActivity) }
    }

    /** Hands the result of a finished prompt back to the main screen. */
    private fun answer(main: Activity, prompt: Activity) {
        assertTrue(prompt.isFinishing)
        // The prompt's own intent stands for the request, and its result code is whatever it set
        // before finishing; no data is returned.
        shadowOf(main).receiveResult(prompt.intent, shadowOf(prompt).resultCode, null)
    }

    /** The user answers the system's request for the storage permissions. */
    private fun answerPermissionRequest(grant: Boolean) {
        // The permission library starts its screen from the application context, so the intent is
        // read from the application's shadow.
        val request = start(shadowOf(app).nextStartedActivity) as TedPermissionActivity
        // Granting in the shadow before the callback makes later permission checks see them as
        // granted.
        if (grant) shadowOf(app).grantPermissions(*PermissionConstants.PERMISSIONS)
        val permissions = shadowOf(request).lastRequestedPermission.requestedPermissions
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(request).nextStartedActivity.action)
        // 0 and -1 are the platform's granted and denied values, one per requested permission.
        request.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { if (grant) 0 else -1 })
    }

    companion object {
        private const val ALL_FILES_ACCESS = "android:manage_external_storage"
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of 50 milliseconds give background work about five seconds before the
        // final assertion fails.
        repeat(100) {
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /**
     * Depth-first collection of the texts of visible views; a hidden view's whole subtree is
     * skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
