/*
 * Glide target that draws straight into an ImageView: placeholder and error drawables are shown
 * with CENTER_INSIDE, so they are never scaled up, and the loaded bitmap with CENTER_CROP, so it
 * fills the view. HeaderCoverTarget and TwoColumnCoverTarget only choose which row image view it
 * draws into.
 */
package com.valnorex.android.adapters

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.transition.Transition
import com.valnorex.android.helpers.CustomTarget

open class ColumnImageTarget(private val imageView: ImageView) : CustomTarget<Bitmap>() {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        imageView.setImageDrawable(placeholder)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        imageView.setImageDrawable(errorDrawable)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing
    }
}
