/*
 * Forwards each article and feed-data request to one repository owned by this view model, adding
 * no logic, so paging, filtering and platform handling live in the repository.
 */
package com.valnorex.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valnorex.android.model.ArticleAdsListing
import com.valnorex.android.repository.ArticleAdsRepository

class ArticleAdsViewModel : ViewModel() {

    /**
     * Created once per view model, so it is kept across configuration changes along with the view
     * model.
     */
    private val articleAdsRepository = ArticleAdsRepository()

    fun getArticles(isHMS: Boolean, isGCM: Boolean, endPoint: String, limit: Int, filter: String?, offset: Int?, order: String?, platform: String?) : LiveData<List<ArticleAdsListing>> {
        return articleAdsRepository.getArticles(isHMS, isGCM, endPoint, limit, filter, offset, order, platform)
    }

    /**
     * Takes the same arguments as getArticles, passed through unchanged; the caller supplies the
     * offset for the next page.
     */
    fun getMoreArticles(isHMS: Boolean, isGCM: Boolean, endPoint: String, limit: Int, filter: String?, offset: Int?, order: String?, platform: String?) : LiveData<List<ArticleAdsListing>> {
        return articleAdsRepository.getMoreArticles(isHMS, isGCM, endPoint, limit, filter, offset, order, platform)
    }

    fun getLastPostDate() : LiveData<String> {
        return articleAdsRepository.lastPostDate
    }

    fun getStringBuilder() : LiveData<StringBuilder> {
        return articleAdsRepository.stringBuilder
    }
}
