/*
 * Gson wrapper for a response whose resource array holds ArticleAds items.
 */
package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

data class ArticleAdsResource(
    @SerializedName("resource")
    var resource: List<ArticleAds>
)
