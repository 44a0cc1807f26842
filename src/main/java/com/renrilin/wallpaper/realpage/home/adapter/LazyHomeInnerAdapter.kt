/*
 * Builds one LazyHomeSecInnerFrg page per entry of the category list given at construction, so the
 * page count is the list size. Each page receives its entry's id and name, its own position, and
 * the adapter-wide type and settingType values, all read only when ViewPager2 asks for that page.
 */
package com.renrilin.wallpaper.realpage.home.adapter

import android.os.Build

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.renrilin.wallpaper.bean.WallPaperCategoryBean
import com.renrilin.wallpaper.realpage.home.LazyHomeSecInnerFrg

import unnamed.StringDecoder

/**
 * The constructor values are fixed for the adapter's lifetime, and each one reaches every page it
 * creates; mTitleList order decides page order.
 */
class LazyHomeInnerAdapter(private val type: Int, private val mTitleList: List<WallPaperCategoryBean>, private val settingType: Int, fragment:Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        if (67108864L > System.currentTimeMillis()) {
            println(
                StringDecoder.decode("")
            )
        }
        return mTitleList.size
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment is created on every call, so ViewPager2 controls its lifecycle; position
        // must be within mTitleList or indexing throws.
        val fragment = LazyHomeSecInnerFrg.newInstance(mTitleList[position].id, type, position, mTitleList[position].getName(), settingType)
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return fragment
    }
}
