/*
 * Shows a swipeable guide built from MainPagerAdapter pages, with a page indicator, a jump link
 * and a start button. onCreate must set pageCount from the adapter before any page change, because
 * both the jump path and the page listener compare against pageCount - 1. Jumping moves the pager
 * to the last page, which fires the listener. On that page, after a short delay, only the start
 * button shows, and pressing it records the guide as seen and opens IntroActivity.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jaldalio.onvaccine.adapter.MainPagerAdapter
import com.jaldalio.onvaccine.databinding.ActivityIntroduceBinding
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.Logger

class IntroduceActivity : AppCompatActivity() {

    private val binding: ActivityIntroduceBinding by lazy { ActivityIntroduceBinding.inflate(layoutInflater) }
    /**
     * Number of guide pages. It stays 0 until onCreate reads it from the adapter, so the last
     * index is pageCount - 1 (for 4 pages, index 3).
     */
    var pageCount = 0
    
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger.log("current activity_introduce page ::: $position")

            binding.indicator.setSelection(position)
            val handler = Handler(Looper.getMainLooper())
            // Each selection posts its own 600 ms runnable bound to its own position, so quick
            // swipes apply their visibility changes in the order they were posted.
            handler.postDelayed({
                // 마지막 페이지에서는 앱 시작 버튼만 보여준다
                if (position == pageCount - 1) {
                    binding.jumpTextView.visibility = View.GONE
                    binding.indicator.visibility = View.GONE

                    binding.appStartButton.visibility = View.VISIBLE
                    binding.appStartButton.setOnClickListener { onFinishClick() }
                } else {
                    binding.jumpTextView.visibility = View.VISIBLE
                    binding.indicator.visibility = View.VISIBLE

                    binding.appStartButton.visibility = View.GONE
                }
            }, 600)
        }
    }

    // 가이드 페이지를 종료하고, 인트로액티비티로 이동한다
    fun onFinishClick() {
        AppSettings.hideIntroduce()
        startActivity(Intent(this, IntroActivity::class.java))
        // Finishing takes the guide off the back stack, so pressing back from IntroActivity does
        // not come back here.
        finish()
    }

    // 가이드 페이지 중 마지막 페이지로 넘어간다
    private fun onJumpClick(v: View) {
        moveToLastPage()
    }

    private fun moveToLastPage() {
        val lastPage = pageCount - 1
        binding.viewPager.currentItem = lastPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        
        val adapter = MainPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        pageCount = adapter.getCount()
        binding.indicator.setCount(pageCount)

        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        
        binding.jumpTextView.setOnClickListener { onJumpClick(it) }
    }
}
