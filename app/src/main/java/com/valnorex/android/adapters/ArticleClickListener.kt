/*
 * Tap handler for an article row: reads the click count, interstitial switch and interval from
 * PreferencesHelper, asks AdManager to preload or show an interstitial, and otherwise starts
 * MobileArticleActivity with the article and stores the count plus one. Taps repeated within
 * OnOneOffClickListener's interval never get here.
 */
package com.valnorex.android.adapters

import android.content.Intent
import android.view.View

import com.valnorex.android.AdManager
import com.valnorex.android.MobileArticleActivity
import com.valnorex.android.helpers.OnOneOffClickListener
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAds

// Opens the article; every Nth open shows the interstitial, which is loaded a few opens ahead
class ArticleClickListener(
    private val adapter: ArticleListingAdapter,
    private val articleAds: ArticleAds
) : OnOneOffClickListener() {

    override fun onSingleClick(v: View) {
        val context = adapter.context
        val articleClickedCount = PreferencesHelper.getArticleClickedCount()
        val interstitialIndicator = PreferencesHelper.getInterstitialIndicator()
        val countInterstitial = PreferencesHelper.getCountInterstitial()

        val interstitialLimit = countInterstitial?.toInt() ?: 5
        val isInterstitialOn = interstitialIndicator.equals("on", ignoreCase = true)

        // With the default limit of 5, counts of 4 and above try to show the ad, and a count of 2
        // starts loading it two opens early.
        if (articleClickedCount >= interstitialLimit - 1 && isInterstitialOn) {
            val adManagerInterstitial = AdManager.getAdManagerInterstitialAd()
            if (adManagerInterstitial != null) {
                AdManager.showAd(adManagerInterstitial, context, articleAds)
                // Returning here skips opening the article and incrementing the count, so the next
                // tap still meets the threshold.
                return
            }
            AdManager.loadInterstitialAd(context)
        } else if (articleClickedCount == interstitialLimit - 3 && isInterstitialOn) {
            AdManager.loadInterstitialAd(context)
        }

        val intent = Intent(context, MobileArticleActivity::class.java)
        intent.putExtra("mobile_article", articleAds)
        context.startActivity(intent)
        PreferencesHelper.setArticleClickedCount(articleClickedCount + 1)
    }
}
