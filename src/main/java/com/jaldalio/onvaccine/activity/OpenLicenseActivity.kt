/*
 * Shows a license page bundled in the app's assets inside a WebView with both scrollbars hidden,
 * and the back button returns to the previous screen.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import com.jaldalio.onvaccine.databinding.ActivityOpenLicenceBinding

class OpenLicenseActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens in onCreate when setContentView needs the root view.
     */
    private val binding: ActivityOpenLicenceBinding by lazy {
        ActivityOpenLicenceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.wvMain.isVerticalScrollBarEnabled = false
        binding.wvMain.isHorizontalScrollBarEnabled = false
        binding.wvMain.loadUrl("file:///android_asset/html/openLicence.html")

        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}
