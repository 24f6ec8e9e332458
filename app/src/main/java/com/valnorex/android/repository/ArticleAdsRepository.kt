/*
 * Fetches a page of items from the REST service and turns it into typed rows for a list screen,
 * mixing articles with ad rows. Both fetch methods enqueue the same request and return a LiveData
 * at once. The callback fills that LiveData later, posting an empty list on an HTTP error, a null
 * body or a network failure. Each successful non-empty response also updates two repository-wide
 * LiveData values, the last article post date and a comma-joined ID string. When isHMS is set, ad
 * slots take rows from a fixed list of five Huawei ad rows instead of the server's ads, and
 * getArticles can rebuild a full page into a slider, two-article rows and ads at fixed positions.
 */
package com.valnorex.android.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnorex.android.enums.ViewType
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.model.ArticleAdsListing
import com.valnorex.android.model.ArticleAdsResource
import com.valnorex.android.networking.RestService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleAdsRepository
{
    companion object
    {
        private val TAG = ArticleAdsRepository::class.simpleName
    }

    // Both fetch methods write this on every successful non-empty response, so it holds the value
    // from whichever response arrived last, and it stays unset until then.
    private val liveDataLastPostDate = MutableLiveData<String>()
    // Receives the StringBuilder instance built in the callback, holding article IDs in response
    // order joined by commas, for example "12,15,20"; it is empty when the page held only ads.
    private val liveDataStringBuilder = MutableLiveData<StringBuilder>()

    val lastPostDate : LiveData<String>
        get() = liveDataLastPostDate

    val stringBuilder : LiveData<StringBuilder>
        get() = liveDataStringBuilder

    // Maps each item one-to-one in response order, with no slider layout, so a page of 3 articles
    // and 1 ad yields 4 rows unless the Huawei rows have run out.
    fun getMoreArticles(isHMS: Boolean, isGCM: Boolean, endPoint : String, limit : Int, filter : String?, offset : Int?, order : String?, platform : String?)
            : LiveData<List<ArticleAdsListing>>
    {
        val data = MutableLiveData<List<ArticleAdsListing>>()

        RestService.create().getArticles(endPoint, limit, filter, offset, order, platform).enqueue(object : Callback<ArticleAdsResource>
        {
            override fun onResponse(call: Call<ArticleAdsResource>, response: Response<ArticleAdsResource>)
            {
                val dataResource = response.body()
                if(response.isSuccessful && dataResource != null)
                {
                    val listings = ArrayList<ArticleAdsListing>()
                    val articles = dataResource.resource

                    // An empty resource list posts an empty listing and leaves lastPostDate and
                    // stringBuilder at their previous values.
                    if(articles.size > 0)
                    {
                        val IDs = StringBuilder()
                        var lastPostDate = ""
                        var huaweiIndex = 0

                        for(article in articles)
                        {
                            // A non-null dfp_id marks the item as an ad, and anything else is
                            // treated as an article.
                            if(article.dfp_id != null)
                            {
                                // The condition holds whenever isHMS is true, whatever isGCM is.
                                // Server ads are then replaced in order by the five Huawei rows,
                                // and any ad past the fifth adds no row.
                                if(isHMS && !isGCM || isGCM && isHMS)
                                {
                                    if(huaweiIndex < getHuaweiAds().size)
                                        listings.add(getHuaweiAds()[huaweiIndex++])
                                }
                                else
                                {
                                    // A weight of 1 selects the native banner layout, and every
                                    // other weight selects the plain banner.
                                    if(article.weight == 1)
                                        listings.add(ArticleAdsListing(ViewType.NATIVE_BANNER_VIEW_TYPE, article, null, null))
                                    else
                                        listings.add(ArticleAdsListing(ViewType.BANNER_VIEW_TYPE, article, null, null))
                                }
                            }
                            else
                            {
                                // Overwritten for each article, so it ends as the post_date of the
                                // last article in response order.
                                lastPostDate = article.post_date
                                IDs.append(article.ID)
                                IDs.append(",")

                                listings.add(ArticleAdsListing(ViewType.ARTICLE_VIEW_TYPE, article, null, null))
                            }
                        }
                        // The guard skips the trim when no article was seen, so an all-ad page
                        // posts an empty builder.
                        if(IDs.isNotEmpty())
                            IDs.deleteCharAt(IDs.length - 1) // Remove last ','

                        liveDataLastPostDate.postValue(lastPostDate)
                        liveDataStringBuilder.postValue(IDs)
                    }

                    data.postValue(listings)
                }
                else
                {
                    data.postValue(arrayListOf())
                }
            }

            override fun onFailure(call: Call<ArticleAdsResource>, t: Throwable)
            {
                data.postValue(arrayListOf())
            }

        })
        return data
    }

    // First classifies items as getMoreArticles does, while also collecting articles and ads into
    // separate lists. When the response fills the requested limit, that per-item list is discarded
    // and the page is rebuilt as a slider followed by a fixed pattern of ads and article rows.
    fun getArticles(isHMS: Boolean, isGCM: Boolean, endPoint : String, limit : Int, filter: String?, offset: Int?, order: String?, platform: String?)
            : LiveData<List<ArticleAdsListing>>
    {
        val data = MutableLiveData<List<ArticleAdsListing>>()

        RestService.create().getArticles(endPoint, limit, filter, offset, order, platform).enqueue(object : Callback<ArticleAdsResource>
        {
            override fun onResponse(call: Call<ArticleAdsResource>, response: Response<ArticleAdsResource>)
            {
                val dataResource = response.body()
                Log.e(TAG, "Endpoint : $endPoint")
                Log.e(TAG, "Response : ${response.code()}")
                Log.e(TAG, "Response code : ${response.body()}")
                if(response.isSuccessful && dataResource != null)
                {
                    val listings = ArrayList<ArticleAdsListing>()
                    val resources = dataResource.resource

                    if(resources.size > 0)
                    {
                        val IDs = StringBuilder()
                        var lastPostDate = ""
                        val articles = ArrayList<ArticleAds>()
                        val adsList = ArrayList<ArticleAds>()
                        var huaweiIndex = 0

                        for(resource in resources)
                        {
                            if(resource.dfp_id != null)
                            {
                                adsList.add(resource)

                                if(isHMS && !isGCM || isGCM && isHMS)
                                {
                                    if(huaweiIndex < getHuaweiAds().size)
                                        listings.add(getHuaweiAds()[huaweiIndex++])
                                }
                                else
                                {
                                    if(resource.weight == 1)
                                        listings.add(ArticleAdsListing(ViewType.NATIVE_BANNER_VIEW_TYPE, resource, null, null))
                                    else
                                        listings.add(ArticleAdsListing(ViewType.BANNER_VIEW_TYPE, resource, null, null))
                                }
                            }
                            else
                            {
                                articles.add(resource)
                                lastPostDate = resource.post_date
                                IDs.append(resource.ID)
                                IDs.append(",")
                                listings.add(ArticleAdsListing(ViewType.ARTICLE_VIEW_TYPE, resource, null, null))
                            }
                        }
                        if(IDs.isNotEmpty())
                            IDs.deleteCharAt(IDs.length - 1) // Remove last ','

                        liveDataLastPostDate.postValue(lastPostDate)
                        liveDataStringBuilder.postValue(IDs)

                        // A short page, with fewer items than limit, keeps the one-to-one list
                        // from the first pass.
                        if(resources.size >= limit)
                        {
                            if(listings.size > 0)
                                listings.clear()

                            val sliders = ArrayList<ArticleAds>()
                            // Takes up to the first four articles for the slider and removes them,
                            // so the rows below start after them. With four or fewer articles the
                            // slider holds them all and no article rows follow.
                            for(i in 0 until minOf(4, articles.size))
                                sliders.add(articles.removeAt(0))

                            listings.add(ArticleAdsListing(ViewType.ARTICLE_SLIDER_VIEW_TYPE, null, sliders, null))

                            // Ads go at positions 0, 4, 9, 13 and 18, two-article rows at 1 and 12;
                            // the rows go on until every article is placed
                            val size = articles.size + adsList.size
                            var articleIndex = 0
                            var adIndex = 0
                            var i = 0
                            // The loop runs past size while articles remain, and from i = 19 on
                            // every step adds one article, so it always ends. Example: 4 articles
                            // left and 2 ads give size 6. Then i=0 adds an ad, i=1 a two-article
                            // row, i=2 and 3 single articles, i=4 an ad, and i=5 nothing, after
                            // which the loop stops.
                            while(i < size || articles.size > articleIndex)
                            {
                                if(i == 0 || i == 4 || i == 9 || i == 18 || i == 13)
                                {
                                    if(isHMS && !isGCM || isGCM && isHMS)
                                    {
                                        when(i)
                                        {
                                            // Each Huawei slot takes a fixed entry of the five-row
                                            // list, so Huawei rows appear at these steps whether
                                            // or not the server sent that many ads.
                                            0 -> listings.add(getHuaweiAds()[0])
                                            4 -> listings.add(getHuaweiAds()[1])
                                            9 -> listings.add(getHuaweiAds()[2])
                                            13 -> listings.add(getHuaweiAds()[3])
                                            18 -> listings.add(getHuaweiAds()[4])
                                        }
                                    }
                                    else
                                    {
                                        // Server ads are used in response order, and a slot with
                                        // no ad left adds no row. Positions therefore count loop
                                        // steps, not final list indices.
                                        if(adsList.size > adIndex)
                                        {
                                            if(adsList[adIndex].weight == 1)
                                                listings.add(ArticleAdsListing(ViewType.NATIVE_BANNER_VIEW_TYPE, adsList[adIndex], null, null))
                                            else
                                                listings.add(ArticleAdsListing(ViewType.BANNER_VIEW_TYPE, adsList[adIndex], null, null))

                                            adIndex++
                                        }
                                    }
                                }
                                else if(i == 1 || i == 12)
                                {
                                    // Needs two articles left. With only one, this step adds
                                    // nothing and that article is placed by a later single-article
                                    // step.
                                    if(articles.size > articleIndex + 1)
                                    {
                                        val twoArticles = ArrayList<ArticleAds>()
                                        twoArticles.add(articles[articleIndex++])
                                        twoArticles.add(articles[articleIndex++])

                                        listings.add(ArticleAdsListing(ViewType.TWO_ARTICLE_VIEW_TYPE, null, null, twoArticles))
                                    }
                                }
                                else
                                {
                                    // Once articles run out, the remaining non-ad steps add
                                    // nothing while i catches up to size.
                                    if(articles.size > articleIndex)
                                    {
                                        val articleAdsListing = ArticleAdsListing(ViewType.ARTICLE_VIEW_TYPE, articles[articleIndex++], null, null)
                                        listings.add(articleAdsListing)
                                    }
                                }
                                i++
                            }
                        }
                    }

                    data.postValue(listings)
                }
                else
                {
                    data.postValue(arrayListOf())
                }
            }

            override fun onFailure(call: Call<ArticleAdsResource>, t: Throwable)
            {
                data.postValue(arrayListOf())
            }

        })
        return data
    }

    // Builds a new list of five rows on each call: one banner row followed by four native rows,
    // each wrapping an ArticleAds with only dfp_id set. The fetch methods index into it directly,
    // so they rely on this count and order.
    private fun getHuaweiAds() : List<ArticleAdsListing>
    {
        val huaweiAds = ArrayList<ArticleAdsListing>()
        val huaweiBannerAds = ArticleAds()
        huaweiBannerAds.apply {
            dfp_id = "HUAWEI_BANNER_AD_ID"
        }
        huaweiAds.add(ArticleAdsListing(ViewType.HUAWEI_BANNER_ADS_VIEW_TYPE, huaweiBannerAds, null, null))

        val huaweiNativeAds1 = ArticleAds()
        huaweiNativeAds1.apply {
            dfp_id = "HUAWEI_NATIVE_AD_ID_1"
        }
        huaweiAds.add(ArticleAdsListing(ViewType.HUAWEI_NATIVE_ADS_VIEW_TYPE, huaweiNativeAds1, null, null))

        val huaweiNativeAds2 = ArticleAds()
        huaweiNativeAds2.apply {
            dfp_id = "HUAWEI_NATIVE_AD_ID_2"
        }
        huaweiAds.add(ArticleAdsListing(ViewType.HUAWEI_NATIVE_ADS_VIEW_TYPE, huaweiNativeAds2, null, null))

        val huaweiNativeAds3 = ArticleAds()
        huaweiNativeAds3.apply {
            dfp_id = "HUAWEI_NATIVE_AD_ID_3"
        }
        huaweiAds.add(ArticleAdsListing(ViewType.HUAWEI_NATIVE_ADS_VIEW_TYPE, huaweiNativeAds3, null, null))

        val huaweiNativeAds4 = ArticleAds()
        huaweiNativeAds4.apply {
            dfp_id = "HUAWEI_NATIVE_AD_ID_4"
        }
        huaweiAds.add(ArticleAdsListing(ViewType.HUAWEI_NATIVE_ADS_VIEW_TYPE, huaweiNativeAds4, null, null))

        return huaweiAds
    }
}
