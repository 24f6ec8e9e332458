/*
 * Measures as usual, then resets the height from the measured width and the drawable's aspect
 * ratio.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

// Keeps the image's proportions: the height follows the measured width
open class AdjustableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val image = drawable
        if (image != null && image.intrinsicWidth > 0 && image.intrinsicHeight > 0) {
            val width = measuredWidth
            // Integer math: a width of 1080 with a 1600×900 image gives 1080*900/1600 = 607;
            // multiplying first keeps precision.
            setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
        }
    }
}
