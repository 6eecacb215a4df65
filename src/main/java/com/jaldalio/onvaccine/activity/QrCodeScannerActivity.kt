/*
 * Hosts the camera screen used for QR capture and hands decoding and camera handling to the ZXing
 * embedded CaptureManager. onCreate builds the manager around the barcode view, configures it from
 * the launching intent and any saved state, and starts decoding. The resume, pause, destroy and
 * save-state callbacks are then forwarded, so the camera follows the activity's lifecycle. The
 * back button only closes the screen.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.QrcodeScannerBinding
import com.journeyapps.barcodescanner.CaptureManager

class QrCodeScannerActivity : AppCompatActivity(), View.OnClickListener {

    private val binding: QrcodeScannerBinding by lazy {
        QrcodeScannerBinding.inflate(layoutInflater)
    }

    /**
     * Set in onCreate; the safe calls turn the forwarding methods into no-ops if it was never
     * created.
     */
    private var captureManager: CaptureManager? = null

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btn_back -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        captureManager = CaptureManager(this, binding.barcodeScanner)
        // Must run before decode so that settings carried in the intent, such as the QR-only
        // format, apply to the scan.
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
        binding.backButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }
}
