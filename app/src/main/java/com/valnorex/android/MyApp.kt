/*
 * Application class that sets up process-wide services once at start: preferences, replacement
 * fonts, OneSignal push notifications, the Mobile Ads SDK and the app-open ad manager. It also
 * keeps a static reference to itself.
 */
package com.valnorex.android

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.valnorex.android.helpers.AppOpenManager
import com.valnorex.android.helpers.FontsOverride
import com.valnorex.android.helpers.HmsGmsUtil
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.onesignal.MyNotificationOpenHandler
import com.onesignal.OneSignal

class MyApp : MultiDexApplication() {
    var appOpenManager: AppOpenManager? = null

    companion object {
        private val TAG = "MyApp"

        /**
         * Set in onCreate, so it is null before the application has been created, and only this
         * class can assign it.
         */
        @get:Synchronized
        var instance: MyApp? = null
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so the extra dex files are loaded before any class in them is
        // used.
        MultiDex.install(this)
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        PreferencesHelper.init(this)
        // All four system typeface names are pointed at the same bundled font asset.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/a_li_da_font.ttf")
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/a_li_da_font.ttf")
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/a_li_da_font.ttf")
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/a_li_da_font.ttf")

        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false)
        OneSignal.setNotificationOpenedHandler(MyNotificationOpenHandler(this))

        HmsGmsUtil.isGmsAvailable(this)

        MobileAds.initialize(this)
        MobileAds.setAppMuted(true)

        // Created last, after MobileAds.initialize has been called.
        appOpenManager = AppOpenManager(this)
    }

}
