/*
 * Shows an app-open ad when the process comes to the foreground on SplashActivity, as long as an
 * on/off flag and a minimum interval from PreferencesHelper allow it. Activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity, and the process onStart
 * decides whether to try. showAdIfAvailable displays a cached ad that is younger than four hours.
 * Otherwise fetchAd loads one, and its load callback calls showAdIfAvailable again, so a fresh
 * load is shown right away. Showing an ad stores the time in PreferencesHelper, and the next
 * onStart compares against that time.
 */
package com.valnorex.android.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.valnorex.android.MyApp
import com.valnorex.android.SplashActivity

import java.util.Date

class AppOpenManager(private val myApplication: MyApp) :
    DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Cached ad, set on load and cleared on dismissal, so a dismissed ad is never shown twice.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Observable flag that is set true once an ad loads and again when one shows, and false on
     * dismissal or on failure to show.
     */
    var isShowingAd = MutableLiveData<Boolean>()
    private var currentActivity: Activity? = null
    /**
     * Epoch milliseconds of the last successful load, compared against the four-hour limit.
     */
    private var loadTime: Long = 0

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        private const val AD_UNIT_ID = "YOUR_AD_UNIT_ID"
    }

    /**
     * Registering here means that creating the manager is enough to receive both activity and
     * process callbacks.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        if(currentActivity != null) {
            if(currentActivity is SplashActivity) {
                val openAdsIndicator = PreferencesHelper.getOpenAdsIndicator()
                val openAdsFrequency = PreferencesHelper.getOpenAdsFrequency()
                val lastOpenAdsSeconds = PreferencesHelper.getLastOpenAdsSeconds()
                // A null frequency counts as zero seconds, so any elapsed second passes. Example:
                // frequency 3600, last shown at 1000 and now 4700 give 3700 > 3600, so an ad is
                // attempted.
                val openAdsFrequencySeconds = openAdsFrequency?.toLong() ?: 0L

                val currentSeconds = System.currentTimeMillis() / 1000
                if (openAdsIndicator.equals("on", ignoreCase = true)) {
                    if(currentSeconds - lastOpenAdsSeconds > openAdsFrequencySeconds) {
                        showAdIfAvailable()
                    }
                }
            }
        }
    }

    private fun fetchAd() {
        // Skips a second load while a usable ad is cached.
        if(isAdAvailable()) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
                isShowingAd.value = true
                showAdIfAvailable()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(LOG_TAG, loadAdError.message)
            }
        }

        val request = getAdRequest()
        loadCallback?.let { AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, it) }
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = (Date().time) - loadTime
        // Example: numHours 4 gives 14,400,000 ms, so an ad loaded 4 hours and 1 ms ago is no
        // longer available.
        val numMilliSecondsPerHour = 3600000 * numHours
        return dateDifference < numMilliSecondsPerHour
    }

    fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun showAdIfAvailable() {
        if (isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.")

            val fullScreenCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd.value = false
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAd.value = false
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd.value = true
                    val currentSeconds = System.currentTimeMillis() / 1000
                    PreferencesHelper.setLastOpenAdsSeconds(currentSeconds)
                }
            }

            appOpenAd?.fullScreenContentCallback = fullScreenCallback
            // With no tracked activity the ad stays cached and nothing is shown.
            currentActivity?.let { appOpenAd?.show(it) }
        } else {
            Log.d(LOG_TAG, "Can not show ad.")
            fetchAd()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference, even when it is not the tracked one.
        currentActivity = null
    }
}
