/*
 * Shows a two-tab statistics screen where a grade tab and a statistics tab share one fragment
 * container. onCreate wires three buttons to onClick and opens the grade fragment first. onClick
 * checks what the container currently holds, so a tab already on screen is not reloaded. It then
 * swaps both buttons' icons and text colours so only one looks active, and replaces the fragment
 * through showFragment.
 */
package com.jaldalio.onvaccine.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.ActivityStatisticBinding
import com.jaldalio.onvaccine.fragment.RiskGradeFragment
import com.jaldalio.onvaccine.fragment.StatisticFragment
import com.jaldalio.onvaccine.util.Logger

class StatisticActivity : AppCompatActivity(), View.OnClickListener {

    private val binding by lazy { ActivityStatisticBinding.inflate(layoutInflater) }
    /**
     * This is the activity itself. It is used only for the API 21+ getDrawable calls.
     */
    private val context: Context = this
    /**
     * The hex strings are parsed by Color.parseColor: the dark one marks the active tab and the
     * grey one the inactive tab.
     */
    private val selectedColor = "#040404"
    private val unselectedColor = "#aeaeae"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.backButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.detailButton.setOnClickListener(this)

        showFragment(RiskGradeFragment())
    }

    override fun onClick(v: View) {
        Logger.log("[onClick] ${resources.getResourceEntryName(v.id)} clicked")
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_myGrade -> {
                // This returns early when the grade fragment is already shown, so a repeated tap
                // creates no new fragment or transaction.
                if ((supportFragmentManager.findFragmentById(R.id.fragmentContainer)) is RiskGradeFragment) return
                // Context.getDrawable exists from API 21. Older versions fall back to
                // Resources.getDrawable, which is deprecated.
                if (Build.VERSION.SDK_INT >= 21) {
                    // detailButton carries the statistics icon and shareButton the grade icon;
                    // exactly one of the pair is set to the active drawable.
                    binding.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(R.drawable.icon_statistic_inactive), null, null)
                    binding.shareButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(R.drawable.icon_grade_active), null, null)
                } else {
                    binding.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_statistic_inactive), null, null)
                    binding.shareButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_grade_active), null, null)
                }
                binding.detailButton.setTextColor(Color.parseColor(unselectedColor))
                binding.shareButton.setTextColor(Color.parseColor(selectedColor))
                showFragment(RiskGradeFragment())
            }
            R.id.btn_statistic -> {
                if ((supportFragmentManager.findFragmentById(R.id.fragmentContainer)) is StatisticFragment) return
                if (Build.VERSION.SDK_INT >= 21) {
                    binding.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(R.drawable.icon_statistic_active), null, null)
                    binding.shareButton.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(R.drawable.icon_grade_inactive), null, null)
                } else {
                    binding.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_statistic_active), null, null)
                    binding.shareButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_grade_inactive), null, null)
                }
                binding.detailButton.setTextColor(Color.parseColor(selectedColor))
                binding.shareButton.setTextColor(Color.parseColor(unselectedColor))
                showFragment(StatisticFragment())
            }
        }
    }

    /**
     * replace removes whatever the container holds. Nothing is added to the back stack, so back
     * leaves the activity. commit schedules the transaction instead of running it at once, so the
     * container check in onClick can still see the old fragment for a moment.
     */
    private fun showFragment(fragment: Fragment) = supportFragmentManager.beginTransaction().apply { replace(R.id.fragmentContainer, fragment) }.commit()
}
