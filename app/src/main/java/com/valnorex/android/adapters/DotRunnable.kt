/*
 * Each run wraps pageSliderPosition to 0 at the page count, shows that page and reposts itself on
 * dotHandler, so three pages cycle 0, 1, 2, 0; a null dotHandler stops the cycle.
 */
package com.valnorex.android.adapters

// Advances the slider by one page every SLIDE_DELAY milliseconds
class DotRunnable(
    private val holder: ArticleListingAdapter.MySliderView,
    private val adapter: SliderPagerAdapter
) : Runnable {

    override fun run() {
        if (holder.pageSliderPosition >= adapter.count) {
            holder.pageSliderPosition = 0
        }
        holder.sliderViewPager.setCurrentItem(holder.pageSliderPosition, true)
        holder.pageSliderPosition++
        holder.dotHandler?.postDelayed(this, SLIDE_DELAY)
    }

    companion object {
        private const val SLIDE_DELAY = 4000L
    }
}
