/*
 * Full-screen tutorial overlay locked to portrait, closed by its close control or by back. Either
 * way, AppSettings.hideTutorial is recorded and the activity fades out.
 */
package com.jaldalio.onvaccine.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import com.jaldalio.onvaccine.databinding.TutorialViewBinding
import com.jaldalio.onvaccine.util.AppSettings

class OnVaccineTutorialActivity : Activity() {

    private val binding: TutorialViewBinding by lazy { TutorialViewBinding.inflate(layoutInflater) }
    
    private fun onNextClick(v: View) {
        finishTutorial()
    }

    private fun finishTutorial() {
        AppSettings.hideTutorial()
        finish()

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed already finishes the activity. finishTutorial still runs to record
        // the flag and set the fade transition.
        finishTutorial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(binding.root)
        
        binding.rightClose.setOnClickListener { onNextClick(it) }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 every orientation request is dropped, including the portrait lock in onCreate,
        // so the default orientation stays.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
}
