/*
 * Tests the article screen against real listing posts opened in MobileArticleActivity. ScreenKit
 * polls like AppDriver.waitUntil but advances the looper clock 100 ms per pass, so delayed posts
 * fire. tap and fab press toolbar items and the floating buttons behind show-more. Each test
 * starts with a fresh Room singleton, so favourites from other tests do not leak in. The tests
 * cover share text, dark-mode reload, link routing, favourites, notification launches and the
 * saved font zoom.
 */
package com.valnorex.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnorex.android.ScreenKit.fab
import com.valnorex.android.ScreenKit.favourites
import com.valnorex.android.ScreenKit.freshRoom
import com.valnorex.android.ScreenKit.loaded
import com.valnorex.android.ScreenKit.next
import com.valnorex.android.ScreenKit.openArticle
import com.valnorex.android.ScreenKit.posts
import com.valnorex.android.ScreenKit.tap
import com.valnorex.android.ScreenKit.until
import com.valnorex.android.ScreenKit.untilToast
import com.valnorex.android.enums.ViewType
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.room.MyRoomDatabase
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// Helpers shared by ArticleScreenTest, FavouritesTest, SearchTest and SettingsTest.
object ScreenKit {
    fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun next(): Intent {
        var i: Intent? = null
        until { AppDriver.nextStartedActivity()?.also { i = it } != null }
        return i!!
    }

    /**
     * Clears the static INSTANCE field by reflection, so the next getDatabase call builds a new
     * database instead of reusing one from an earlier test.
     */
    fun freshRoom() =
        MyRoomDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }

    fun favourites() =
        MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).favouriteDao().getAllFavorites().orEmpty()

    /**
     * Starts the app, waits for its first listing and keeps only plain article rows, skipping
     * slider, two-column and ad rows.
     */
    fun posts(): List<ArticleAds> = AppDriver.listingOf(AppDriver.startApp().findViewById(R.id.rv_news_list))
        .container.filter { it.view_type == ViewType.ARTICLE_VIEW_TYPE }.map { it.articleAds!! }

    fun openArticle(a: ArticleAds, flag: String = "") = Robolectric.buildActivity(MobileArticleActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MobileArticleActivity::class.java)
            .putExtra("mobile_article", a).putExtra(flag, true)).setup().get()

    fun Activity.tap(item: Int) {
        val menu = findViewById<Toolbar>(R.id.toolbar).menu
        // The item may not be in the menu right after setup, so the test waits for it before
        // performing it.
        until { menu.findItem(item) != null }
        menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The floating buttons stay hidden until show-more is tapped, so every fab press opens them
     * first.
     */
    fun Activity.fab(id: Int) {
        tap(R.id.action_mobile_article_activity_show_more)
        findViewById<View>(id).performClick()
    }

    fun untilToast(res: Int) = until { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(res) }

    fun Activity.loaded() = shadowOf(findViewById<WebView>(R.id.webview_mobile_article)).lastLoadedUrl
}

