/*
 * Tests how listings are built from the posts table. ListingProbe fetches raw rows through
 * RestService and compares them with what ArticleAdsRepository and ArticleListingAdapter show. ids
 * flattens listing rows back into article IDs in display order, so a listing can be checked
 * against the raw feed. The tests cover the first page's slider, ad and two-article positions,
 * load-more paging, refresh, the floating buttons, an empty slider and failed loads.
 */
package com.valnorex.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.valnorex.android.adapters.ArticleListingAdapter
import com.valnorex.android.adapters.TabPagerAdapter
import com.valnorex.android.enums.ViewType
import com.valnorex.android.fragments.SubArticleListingFragment
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.model.ArticleAdsListing
import com.valnorex.android.model.MobileSubCategory
import com.valnorex.android.networking.RestService
import com.valnorex.android.repository.ArticleAdsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Helpers shared by ListingTest, SubCategoryTest, OpenArticleTest and AdsAndWebTest
object ListingProbe {
    const val POSTS_API = "https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts"

    fun tab(main: MainActivity, i: Int): Fragment =
        (main.findViewById<ViewPager>(R.id.viewpager_tab_category).adapter as TabPagerAdapter).getItem(i)

    fun ids(a: ArticleListingAdapter) = ids(a.container)

    /**
     * For each row the slider list is used first, then the two-column list, then the single
     * article if it has no dfp_id, so ad rows add nothing.
     */
    fun ids(rows: List<ArticleAdsListing>) = rows.flatMap {
        it.articleSliderContainer ?: it.twoColumnArticleContainer ?: listOfNotNull(it.articleAds?.takeIf { a -> a.dfp_id == null })
    }.map { it.ID }

    /**
     * Reads rows straight from the API without going through the repository. posts keeps only the
     * non-ad IDs, for comparison with ids.
     */
    fun standIn(filter: String?, order: String? = "post_date DESC", limit: Int = 40): List<ArticleAds> =
        RestService.create().getArticles(POSTS_API, limit, filter, null, order, "android").execute().body()!!.resource

    fun posts(filter: String?, order: String? = "post_date DESC", limit: Int = 40) =
        standIn(filter, order, limit).filter { it.dfp_id == null }.map { it.ID }

    /** Shows a sub-category listing of the posts table with the given cat_term_key on the main screen. */
    fun subListing(main: MainActivity, key: String) =
        SubArticleListingFragment.newInstance(0, 0, MobileSubCategory("p", key, "FALSE", key, POSTS_API, 1)).also {
            // commitNow attaches the fragment synchronously, so its view exists when the caller
            // reads it.
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }

