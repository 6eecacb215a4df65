/*
 * Starts a QR scan as soon as it opens and pulls the first web URL out of the scanned text. It
 * sends that URL to a remote scan API and shows the verdict, plus a link preview when one can be
 * fetched. The result comes back through onActivityResult and passes to extractUrl, then
 * sendScanUrl, whose Retrofit callback wraps the outcome in a ScanUrlData tagged with one of the
 * status constants. startPreviewLoad fetches the preview on a background thread and hands both
 * results to showScanResult and showPreview on the UI thread. The flash button starts disabled and
 * is enabled only for some verdicts.
 */
package com.jaldalio.onvaccine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.PatternsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.ScanUrlData
import com.jaldalio.onvaccine.data.UrlPreviewData
import com.jaldalio.onvaccine.databinding.QrcodeScanBinding
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.onvaccine.util.AppLockSettings
import com.jaldalio.onvaccine.util.Logger
import com.jaldalio.onvaccine.util.UrlPreviewFetcher
import api.ApiService
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrCodeScanActivity : AppCompatActivity(), View.OnClickListener {

    private val binding: QrcodeScanBinding by lazy {
        QrcodeScanBinding.inflate(layoutInflater)
    }

    /**
     * Status values that the API callbacks set on ScanUrlData and that showScanResult matches to
     * pick its message; any other value blanks the status text.
     */
    private val statusSuccess = 1
    private val statusNetworkError = -1
    private val statusServerError = -2

    /**
     * Created in onCreate; while it is null, sendScanUrl enqueues nothing and no result ever
     * reaches the screen.
     */
    private var scanApi: ApiService? = null

    /**
     * Returns the first substring matched by the web-URL autolink pattern, or an empty string when
     * nothing matches; callers treat empty as "no URL". The lint suppression covers the restricted
     * PatternsCompat.AUTOLINK_WEB_URL field.
     */
    @SuppressLint("RestrictedApi")
    fun extractUrl(text: String?): String {
        val matcher = PatternsCompat.AUTOLINK_WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else ""
    }

    /**
     * Posts the URL to the scan API. Every outcome, whether success, HTTP error or failure,
     * continues to startPreviewLoad with the same url, so the screen always receives some result.
     */
    private fun sendScanUrl(url: String) {
        // The JSON body carries form "QR", an empty message and the extracted URL.
        val sendJsonType = JsonObject()
        sendJsonType.addProperty("form", "QR")
        sendJsonType.addProperty("message", "")
        sendJsonType.addProperty("url", url)
        Logger.debug("[scanUrl] sendJsonType: $sendJsonType")
        val call = scanApi?.scanUrl(sendJsonType)
        call?.enqueue(object : Callback<ScanUrlData> {
            override fun onResponse(
                call: Call<ScanUrlData>,
                response: Response<ScanUrlData>
            ) {
                // When both checks pass, the object from response.body() is reused and marked with
                // statusSuccess and response.code(). Otherwise a server-error placeholder with empty
                // strings still reaches the UI.
                val scanUrlData: ScanUrlData = if (response.isSuccessful && response.body() != null) {
                    response.body()!!.apply {
                        status = statusSuccess
                        responseCode = response.code()
                    }
                } else {
                    ScanUrlData(
                        statusServerError,
                        response.code(),
                        "", "", "",
                    )
                }
                startPreviewLoad(url, scanUrlData)
            }

            override fun onFailure(call: Call<ScanUrlData>, t: Throwable) {
                // Only the log line differs here; both kinds of failure produce the same
                // statusNetworkError result with response code 0.
                if (t is IOException) {
                    Logger.error("callScanUrl IOException failure")
                } else {
                    Logger.error("callScanUrl failure")
                }
                val scanUrlData = ScanUrlData(
                    statusNetworkError,
                    0,
                    "", "", ""
                )
                startPreviewLoad(url, scanUrlData)
                call.cancel()
            }
        })
    }

    /**
     * Start a background preview fetch (skipped for malicious URLs) and apply both preview and
     * scan result to the UI only after the preview completes.
     */
    private fun startPreviewLoad(url: String, scanUrlData: ScanUrlData) {
        Thread {
            // The comparison ignores case, so a type of "m" also skips the fetch and leaves
            // preview null.
            val preview = if (!scanUrlData.type.equals("M", true)) {
                UrlPreviewFetcher(this).fetchPreview(url)
            } else {
                null
            }
            runOnUiThread { showScanResult(url, scanUrlData, preview) }
        }.start()
    }

    private fun openInBrowser(input: String) {
        if (input.isNotEmpty()) {
            val url = if (input.startsWith("http://") || input.startsWith("https://")) {
                input
            } else {
                "http://$input"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    /**
     * Runs on the UI thread. It shows the preview first when there is one, then swaps the hint for
     * the bottom panel. It also puts the scanned URL into timeText, which onClick later reads back
     * to open the browser.
     */
    private fun showScanResult(url: String, scanUrlData: ScanUrlData, preview: UrlPreviewData?) {
        if (preview != null) {
            showPreview(preview)
        }

        binding.hintText.visibility = View.GONE
        binding.bottomLayout.visibility = View.VISIBLE
        binding.timeText.text = url
        when(scanUrlData.status) {
            statusSuccess -> {
                var message = ""
                // Type letters are compared ignoring case. A type other than M, U, S or N leaves
                // the message empty. Only U and N enable the flash button, which onCreate
                // disables.
                when {
                    scanUrlData.type.equals("M", true) -> {
                        // The malicious verdict gives a multi-line message with the marker,
                        // category and diagnosis date; trimIndent strips the shared leading
                        // indentation.
                        message = """
                        ${getString(R.string.QrCode_scanResult_isMalicious, "O")}
                        ${getString(R.string.QrCode_scanResult_category, scanUrlData.category)}
                        ${getString(R.string.QrCode_scanResult_diagnosisDate, scanUrlData.date)}
                        """.trimIndent()
                    }

                    scanUrlData.type.equals("U", true) -> {
                        binding.flashButton.isEnabled = true
                        message = getString(R.string.QrCode_scanResult_isMalicious, getString(R.string.QrCode_scanResult_unknown))
                    }

                    scanUrlData.type.equals("S", true) -> {
                        message = getString(R.string.QrCode_scanResult_isMalicious, getString(R.string.QrCode_scanResult_suspicious))
                    }

                    scanUrlData.type.equals("N", true) -> {
                        binding.flashButton.isEnabled = true
                        message = getString(R.string.QrCode_scanResult_isMalicious, "X")
                    }
                }
                binding.statusText.text = message
            }
            statusNetworkError -> { binding.statusText.text = getString(R.string.QrCode_scanResult_networkError) }
            statusServerError -> { binding.statusText.text = getString(R.string.QrCode_scanResult_serverError) }
            else -> { binding.statusText.text = "" }
        }
    }

    /**
     * With an empty image URL nothing is shown, not even the title and description. Otherwise the
     * result area and spinner appear while Glide loads the image into albumImage.
     */
    private fun showPreview(preview: UrlPreviewData) {
        if (preview.imageUrl.isEmpty()) return

        binding.resultLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE

        Glide.with(this)
            .load(preview.imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE
                    // Returning false leaves the result to Glide, so the image (or, on failure,
                    // its error handling) still reaches albumImage; both callbacks only hide the
                    // spinner.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE
                    return false
                }
            })
            .into(binding.albumImage)

        // Title and description are set at once, without waiting for the image load to finish.
        binding.resultText.text = preview.title
        binding.tipText.text = preview.description
    }

    /**
     * Reacts only to the scanner's request code. Any result other than RESULT_OK, such as a
     * cancelled scan, closes this screen as well. A scan whose text holds no web URL only updates
     * the hint text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("requestCode: $requestCode, resultCode: $resultCode")
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                // A null parse result or null contents becomes an empty string, which extractUrl
                // turns into "no URL".
                val resultContents = result?.contents ?: ""
                val extractedUrl = extractUrl(resultContents)
                if (extractedUrl.isNotEmpty()) {
                    sendScanUrl(extractedUrl)
                } else {
                    runOnUiThread {
                        Logger.debug("url is empty, result: $resultContents")
                        binding.hintText.text = getString(R.string.QrCode_scanResult_no_url)
                    }
                }
            } else {
                finish()
            }
        }
    }

    override fun onClick(view: View?) {
        // Expects a non-null view and logs its id's resource entry name.
        Logger.debug("[onClick] ${resources.getResourceEntryName(view!!.id)}")
        when (view.id) {
            R.id.btn_back -> finish()
            // Re-runs extractUrl on the text shown in timeText, so only the matched URL part is
            // opened.
            R.id.btn_openBrowser -> openInBrowser(extractUrl(binding.timeText.text.toString()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Opens QrCodeScannerActivity as the capture screen, limited to QR codes, with no beep and
        // rotation allowed. The scan result comes back through onActivityResult.
        IntentIntegrator(this)
            .setOrientationLocked(false)
            .setDesiredBarcodeFormats("QR_CODE")
            .setCaptureActivity(QrCodeScannerActivity::class.java)
            .setBeepEnabled(false)
            .initiateScan()
        binding.backImage.setOnClickListener(this)
        binding.flashButton.isEnabled = false
        binding.flashButton.setOnClickListener(this)// when connection failed => disable, after scan the link, depend on connected results to decide it enabled or not.
        // The scan result can only arrive after onCreate returns, so scanApi is already set by the
        // time sendScanUrl runs.
        scanApi = ApiConfig.createApiService()
    }

    override fun onResume() {
        super.onResume()
        AppLockSettings.onActivityResumed()
    }
}
