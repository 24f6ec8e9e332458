/*
 * Records the pages the user swipes to in pageSliderPosition, so DotRunnable's auto-advance
 * continues from the chosen page.
 */
package com.valnorex.android.adapters

import androidx.viewpager.widget.ViewPager

class SliderPageChangeListener(
    private val holder: ArticleListingAdapter.MySliderView
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        holder.pageSliderPosition = position
    }
}