@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    @Before
    fun room() = freshRoom()

    /**
     * Sharing goes through a chooser, so the text is read from the intent it wraps.
     */
    private fun shareText() = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun articleScreen() {
        val a = posts()[0]
        val act = openArticle(a)
        // The loaded URL has the dark-mode flag appended: false here, and true after fab4 switches
        // dark mode and the screen is rebuilt.
        assertEquals(a.webview_url + "&dark_mode=false", act.loaded())
        val fabs = listOf(R.id.fab1, R.id.fab2, R.id.fab4, R.id.fab5).map { act.findViewById<View>(it) }
        act.tap(R.id.action_mobile_article_activity_show_more)
        assertTrue(fabs.all { it.visibility == View.VISIBLE })
        act.tap(R.id.action_mobile_article_activity_show_less)
        assertTrue(fabs.none { it.visibility == View.VISIBLE })
        act.tap(R.id.action_share)
        assertEquals(a.post_title + "\n" + a.short_url, shareText())
        act.fab(R.id.fab5)
        assertEquals(SearchActivity::class.java.name, next().component!!.className)
        act.fab(R.id.fab4)
        // fab4 turns dark mode on, records the change in preferences and finishes the activity.
        // The intent it starts is built into a new activity below.
        assertTrue(MyUtility.isDarkModeOn(act) && PreferencesHelper.getDarkModeChangedPrefs() && act.isFinishing)
        val again = Robolectric.buildActivity(MobileArticleActivity::class.java, next()).setup().get()
        assertEquals(a.webview_url + "&dark_mode=true", again.loaded())
    }

    @Test
    fun linkRouting() {
        val (a, b) = posts()
        val act = openArticle(a)
        val web = act.findViewById<WebView>(R.id.webview_mobile_article)
        fun route(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        // A link to another post's short URL opens that post in a new article activity marked
        // inner_click and finishes the current one.
        assertTrue(route(b.short_url))
        val inner = next()
        val ia = inner.getSerializableExtra("mobile_article") as ArticleAds
        assertEquals(listOf(b.ID, b.webview_url, b.short_url), listOf(ia.ID, ia.webview_url, ia.short_url))
        assertTrue(inner.getBooleanExtra("inner_click", false) && act.isFinishing)
        // intent: URLs become VIEW intents carrying the scheme and package they name. Other app
        // schemes open as a plain VIEW, and https links open as a Custom Tabs intent, which
        // carries the title visibility extra.
        assertTrue(route("intent://tracks/1#Intent;scheme=soundcloud;package=com.soundcloud.android;end"))
        val app = next()
        assertEquals(listOf(Intent.ACTION_VIEW, "soundcloud://tracks/1", "com.soundcloud.android"), listOf(app.action, app.dataString, app.`package`))
        for (url in listOf("whatsapp://send?text=x", "https://example.com/x")) {
            assertTrue(route(url))
            val i = next()
            assertEquals(Intent.ACTION_VIEW to Uri.parse(url), i.action to i.data)
            assertEquals(url.startsWith("https"), i.hasExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE))
        }
        // An intent: URL without a scheme is consumed without starting anything, and mailto is
        // left to the web view. Neither starts an activity.
        assertTrue(route("intent://other#Intent;end"))
        assertFalse(route("mailto:a@b.example"))
        assertNull(AppDriver.nextStartedActivity())
    }

    @Test
    fun favouriteAddThenRemove() {
        val a = posts()[0].apply { cover_image = "https://www.newsportal.example/cover.jpg" }
        openArticle(a).fab(R.id.fab2)
        untilToast(R.string.txt_favourite)
        assertEquals(listOf(a.ID to a.cover_image), favourites().map { it.ID to it.cover_image })
        val again = openArticle(a)
        // The favourite state arrives asynchronously, so the toggle is pressed only once
        // isFavourited is true and the press therefore removes it.
        until { again.isFavourited }
        again.fab(R.id.fab2)
        untilToast(R.string.txt_remove_favourite)
        assertTrue(favourites().isEmpty())
    }

    @Test
    fun notificationFetchesArticleFirst() {
        val a = posts()[1]
        // A notification launch carries only the ID and URL. Share and favourite must still use
        // the full title and short URL of the post.
        val act = openArticle(ArticleAds().apply { ID = a.ID; webview_url = a.webview_url }, "onesignal_notification")
        act.tap(R.id.action_share)
        assertEquals(a.post_title + "\n" + a.short_url, shareText())
        act.fab(R.id.fab2)
        untilToast(R.string.txt_favourite)
        assertEquals(a.post_title, favourites().single().post_title)
        act.onBackPressed()
        val home = next()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Backing out of a notification-launched article starts the main screen as a new, cleared
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }

    @Test
    fun fontSizeSheetSetsSavedZoom() {
        val (a, b) = posts()
        fun Activity.sheet(): IndicatorSeekBar {
            fab(R.id.fab1)
            return (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById(R.id.indicator_seekbar)!!
        }
        val act = openArticle(a)
        val settings = act.findViewById<WebView>(R.id.webview_mobile_article).settings
        val bar = act.sheet()
        // Progress maps to text zoom as 100 plus progress: 50 gives 150 and 10 gives 110.
        bar.progress = 50
        assertEquals(150, settings.textZoom)
        bar.progress = 10
        assertEquals(110, settings.textZoom)
        // Another article opens with zoom 150 and its sheet at progress 50.
        val other = openArticle(b)
        assertEquals(150, other.findViewById<WebView>(R.id.webview_mobile_article).settings.textZoom)
        assertEquals(50, other.sheet().progress)
    }
}
