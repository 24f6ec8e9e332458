package com.valnorex.android.fragments

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

// Avoids RecyclerView's "Inconsistency detected" crash when the list is cleared and refilled
class LinearLayoutManagerWrapper(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