    /**
     * Scrolling to the last row makes the listing fetch its next page. The wait ends once more
     * article IDs appear than before.
     */
    fun loadMore(list: RecyclerView, a: ArticleListingAdapter) {
        val n = ids(a).size
        list.scrollToPosition(a.itemCount - 1)
        AppDriver.waitUntil { ids(a).size > n }
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

@RunWith(RobolectricTestRunner::class)
class ListingTest {
    private fun rows(filter: String?, limit: Int = 20, platform: String = "android"): List<ArticleAdsListing> {
        var rows: List<ArticleAdsListing>? = null
        // Takes the first list the repository's LiveData emits.
        ArticleAdsRepository().getArticles(false, true, ListingProbe.POSTS_API, limit, filter, null, "post_date DESC", platform)
            .observeForever { rows = it }
        AppDriver.waitUntil { rows != null }
        return rows!!
    }

    @Test
    fun firstPageLoadMoreRefreshAndFabs() {
        val main = AppDriver.startApp()
        val view = ListingProbe.tab(main, 0).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_news_list)
        val a = AppDriver.listingOf(list)
        val first = ListingProbe.ids(a)
        assertEquals(ViewType.ARTICLE_SLIDER_VIEW_TYPE, a.container[0].view_type)
        ListingProbe.loadMore(list, a)
        // After one extra page the listing must hold exactly the newest 40 posts in order, with
        // none repeated or skipped.
        assertEquals(ListingProbe.posts(null), ListingProbe.ids(a))
        val fab = view.findViewById<View>(R.id.fab_main_arrow)
        AppDriver.waitUntil { fab.isShown }
        fab.performClick()
        AppDriver.waitUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        (ListingProbe.tab(main, 0) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Calling onRefresh directly must turn the spinner on at once, and the reload then
        // restores the first page's IDs.
        assertTrue(view.findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing)
        AppDriver.waitUntil { ListingProbe.ids(a) == first }
        view.findViewById<View>(R.id.fab_main_search).performClick()
        assertEquals(SearchActivity::class.java.name, AppDriver.nextStartedActivity()!!.component!!.className)
        view.findViewById<View>(R.id.fab_main_darkmode).performClick()
        assertTrue(MyUtility.isDarkModeOn(main))
        // Switching dark mode ends this activity.
        AppDriver.waitUntil { main.isDestroyed }
    }

    @Test
    fun firstPageLayout() {
        AppDriver.server
        val raw = ListingProbe.standIn(null, limit = 20)
        val posts = raw.filter { it.dfp_id == null }
        val ads = raw.filter { it.dfp_id != null }
        val full = rows(null)
        // The first row is a slider of the first four posts.
        assertEquals(posts.take(4).map { it.ID }, full[0].articleSliderContainer!!.map { it.ID })
        val rest = full.drop(1)
        val adAt = rest.indices.filter { rest[it].articleAds?.dfp_id != null }
        // Among the rows after the slider, ads sit at positions 0, 4, 9, 13 and 18 in feed order,
        // each with the type given by type(), and positions 1 and 12 are two-article rows.
        assertEquals(listOf(0, 4, 9, 13, 18), adAt)
        assertEquals(ads.map { it.dfp_id to type(it) },
            adAt.map { rest[it].articleAds!!.dfp_id to rest[it].view_type })
        assertEquals(listOf(1, 12), rest.indices.filter { rest[it].view_type == ViewType.TWO_ARTICLE_VIEW_TYPE })
        // every article once, in the order received
        assertEquals(posts.map { it.ID }, ListingProbe.ids(full))
        // A short result keeps every item as its own row in feed order, ads included, with no
        // slider or two-article row.
        val short = ListingProbe.standIn("term_key=33", limit = 20)
        assertEquals(short.map { it.ID to type(it) }, rows("term_key=33").map { it.articleAds!!.ID to it.view_type })
        // full pages of three articles, of five (one left for the first two-article row) and without ads
        for ((limit, platform) in listOf(3 to "android", 5 to "android", 20 to "ios"))
            assertEquals(ListingProbe.posts(null, limit = limit), ListingProbe.ids(rows(null, limit, platform)))
    }

    @Test
    fun sliderWithoutArticlesShowsNoPage() {
        val main = AppDriver.startApp()
        val list = ListingProbe.tab(main, 0).requireView().findViewById<RecyclerView>(R.id.rv_news_list)
        val a = AppDriver.listingOf(list)
        (a.container as MutableList).apply { clear(); add(ArticleAdsListing(ViewType.ARTICLE_SLIDER_VIEW_TYPE, null, arrayListOf(), null)) }
        // With the container replaced above by one slider row with an empty list, the slider's
        // pager must end up with no pages.
        a.notifyDataSetChanged()
        AppDriver.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val slider = list.findViewHolderForAdapterPosition(0) as ArticleListingAdapter.MySliderView
        assertEquals(0, slider.sliderViewPager.childCount)
    }

    @Test
    fun categoryLoadMoreAppendsOlderPostsOnce() {
        val main = AppDriver.startApp()
        main.findViewById<ViewPager>(R.id.viewpager_tab_category).currentItem = 1
        val list = ListingProbe.tab(main, 1).requireView().findViewById<RecyclerView>(R.id.rv_news_list)
        val a = AppDriver.listingOf(list)
        ListingProbe.loadMore(list, a)
        assertEquals(ListingProbe.posts("term_key=142"), ListingProbe.ids(a))
    }

    @Test
    fun failedLoadsShowSnackbar() {
        val main = AppDriver.startApp()
        val view = ListingProbe.tab(main, 0).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_news_list)
        AppDriver.listingOf(list)
        val error = main.getString(R.string.error_internet_connection)
        // Pointing the API property at port 1 on localhost makes later requests fail. finally
        // restores the server URL for the other tests.
        System.setProperty("newsportal.api.url", "http://127.0.0.1:1")
        try {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppDriver.waitUntil { error in ListingProbe.texts(view) }
            main.findViewById<ViewPager>(R.id.viewpager_tab_category).currentItem = 1
            val tab1 = ListingProbe.tab(main, 1).requireView()
            AppDriver.waitUntil { error in ListingProbe.texts(tab1) }
            // After a failed load the swipe spinner must be off again.
            assertFalse(tab1.findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing)
            val sub = ListingProbe.subListing(main, "0")
            AppDriver.waitUntil { error in ListingProbe.texts(sub.requireView()) }
            assertFalse(sub.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_sub_fragment_article).isRefreshing)
        } finally {
            System.setProperty("newsportal.api.url", AppDriver.server.url())
        }
    }

    /**
     * Gives the expected row type of a feed item: no dfp_id means an article, weight 1 a native
     * banner, and any other weight a banner.
     */
    private fun type(a: ArticleAds) = when {
        a.dfp_id == null -> ViewType.ARTICLE_VIEW_TYPE
        a.weight == 1 -> ViewType.NATIVE_BANNER_VIEW_TYPE
        else -> ViewType.BANNER_VIEW_TYPE
    }
}
