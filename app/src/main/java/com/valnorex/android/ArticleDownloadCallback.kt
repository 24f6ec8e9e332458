/*
 * Retrofit callback that takes the first item of a downloaded article resource and hands it to
 * MobileArticleActivity, either to share it or to mark it as a favourite, depending on the flag
 * given at construction.
 */
package com.valnorex.android

import com.valnorex.android.model.ArticleAdsResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleDownloadCallback(
    private val isShareAction: Boolean,
    private val activity: MobileArticleActivity
) : Callback<ArticleAdsResource> {

    override fun onResponse(
        call: Call<ArticleAdsResource>,
        response: Response<ArticleAdsResource>
    ) {
        val articleAdsResource = response.body()
        if (response.isSuccessful) {
            if (articleAdsResource != null) {
                val articleAdsList = articleAdsResource.resource
                // An unsuccessful response, a null body or an empty list all end with no call to
                // the activity, and a failed request does nothing either.
                if (articleAdsList.size > 0) {
                    if (isShareAction) {
                        activity.shareArticle(articleAdsList[0])
                    } else {
                        activity.favouriteArticle(articleAdsList[0])
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<ArticleAdsResource>, t: Throwable) {

    }
}
