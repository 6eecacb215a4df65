/*
 * Hosts the settings layout and closes the screen when its back button is tapped, without setting
 * any result.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import com.jaldalio.onvaccine.databinding.ActivitySettingBinding

class SettingActivity : BaseActivity() {

    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
    }
}
