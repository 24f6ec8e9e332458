/*
 * When a native ad fails to load, hides that row's ad container and its ads label so the slot
 * takes no space.
 */
package com.valnorex.android.adapters

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoaderAdListener(
    private val holder: ArticleListingAdapter.NativeAdsViewHolder
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        holder.adContainer.visibility = View.GONE
        holder.tvAds.visibility = View.GONE
    }
}
