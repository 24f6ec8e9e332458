/*
 * Callback contract that hands its implementer a dark-mode on/off flag.
 */
package com.valnorex.android.room

interface CallBackDarkModeListener {
    fun callBackDarkMode(isDarkMode: Boolean)
}
