/*
 * Shows an optimization summary from the launching intent's "memory" and "optimizeTaskTime" string
 * extras, then closes itself three seconds after creation.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import android.os.Handler
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.OptimizeResultBinding

class OptimizeResultActivity : BaseActivity() {
    private val binding by lazy { OptimizeResultBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing intent or extra falls back to an empty string, so both formatted texts still
        // render, just with a blank value.
        val memory: String = intent?.getStringExtra("memory") ?: ""
        binding.optimizeMemory.text = memory
        binding.optimizeResult.text = getString(R.string.optimize_result, memory)
        val optimizeTaskTime: String = intent?.getStringExtra("optimizeTaskTime") ?: ""
        binding.optimizeTaskTime.text = getString(R.string.optimize_taskTime, optimizeTaskTime)
        // Posts finish() to run 3000 ms later on the looper of the thread running onCreate.
        Handler().postDelayed({
            finish()
        }, 3000)
    }
}
