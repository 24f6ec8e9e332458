/*
 * A separate type with AdjustableImageView's width-driven height, unchanged.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.util.AttributeSet

class AdjustableImageViewTwoColumn(context: Context, attrs: AttributeSet?) : AdjustableImageView(context, attrs)
