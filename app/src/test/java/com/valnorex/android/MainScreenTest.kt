/*
 * Tests the main screen's chrome against what the splash step saved in preferences: category tabs,
 * version label, drawer, bottom navigation, relaunch behaviour and drawer menu intents. rows
 * parses a saved JSON string's resource array, so tabs can be compared with the stored categories.
 * Bottom navigation is checked through the fragment that is visible in fragment_main and what it
 * lists: article IDs or sub-category tab titles.
 */
package com.valnorex.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.valnorex.android.adapters.ArticleListingAdapter
import com.valnorex.android.helpers.PreferencesHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun rows(json: String?) = JSONObject(json!!).getJSONArray("resource").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun texts(t: TabLayout) = (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() }

    @Test
    fun mainScreenShowsCategoryTabsVersionDrawerAndBottomNavigation() {
        val main = AppDriver.startApp()
        // Tab titles must equal each saved category's cat_name, in stored order.
        assertEquals(rows(PreferencesHelper.getMobileCategoryPrefs()).map { it.getString("cat_name") },
            texts(main.findViewById(R.id.tabLayout_main)))
        assertEquals("版本 1.0", main.findViewById<TextView>(R.id.txt_version_no).text.toString())

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        // no frames are drawn here: step the drawer's slide as drawing would
        AppDriver.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }

        val items = main.findViewById<BottomNavigationView>(R.id.bottom_nav_main).getChildAt(0) as ViewGroup
        val frame = main.findViewById<View>(R.id.fragment_main)
        val pager = main.findViewById<View>(R.id.viewpager_tab_category)
        // Maps each visible fragment in fragment_main to the non-ad article IDs of its listing. A
        // fragment without a listing maps to its sub-category tab titles, and to null if it has
        // neither view.
        fun shown() = main.supportFragmentManager.fragments.filter { it.id == R.id.fragment_main && !it.isHidden }.map { f ->
            f.view?.findViewById<RecyclerView>(R.id.rv_news_list)?.let { list ->
                (list.adapter as ArticleListingAdapter).container
                    .flatMap { it.articleSliderContainer ?: it.twoColumnArticleContainer ?: listOfNotNull(it.articleAds) }
                    .filter { it.dfp_id == null }.map { it.ID }
            } ?: f.view?.findViewById<TabLayout>(R.id.tabLayout_sub)?.let { texts(it) }
        }
        // The expected tabs of the hot item are the sub-categories with the given parent_name,
        // sorted by sequence.
        val hotSubTabs = rows(PreferencesHelper.getMobileSubCategoryPrefs()).filter { it.getString("parent_name") == "热门" }
            .sortedBy { it.getInt("sequence") }.map { it.getString("sub_category_name") }
        for ((item, want) in listOf(R.id.bottom_nav_video to ListingProbe.posts("term_key=142", limit = 20),
                R.id.bottom_nav_flag to ListingProbe.posts("term_key=24", limit = 20), R.id.bottom_nav_hot to hotSubTabs)) {
            items.findViewById<View>(item).performClick()
            // Waits up to 10 s but ignores a timeout, so the assertion below reports the actual
            // content instead of "timed out".
            runCatching { AppDriver.waitUntil(10) { shown() == listOf(want) } }
            assertEquals(listOf(want), shown())
            // Every bottom item other than main shows the fragment frame in place of the tab
            // pager, and the main item reverses this.
            assertEquals(View.VISIBLE, frame.visibility)
            assertEquals(View.GONE, pager.visibility)
        }
        items.findViewById<View>(R.id.bottom_nav_main).performClick()
        assertEquals(View.GONE, frame.visibility)
        assertEquals(View.VISIBLE, pager.visibility)
    }

    @Test
    fun reorderToFrontLaunchShowsAgainAfterBackingOut() {
        val intent = AppDriver.splash()
        MainActivity.activityStarted = false
        val first = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // A copy of the launch intent with REORDER_TO_FRONT added, as a relaunch brought to the
        // front would carry.
        val again = Intent(intent).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        fun relaunch() = Robolectric.buildActivity(MainActivity::class.java, again).create()
        // while the main screen runs, such a launch closes itself, and its closing keeps that so
        relaunch().also { assertTrue(it.get().isFinishing) }.destroy()
        assertTrue(relaunch().get().isFinishing)
        first.pause().stop().destroy()
        // Once the first screen is destroyed, a relaunch stays open.
        assertFalse(relaunch().get().isFinishing)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = AppDriver.startApp()
        // Drains the intents started during startup, so open reads only the intent that the menu
        // item starts.
        while (AppDriver.nextStartedActivity() != null) continue
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        fun open(id: Int): Intent {
            assertTrue(menu.performIdentifierAction(id, 0))
            return AppDriver.nextStartedActivity()!!
        }
        assertEquals(FavouriteActivity::class.java.name, open(R.id.nav_favourite).component!!.className)
        assertEquals(SettingActivity::class.java.name, open(R.id.nav_setting).component!!.className)
        // Share app wraps a plain-text SEND intent with non-blank text in a chooser.
        val chooser = open(R.id.nav_share_app)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.isNotBlank())
        val site = "https://www.newsportal.example/"
        // Each link item must start a VIEW intent with its URL.
        mapOf(R.id.nav_epaper to "http://epaper.newsportal.example/",
            R.id.nav_facebook to "https://www.facebook.com/newsportal.example/",
            R.id.nav_intro to site + "%e7%ae%80%e4%bb%8b/",
            R.id.nav_contact_us to site + "%e8%81%94%e7%bb%9c%e6%88%91%e4%bb%ac/",
            R.id.nav_privacy to site + "%e9%9a%90%e7%a7%81%e6%9d%83%e6%94%bf%e7%ad%96/").forEach { (id, url) ->
            val view = open(id)
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
        }
    }
}
