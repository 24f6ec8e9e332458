/*
 * Draws one dot per page into the container and keeps the dot of the pager's current page
 * selected. setPageCount must be called before show, because show builds pageCount dots, registers
 * this listener on the pager and marks the current page at once. After that, every page change
 * reselects the matching dot.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

class MyPageIndicator(
    private val context: Context,
    private val container: LinearLayout,
    private val viewPager: ViewPager,
    private val drawableRes: Int
) : ViewPager.SimpleOnPageChangeListener() {
    private var pageCount = 0

    fun setPageCount(count: Int) {
        pageCount = count
    }

    fun show() {
        container.removeAllViews()
        val margin = MyUtility.convertDpToPixel(4f, context)
        for (i in 0 until pageCount) {
            val dot = ImageView(context)
            dot.setImageResource(drawableRes)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, 0, margin, 0)
            container.addView(dot, params)
        }
        viewPager.addOnPageChangeListener(this)
        onPageSelected(viewPager.currentItem)
    }

    // The slider's pager is endless: its position wraps around the page count
    override fun onPageSelected(position: Int) {
        // Guards the modulo below against division by zero when show ran before any page count was
        // set.
        if (pageCount == 0) {
            return
        }
        // For example, position 7 with 3 pages selects dot 1.
        val current = position % pageCount
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isSelected = i == current
        }
    }
}
