/*
 * Checks the sub-category tabs and their listings. The first test stores the sub categories in
 * reverse order. It expects the first category with sub_indicator "1" to show its subs sorted by
 * sequence, each page being either a WebView loading url_or_api or an article listing. The second
 * test pages three listings through ListingProbe, checking the loaded IDs and that new rows arrive
 * as one insert after the old ones. It then checks that a fragment reloads its listing when its
 * view is made again.
 */
package com.valnorex.android

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valnorex.android.adapters.TabPagerAdapter
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.MobileSubCategory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubCategoryTest {
    @Test
    fun subTabsSortedWithListingsAndWebPage() {
        AppDriver.server
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var intent: Intent? = null
        // The splash's started intent is kept, so MainActivity can be built from it after the
        // stored data is rewritten.
        AppDriver.waitUntil { AppDriver.nextStartedActivity()?.also { intent = it } != null }
        // store the sub categories in reverse order: the tabs must come out sorted
        val stored = JSONObject(PreferencesHelper.getMobileSubCategoryPrefs()!!).getJSONArray("resource")
        // subs keeps the original order parsed with Gson, and it is the source of the expected
        // tabs.
        val subs = (0 until stored.length()).map { Gson().fromJson(stored.get(it).toString(), MobileSubCategory::class.java) }
        val reversed = JSONArray((stored.length() - 1 downTo 0).map { stored.get(it) })
        PreferencesHelper.setMobileSubCategoryPrefs(JSONObject().put("resource", reversed).toString())
        MainActivity.activityStarted = false
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val cats = JSONObject(PreferencesHelper.getMobileCategoryPrefs()!!).getJSONArray("resource")
        // t is the index of the first category with sub_indicator "1". The main pager is moved to
        // that same index.
        val t = (0 until cats.length()).first { cats.getJSONObject(it).getString("sub_indicator") == "1" }
        // Expected tabs are that category's subs matched by parent_name and ordered by sequence,
        // whatever order they were stored in.
        val expected = subs.filter { it.parent_name == cats.getJSONObject(t).getString("cat_name") }.sortedBy { it.sequence }
        main.findViewById<ViewPager>(R.id.viewpager_tab_category).currentItem = t
        val view = ListingProbe.tab(main, t).requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout_sub)
        // Sub tabs are filled after the page is shown, so the check waits for at least one.
        AppDriver.waitUntil { tabs.tabCount > 0 }
        assertEquals(expected.map { it.sub_category_name }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val pager = view.findViewById<ViewPager>(R.id.viewpager_sub_tab_category)
        for ((i, sub) in expected.withIndex()) {
            pager.currentItem = i
            // Idling the main looper lets the newly selected page be created before its view is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val page = (pager.adapter as TabPagerAdapter).getItem(i).requireView()
            // is_webview must be exactly "TRUE" for a web page; any other value is treated as a
            // listing page.
            if (sub.is_webview == "TRUE") {
                val web = page.findViewById<WebView>(R.id.webview_sub)
                // The page must end up loading the sub category's url_or_api.
                AppDriver.waitUntil { shadowOf(web).lastLoadedUrl == sub.url_or_api }
            } else {
                AppDriver.listingOf(page.findViewById(R.id.recycler_view_sub_fragment_article))
            }
        }
    }

    @Test
    fun pagingModesAllOffsetAndFilter() {
        val main = AppDriver.startApp()
        // Each key is paired with the IDs ListingProbe.posts gives for it. "0" and "term_key=1452"
        // expect unfiltered posts, the second with order = null, and "term_key=24" expects its own
        // filter.
        for ((key, expected) in listOf(
            "0" to ListingProbe.posts(null),
            "term_key=1452" to ListingProbe.posts(null, order = null),
            "term_key=24" to ListingProbe.posts("term_key=24"))) {
            val fragment = ListingProbe.subListing(main, key)
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_sub_fragment_article)
            val a = AppDriver.listingOf(list)
            val before = a.itemCount
            var inserted: Pair<Int, Int>? = null
            // The observer records the last insert, so the check below sees how the load-more
            // reached the adapter.
            a.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted = positionStart to itemCount }
            })
            ListingProbe.loadMore(list, a)
            assertEquals(key, expected, ListingProbe.ids(a))
            // A load-more must add its rows in one insert that starts at the old count. For
            // example, 10 rows followed by 10 more give inserted = 10 to 10.
            assertEquals(before to a.itemCount - before, inserted)
        }
        // a view made anew for the same fragment (a pager dropping the page) loads its listing again
        val short = ListingProbe.subListing(main, "term_key=33")
        val fm = main.supportFragmentManager
        AppDriver.listingOf(short.requireView().findViewById(R.id.recycler_view_sub_fragment_article))
        // Detaching and attaching destroy and remake the fragment's view while keeping the
        // fragment itself.
        fm.beginTransaction().detach(short).commitNow()
        fm.beginTransaction().attach(short).commitNow()
        // The remade view must load "term_key=33"'s IDs again instead of staying empty.
        assertEquals(ListingProbe.posts("term_key=33"), ListingProbe.ids(AppDriver.listingOf(short.requireView().findViewById(R.id.recycler_view_sub_fragment_article))))
    }
}
