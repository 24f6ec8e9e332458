/*
 * Reports whether Google Play services is usable on the device and logs the answer.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object HmsGmsUtil {
    private const val TAG = "HmsGmsUtil"
    fun isGmsAvailable(context: Context?): Boolean {
        var isGmsAvailable = false
        if (context != null) {
            // Check whether GMS Core (APK) is available.
            val gmsStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            // Only SUCCESS counts, so any other status, or a null context, yields false.
            if (gmsStatus == ConnectionResult.SUCCESS) {
                // GMS Core (APK) is available.
                isGmsAvailable = true
            }
        }
        Log.i(TAG, "isGmsAvailable: $isGmsAvailable")
        return isGmsAvailable
    }
}
