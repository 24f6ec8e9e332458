/*
 * Taps cards in the first tab's listing and checks which article each tap opens, how the click
 * counter grows, and when an interstitial is loaded ahead. listing() starts the app and keeps the
 * tab's RecyclerView in list, and row() and sliderCard() read that field. So listing() must run
 * first in each test. open() clicks a card and returns the ID carried by the started
 * MobileArticleActivity, or null if nothing started.
 */
package com.valnorex.android

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valnorex.android.adapters.SliderPagerAdapter
import com.valnorex.android.enums.ViewType
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.model.ArticleAdsListing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OpenArticleTest {
    private lateinit var list: RecyclerView

    private fun listing(): List<ArticleAdsListing> {
        val main = AppDriver.startApp()
        list = ListingProbe.tab(main, 0).requireView().findViewById(R.id.rv_news_list)
        return AppDriver.listingOf(list).container
    }

    private fun row(type: ViewType, rows: List<ArticleAdsListing>): Pair<Int, View> {
        val i = rows.indexOfFirst { it.view_type == type }
        list.scrollToPosition(i)
        // Scrolling lays out the row only later, so the holder is awaited instead of read at once.
        AppDriver.waitUntil { list.findViewHolderForAdapterPosition(i) != null }
        return i to list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun sliderCard(rows: List<ArticleAdsListing>): Pair<ArticleAds, View> {
        val pager = row(ViewType.ARTICLE_SLIDER_VIEW_TYPE, rows).second.findViewById<ViewPager>(R.id.viewpager_slider)
        val page = (pager.adapter as SliderPagerAdapter).getItem(pager.currentItem).requireView()
        // The slider's article is read at currentItem % 4, so pages repeat every four articles;
        // page 5, for example, maps to article 1.
        return rows[0].articleSliderContainer!![pager.currentItem % 4] to page.findViewById(R.id.slider_cardview)
    }

    private fun open(card: View): String? {
        // The clock moves 1001 ms before each click. Without this, a quick second click is not
        // counted: the two bare performClick calls in interstitialIsLoadedAheadOnlyWhenOn leave
        // the count at 1.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001))
        card.performClick()
        return (AppDriver.nextStartedActivity()?.also {
            assertEquals(MobileArticleActivity::class.java.name, it.component!!.className)
        }?.getSerializableExtra("mobile_article") as ArticleAds?)?.ID
    }

    @Test
    fun cardTwoColumnRowAndSliderOpenTheArticle() {
        val rows = listing()
        val (c, card) = row(ViewType.ARTICLE_VIEW_TYPE, rows)
        assertEquals(rows[c].articleAds!!.ID, open(card.findViewById(R.id.cv_news_item)))
        assertEquals(1, PreferencesHelper.getArticleClickedCount())
        val (t, two) = row(ViewType.TWO_ARTICLE_VIEW_TYPE, rows)
        assertEquals(rows[t].twoColumnArticleContainer!![1].ID, open(two.findViewById(R.id.cv_news_item2)))
        assertEquals(2, PreferencesHelper.getArticleClickedCount())
        val (article, slide) = sliderCard(rows)
        assertEquals(article.ID, open(slide))
        assertEquals(3, PreferencesHelper.getArticleClickedCount())
    }

    @Test
    fun interstitialIsLoadedAheadOnlyWhenOn() {
        val rows = listing()
        val card = row(ViewType.ARTICLE_VIEW_TYPE, rows).second.findViewById<View>(R.id.cv_news_item)
        card.performClick()
        card.performClick()
        assertEquals(1, PreferencesHelper.getArticleClickedCount())
        val slide = sliderCard(rows).second
        // Both a listing card and a slider card are run with the indicator off and then on. Each
        // round resets the count to 0 and the interstitial count to "5".
        for (target in listOf(card, slide)) for (indicator in listOf("off", "on")) {
            PreferencesHelper.setInterstitialIndicator(indicator)
            PreferencesHelper.setCountInterstitial("5")
            PreferencesHelper.setArticleClickedCount(0)
            // For each tap n from 0 to 6, the test records whether a new interstitial load
            // happened. Every load ends in one "interstitial onAdFailedToLoad" line under
            // AdManager, so the count of those lines marks each load.
            val loads = (0..6).filter { n ->
                val before = adLoads()
                open(target)
                // The load result is posted to the main looper, so idling it makes the log line
                // appear before adLoads() is read again.
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(n + 1, PreferencesHelper.getArticleClickedCount())
                adLoads() > before
            }
            // With the count at 5 and the indicator on, taps n = 2, 4, 5 and 6 load an
            // interstitial. With it off, no tap loads one.
            assertEquals(if (indicator == "on") listOf(2, 4, 5, 6) else emptyList<Int>(), loads)
        }
    }

    private fun adLoads() = ShadowLog.getLogsForTag("AdManager").count { it.msg.startsWith("interstitial onAdFailedToLoad") }
}
