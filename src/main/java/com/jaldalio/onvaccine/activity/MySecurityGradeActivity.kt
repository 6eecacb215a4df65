/*
 * Screen titled my_security_grade_2 that places a RiskGradeFragment in the
 * my_security_grade_fragment container, with a binding click listener that closes the activity.
 */
package com.jaldalio.onvaccine.activity

import android.os.Bundle
import android.view.View
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.MySecurityGradeBinding
import com.jaldalio.onvaccine.fragment.RiskGradeFragment

class MySecurityGradeActivity : BaseActivity() {

    private val binding: MySecurityGradeBinding by lazy { MySecurityGradeBinding.inflate(layoutInflater) }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.setTitle(getString(R.string.my_security_grade_2))

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // replace, not add, leaves a single fragment in the container even when onCreate runs
        // again after the activity is recreated.
        transaction.replace(R.id.my_security_grade_fragment, RiskGradeFragment())
        transaction.commit()
        
        binding.setClickListener { v -> onBackClick(v) }
    }
}
