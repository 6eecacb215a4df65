/*
 * Shows the user's risk grade by mapping AppSettings.securityGrade to a grade number from 1 to 5
 * and a risk-percent range, then fills a fixed explanation from three string resources.
 */
package com.jaldalio.onvaccine.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.MySecurityGradeFragmentBinding
import com.jaldalio.onvaccine.util.AppSettings

/** 내 위험도 단계 Fragment */
class RiskGradeFragment : Fragment() {
    private lateinit var binding: MySecurityGradeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MySecurityGradeFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Suppressed because each text is built by joining a resource with literal digits instead of a
     * formatted resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read only here, so a later change to the setting shows only after the view is created
        // again.
        val securityGrade: String = AppSettings.securityGrade

        // Matching is exact and case-sensitive; any other value gives grade 1 with 0%. The
        // branches are not in grade order: "rooting" is grade 4, between "1day" at 3 and "malware"
        // at 5.
        when (securityGrade) {
            "0day" -> {
                binding.gradeNumber.text = "2"
                binding.mySecurityGradeText.text = this.getString(R.string.risk_percent) + " 1 ~ 25%"
            }

            "1day" -> {
                binding.gradeNumber.text = "3"
                binding.mySecurityGradeText.text = this.getString(R.string.risk_percent) + " 26 ~ 50%"
            }

            "malware" -> {
                binding.gradeNumber.text = "5"
                binding.mySecurityGradeText.text = this.getString(R.string.risk_percent) + " 76 ~ 100%"
            }

            "rooting" -> {
                binding.gradeNumber.text = "4"
                binding.mySecurityGradeText.text = this.getString(R.string.risk_percent) + " 51 ~ 75%"
            }

            else -> {
                binding.gradeNumber.text = "1"
                binding.mySecurityGradeText.text = this.getString(R.string.risk_percent) + " 0%"
            }
        }

        // The three resources are joined by single line breaks into one view.
        binding.gradeContentText1.text = this.getString(R.string.grade_content_1) + "\n" +
                this.getString(R.string.grade_content_2) + "\n" +
                this.getString(R.string.grade_content_3)
    }

}
