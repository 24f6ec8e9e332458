/*
 * Ad listener for a banner row: on load it caches the AdManagerAdView on the article item, moves
 * it into the row's container and sizes the container to the ad; on failure it hides the container
 * and its label.
 */
package com.valnorex.android.adapters

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.model.ArticleAds

class BannerAdListener(
    private val holder: ArticleListingAdapter.MyBannerView,
    private val adView: AdManagerAdView,
    private val articleAds: ArticleAds,
    private val adapter: ArticleListingAdapter
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Keep the loaded view so a rebind shows it again without a new request
        articleAds.adManagerAdView = adView
        holder.adContainer.removeAllViews()
        holder.adContainer.addView(adView)
        val adHeight = adView.adSize?.height
        // AdSize heights are in dp, hence the conversion; with no size or a height of 0, the
        // container keeps its current height.
        if (adHeight != null && adHeight > 0) {
            holder.adContainer.layoutParams.height = MyUtility.convertDpToPixel(adHeight.toFloat(), adapter.context)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        holder.adContainer.visibility = View.GONE
        holder.tvAds.visibility = View.GONE
    }
}
