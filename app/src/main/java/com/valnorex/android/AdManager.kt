/*
 * Loads and shows full-screen interstitial ads through the Google Mobile Ads SDK, and once an ad
 * closes or fails to show it opens MobileArticleActivity with the chosen article.
 * loadInterstitialAd fills one shared mInterstitialAd slot in the background. Callers read that
 * slot with getAdManagerInterstitialAd and pass a non-null ad to showAd. Until a load succeeds,
 * the getter returns null.
 */
package com.valnorex.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAds

object AdManager {

    private val TAG = "AdManager"

    private const val AD_INTERSTITIAL_UNIT =
        "YOUR_AD_UNIT_ID"
    /**
     * Holds the most recently loaded ad. Only the load callbacks write it, so it stays null until
     * the first load finishes and goes back to null whenever a load fails.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Returns at once, and the result arrives later on one of the two callbacks below, so a getter
     * call made right after this still sees the previous value.
     */
    fun loadInterstitialAd(context: Context) {
        InterstitialAd.load(
            context,
            AD_INTERSTITIAL_UNIT,
            getAdManagerAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    Log.e(TAG, "interstitial load " + interstitialAd.adUnitId)
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e(
                        TAG,
                        "interstitial onAdFailedToLoad $AD_INTERSTITIAL_UNIT"
                    )
                    mInterstitialAd = null
                }
            })
    }

    fun getAdManagerInterstitialAd(): InterstitialAd? {
        return mInterstitialAd
    }

    private fun getAdManagerAdRequest(): AdManagerAdRequest {
        return AdManagerAdRequest.Builder().build()
    }

    /**
     * Dismissal and failure to show lead to the same place: the article goes into the intent under
     * the extra key mobile_article and the article click counter resets to 0, so the reader
     * reaches the article whether or not the ad appeared.
     */
    fun showAd(adManagerInterstitialAd: InterstitialAd, activity: Activity, articleAds: ArticleAds) {
        adManagerInterstitialAd.show(activity)
        adManagerInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                Log.d("InterstialAd", "onAdClosed")
                val intent =
                    Intent(activity, MobileArticleActivity::class.java)
                intent.putExtra("mobile_article", articleAds)
                activity.startActivity(intent)
                PreferencesHelper.setArticleClickedCount(0)
            }
            override fun onAdFailedToShowFullScreenContent(adFailedToShowFullScreenContentCallback: AdError) {
                super.onAdFailedToShowFullScreenContent(adFailedToShowFullScreenContentCallback)
                Log.d("InterstialAd", "onAdClosed")
                val intent =
                    Intent(activity, MobileArticleActivity::class.java)
                intent.putExtra("mobile_article", articleAds)
                activity.startActivity(intent)
                PreferencesHelper.setArticleClickedCount(0)
            }
        }
    }
}
