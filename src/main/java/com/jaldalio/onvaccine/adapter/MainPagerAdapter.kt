/*
 * Feeds a pager three intro pages, each an IntroFragment built from its own position.
 */
package com.jaldalio.onvaccine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jaldalio.onvaccine.fragment.IntroFragment

/**
 * 가이드 페이지: 세 장의 IntroFragment.
 */
class MainPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 3

    /**
     * Called only with positions 0, 1 and 2, as getCount allows, so each page gets its own index.
     */
    override fun getItem(position: Int): Fragment = IntroFragment.newInstance(position)
}
