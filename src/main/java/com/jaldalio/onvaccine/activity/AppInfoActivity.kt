/*
 * Shows the app's about screen. onCreate builds a version line from a fixed app version, the
 * pattern database's update value and the VaccineManager API version, then sends every button to
 * the one onClick. Terms and privacy go through openLink, which prefers an external viewer and
 * falls back to the in-app WebViewActivity. The licence button always uses WebViewActivity, and
 * the manual button copies a bundled PDF into private storage and hands it to a PDF viewer.
 */
package com.jaldalio.onvaccine.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.AppInfoBinding
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.vaccinemanager.VaccineManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/*
    Class for AppInfo Activity
 */
class AppInfoActivity: BaseActivity(), View.OnClickListener {

    /**
     * Created on first access; onClick compares the clicked view against these same view
     * instances.
     */
    private val binding by lazy { AppInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val manager = VaccineManager(this)
        // When no pattern database version with a date is recorded, the version line shows the
        // "needs update" text instead of the updated value.
        val dbVersion = manager.getCurrentPatternDbVersion()?.updated ?: getString(R.string.db_need_update)

        binding.versionText.text = getString(R.string.app_info_version,
            "1.0.59", dbVersion, VaccineManager.getApiVersion())

        binding.btnBack.setOnClickListener(this)
        binding.btnOpenTerms.setOnClickListener(this)
        binding.btnOpenLicence.setOnClickListener(this)
        binding.btnDownloadManual.setOnClickListener(this)
        binding.privacyButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches by view identity, so a click from any view not listed here does nothing.
        when (v) {
            binding.btnBack -> { finish() }
            binding.btnOpenTerms -> { openLink("https://www.company.example/terms", "WEB_VIEW_TYPE_TERMS") }
            binding.privacyButton -> { openLink("https://www.company.example/privacy", "WEB_VIEW_TYPE_PRIVACY") }
            binding.btnOpenLicence -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("com.jaldalio.onvaccine.webViewType", "WEB_VIEW_TYPE_OPEN_LICENSE")
                startActivity(intent)
            }
            binding.btnDownloadManual -> { openUserManual() }
        }
    }

    /*
        Method for open URL
     */
    private fun openLink(url: String, type: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("com.jaldalio.onvaccine.webViewType", type)
            startActivity(intent)
        }
    }

    /*
        Method for open user manual
     */
    private fun openUserManual() {
        val fileName = "OnAV_B2C_User_Manual.pdf"
        var input: InputStream? = null
        var fileOut: FileOutputStream? = null
        try {
            val file = File(filesDir, fileName)
            input = assets.open("pdf" + File.separator + fileName)
            if (!file.exists()) { file.createNewFile() }
            // FileOutputStream truncates an existing file, so each tap rewrites the copy from the
            // asset instead of appending to it.
            fileOut = FileOutputStream(file)
            val buf = ByteArray(4096)
            if (input.available() > 0) {
                while (true) {
                    val readCnt = input.read(buf)
                    // read returns -1 at end of stream; each pass writes only readCnt bytes, so a
                    // short last block, say 1000 of 4096, adds no stale bytes from the buffer.
                    if (readCnt == -1) { break }
                    fileOut.write(buf, 0, readCnt)
                }
                fileOut.flush()
            }

            val pdfIntent = Intent(Intent.ACTION_VIEW)
            // From API 23 the file is shared through FileProvider under the package-name authority
            // with read and write URI grants; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                pdfIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                pdfIntent.setDataAndType(FileProvider.getUriForFile(this, "com.jaldalio.onvaccine", file), "application/pdf")
            } else {
                pdfIntent.setDataAndType(Uri.fromFile(file), "application/pdf")
                pdfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // If no app can show PDFs, this throws and the catch tells the user.
            startActivity(pdfIntent)
        } catch (e: Exception) {
            AppUtils.showToast(this, getString(R.string.manual_open_fail))
        } finally {
            // Close errors are swallowed so cleanup cannot throw out of finally or replace the
            // toast already shown.
            try {
                input?.close()
                fileOut?.close()
            } catch (e: IOException) {
            }
        }
    }
}
