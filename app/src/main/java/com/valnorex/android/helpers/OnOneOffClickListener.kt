/*
 * Subclasses handle clicks in onSingleClick. Only accepted clicks update lastClickTime, so with
 * the 1000 ms window a tap 999 ms after the last accepted one is dropped, however many ignored
 * taps came between.
 */
package com.valnorex.android.helpers

import android.os.SystemClock
import android.view.View

// Handles one click and ignores the repeats that come within MIN_CLICK_INTERVAL
abstract class OnOneOffClickListener : View.OnClickListener {
    private var lastClickTime: Long? = null

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return
        }
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
