/*
 * Robolectric tests for QrCodeScanActivity that fake a zxing scan result and check what the screen
 * shows for malicious URLs, normal URLs, text without a URL and a failed server lookup. setUp
 * writes the stub server's URL list, starts TestServer and stores a real token in the shared
 * ApiConfig.authToken so the activity's lookups are accepted. It also starts a loopback HTTP
 * server that supplies the page a normal URL previews. Each test calls scan, which launches the
 * activity, returns the capture result to it and pumps the main looper until a view changes, then
 * checks the views.
 */
package com.jaldalio.onvaccine.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.zxing.client.android.Intents
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.stubserver.TestServer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class QrCodeScanActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var pages: HttpServer
    private lateinit var activity: QrCodeScanActivity

    @Before
    fun setUp() {
        val data = folder.newFolder("server")
        File(data, "app").mkdir()
        File(data, "app/urls.txt").writeText("malware.example M 악성코드유포 2025-11-20\n127.0.0.1 N 정상 2025-09-15\n")
        TestServer.start(data)
        // The token is kept in a static field, so every request the activity makes later carries
        // it; serverErrorShowsTheServerErrorText overwrites it to make the lookup fail.
        ApiConfig.authToken = ApiConfig.createApiService()
            .getApiToken(JsonObject().apply { addProperty("username", "qr") }).execute().body()!!.token
        // the page a normal URL leads to, with a title and an image for its preview
        pages = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Port 0 above lets the system choose a free port, which the normal-URL test reads back
        // from pages.address.port; the page's title is what tv_result must show.
        pages.createContext("/page") { exchange ->
            val body = "<html><head><title>로컬 페이지</title></head><body><img src=\"/a.png\"></body></html>".toByteArray()
            // The length is the UTF-8 byte count, not the character count, so the Korean title is
            // sent in full.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        pages.start()
    }

    @After
    fun tearDown() = pages.stop(0)

    /**
     * The non-null assertion fails the test at once if the layout has no view with that id.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** Scans text with the zxing capture screen the activity starts, then waits for the answer. */
    private fun scan(text: String, answered: () -> Boolean) {
        // setupActivity runs the activity through resume, and by then it has already asked for the
        // capture screen, which the next line reads back.
        activity = Robolectric.setupActivity(QrCodeScanActivity::class.java)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(QrCodeScannerActivity::class.java.name, capture.component!!.className)
        // The result is matched to the request intent just read, so it reaches the activity's
        // onActivityResult as a real scan would.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
            Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"))
        // The lookup runs off the main thread, so the loop sleeps, then drains the main looper to
        // run the posted UI update; after 20 seconds the assertion fails the test.
        val end = System.currentTimeMillis() + 20000
        while (!answered()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
    }

    @Test
    fun captureScreenShowsTheCameraViewAndBackCloses() {
        val capture = Robolectric.buildActivity(QrCodeScannerActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.zxing_barcode_surface)!!.visibility)
        capture.findViewById<View>(R.id.btn_back)!!.performClick()
        assertTrue(capture.isFinishing)
    }

    @Test
    fun maliciousUrlShowsVerdictCategoryAndDateWithoutPreview() {
        scan("http://malware.example/app.apk") { text(R.id.tv_status).isNotEmpty() }
        assertEquals("악성 여부: O\n분류: 악성코드유포\n진단일: 2025-11-20", text(R.id.tv_status))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_result)!!.visibility)
        assertFalse(activity.findViewById<View>(R.id.btn_openBrowser)!!.isEnabled)
    }

    @Test
    fun normalUrlShowsPreviewAndOpensInTheBrowser() {
        val url = "http://127.0.0.1:${pages.address.port}/page"
        // The scanned text has words before the URL, so the activity must pick the URL out of it;
        // tv_time then shows only the URL.
        scan("방문: $url") { text(R.id.tv_status).isNotEmpty() }
        assertEquals("악성 여부: X", text(R.id.tv_status))
        assertEquals("로컬 페이지", text(R.id.tv_result))
        assertEquals(url, text(R.id.tv_time))

        activity.findViewById<View>(R.id.btn_openBrowser)!!.performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
    }

    @Test
    fun textWithoutUrlShowsTheHint() {
        // tv_hint starts out holding QrCode_hint, so the wait ends as soon as the activity
        // replaces it.
        scan("안녕하세요") { text(R.id.tv_hint) != activity.getString(R.string.QrCode_hint) }
        assertEquals(activity.getString(R.string.QrCode_scanResult_no_url), text(R.id.tv_hint))
    }

    @Test
    fun serverErrorShowsTheServerErrorText() {
        // A token the stub server never issued makes the lookup fail, which the screen must report
        // with the serverError text.
        ApiConfig.authToken = "expired"
        scan("http://www.example.com/") { text(R.id.tv_status).isNotEmpty() }
        assertEquals(activity.getString(R.string.QrCode_scanResult_serverError), text(R.id.tv_status))
    }
}
