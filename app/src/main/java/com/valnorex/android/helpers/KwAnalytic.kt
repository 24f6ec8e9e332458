/*
 * Logs a screen_view event to Firebase Analytics that carries the given screen name.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

object KwAnalytic {
    fun sendAnalytics(screenName: String?, mContext: Context) {
        Log.i("GA", "Setting screen name: $screenName")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        //set event
        val bundle = Bundle()
        // The name goes under the screen_name parameter, and a null is passed through unchanged.
        bundle.putString("screen_name", screenName)
        mFirebaseAnalytics.logEvent("screen_view", bundle)
    }
}
