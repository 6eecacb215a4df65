/*
 * Asks whether updates may use mobile data. OK records that the question was answered, stores the
 * radio choice in AppSettings, returns result code 9003 to the caller and closes.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.onvaccine.databinding.ActivityCheckUseNetworkBinding
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.Logger

class CheckUseNetworkActivity : AppCompatActivity(), View.OnClickListener {

    private val binding by lazy { ActivityCheckUseNetworkBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.okButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val idName = resources.getResourceEntryName(view!!.id)
        Logger.debug("[onClick] $idName clicked")

        when (view) {
            binding.okButton -> {
                Logger.debug("checkedRadioButtonId:  ${resources.getResourceEntryName(binding.networkRadioGroup.checkedRadioButtonId)}")
                AppSettings.setUsingNetworkChecked()
                binding.run {
                    // True only when the mobile-data radio is the checked one; any other choice,
                    // or none, stores false.
                    AppSettings.isUpdateUsingNetwork = mobileDataRadio.isChecked
                }
                setResult(9003)
                finish()
            }
        }
    }
}
