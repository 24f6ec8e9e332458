/*
 * Feeds a ViewPager a short list of slider fragments as if it were endless, mapping every page
 * position back onto the list by remainder. addSliderContentFragmentList must run before the pager
 * queries the adapter, because the list is lateinit and reading it earlier throws.
 */
package com.valnorex.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valnorex.android.fragments.SliderContentFragment

import java.util.ArrayList

class SliderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private lateinit var sliderContentFragmentArrayList: ArrayList<SliderContentFragment>

    fun addSliderContentFragmentList(sliderContentFragmentArrayList: ArrayList<SliderContentFragment>){
        this.sliderContentFragmentArrayList = sliderContentFragmentArrayList
    }

    override fun getItem(position: Int): Fragment {
        return try {
            // Wrap the position around the list so the slider loops
            val virtualPos = position % sliderContentFragmentArrayList.size
            // With three fragments, position 7 gives 7 % 3 = 1, so the second fragment is shown
            // again.
            sliderContentFragmentArrayList[virtualPos]
        } catch (e: ArithmeticException) {
            sliderContentFragmentArrayList[position]
        }
    }

    override fun getItemId(position: Int): Long {
        return try {
            val virtualPos = position % sliderContentFragmentArrayList.size
            // FragmentPagerAdapter finds an already-added fragment by this id, so positions that
            // wrap to the same fragment share one id and reuse that fragment.
            sliderContentFragmentArrayList[virtualPos].hashCode().toLong()
        } catch (e: ArithmeticException) {
            sliderContentFragmentArrayList[position].hashCode().toLong()
        }
    }

    // Effectively endless, so the pager can keep scrolling; empty when there is nothing to show
    override fun getCount(): Int {
        return if (sliderContentFragmentArrayList.isEmpty()) 0 else Int.MAX_VALUE
    }
}
