/*
 * Shows a guide layout as its own screen and closes when confirm is tapped, returning no result.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.onvaccine.databinding.ActivityGuideDialogBinding
import com.jaldalio.onvaccine.util.Logger

class GuideDialogActivity : AppCompatActivity(), View.OnClickListener {

    private val binding: ActivityGuideDialogBinding by lazy {
        ActivityGuideDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.confirmButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val idName = resources.getResourceEntryName(view!!.id)
        Logger.debug("[onClick]$idName")

        // Only the confirm button is wired to this listener, so the single branch covers every
        // click.
        when (view) {
            binding.confirmButton -> {
                finish()
            }
        }
    }
}
