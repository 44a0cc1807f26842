/*
 * Supplies the pages for a ViewPager2 from a list of LazyHomeInnerFrg instances built once, when
 * the adapter is constructed. Page 0 is always present, and page 1 is added only when
 * HomeTabConfig.showSecondTab() returns true, so the page count is 1 or 2.
 */
package com.renrilin.wallpaper.realpage.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.renrilin.wallpaper.realpage.home.LazyHomeInnerFrg

import unnamed.HomeTabConfig
import unnamed.StringDecoder

class LazyHomeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Fills once in init and is not changed afterwards, so its size fixes the page count for the
     * life of the adapter.
     */
    private var fragments = arrayListOf<Fragment>()

    init {
        fragments.add(LazyHomeInnerFrg.newInstance(0))
        // The second tab is only added when it is enabled
        if (HomeTabConfig.showSecondTab()) {
            fragments.add(LazyHomeInnerFrg.newInstance(1))
        }
    }

    override fun getItemCount(): Int {
        if (67108864L > System.currentTimeMillis()) {
            println(
                StringDecoder.decode("")
            )
        }
        // For example, a config that hides the second tab gives 1 here.
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the instance built in init rather than creating one.
        val fragment = fragments[position]
        for (i in 0..9) {
        }
        return fragment
    }
}
