/*
 * One listing row tagged by view_type, holding a single entry, a slider list or a two-column list,
 * each nullable.
 */
package com.valnorex.android.model

import com.valnorex.android.enums.ViewType

data class ArticleAdsListing (
    val view_type: ViewType,
    val articleAds: ArticleAds?,
    val articleSliderContainer: List<ArticleAds>?,
    val twoColumnArticleContainer: List<ArticleAds>?,
)
