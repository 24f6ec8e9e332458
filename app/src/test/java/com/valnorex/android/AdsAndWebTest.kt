/*
 * Robolectric tests for the listing's ad rows and the article screen's web view. They check that
 * unfilled banner and native ad rows collapse, that a pop-up window opened by the page routes each
 * kind of link, and that full-screen video turns the screen. Each test starts the app or an
 * article activity fresh. It then calls the web clients found on the shadows directly, without
 * loading real pages. Each link's route is read from the next started activity and the latest
 * toast after the call.
 */
package com.valnorex.android

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valnorex.android.enums.ViewType
import com.valnorex.android.helpers.MyWebChromeClient
import com.valnorex.android.model.ArticleAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsAndWebTest {
    @Test
    fun unfilledAdRowsHideAndNoUpdateSnackbar() {
        val main = AppDriver.startApp()
        val list = ListingProbe.tab(main, 0).requireView().findViewById<RecyclerView>(R.id.rv_news_list)
        val rows = AppDriver.listingOf(list).container
        // For each ad row type, finds its first row in the adapter, scrolls it into view and waits
        // until its ad box is GONE, then checks that the row's ads label is hidden as well.
        for ((type, box) in listOf(ViewType.BANNER_VIEW_TYPE to R.id.adview_banner, ViewType.NATIVE_BANNER_VIEW_TYPE to R.id.fl_adplaceholder)) {
            val i = rows.indexOfFirst { it.view_type == type }
            list.scrollToPosition(i)
            AppDriver.waitUntil { list.findViewHolderForAdapterPosition(i) != null }
            val item = list.findViewHolderForAdapterPosition(i)!!.itemView
            AppDriver.waitUntil { item.findViewById<View>(box).visibility == View.GONE }
            assertEquals(View.GONE, item.findViewById<View>(R.id.tv_ads).visibility)
        }
        // No text on the main screen may contain "update", and the GA tag must have logged the
        // first tab's title as the screen name.
        assertFalse(ListingProbe.texts(main.window.decorView).any { it.contains("update") })
        val firstTab = main.findViewById<TabLayout>(R.id.tabLayout_main).getTabAt(0)!!.text
        assertTrue(ShadowLog.getLogsForTag("GA").any { it.msg == "Setting screen name: $firstTab" })
    }

    private fun article(): MobileArticleActivity {
        val article = ArticleAds().apply { ID = "1001"; webview_url = "https://www.newsportal.example/app_article/?p=1001"; short_url = "https://valnorex.example/?p=1001" }
        val intent = Intent(RuntimeEnvironment.getApplication(), MobileArticleActivity::class.java).putExtra("mobile_article", article)
        return Robolectric.buildActivity(MobileArticleActivity::class.java, intent).setup().get()
    }

    @Test
    fun popUpWindowRoutesLinks() {
        val activity = article()
        val web = activity.findViewById<WebView>(R.id.webview_mobile_article)
        val transport = web.WebViewTransport()
        // The message carries a WebViewTransport, through which onCreateWindow hands back the new
        // pop-up WebView that is read from transport.webView below.
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        assertTrue((shadowOf(web).webChromeClient as MyWebChromeClient).onCreateWindow(web, false, true, message))
        val popUp = transport.webView
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val client = shadowOf(popUp).webViewClient
        for ((url, route) in listOf(
            "intent://play/track#Intent;scheme=soundcloud;end" to "view",
            "https://m.facebook.com/login.php?next=x" to "stay",
            "https://www.facebook.com/close_popup.php" to "stay",
            "https://www.facebook.com/sharer/sharer.php?u=x" to "tab",
            "https://www.newsportal.example/menu/thanks.html" to "toast",
            "https://www.addtoany.com/add_to/whatsapp?url=x" to "view",
            "https://twitter.com/share?url=x" to "tab")) {
            ShadowToast.reset()
            val handled = client.shouldOverrideUrlLoading(popUp, url)
            val started = AppDriver.nextStartedActivity()
            // A false return keeps the load in the pop-up ("stay"). A true return with no activity
            // counts as "toast" only when the expected toast text shows. A started VIEW intent
            // must target the URL, or for intent: URLs the URI rebuilt from the scheme. A Custom
            // Tabs session extra marks "tab".
            val got = when {
                !handled -> "stay"
                started == null -> if (ShadowToast.getTextOfLatestToast() == "提交成功") "toast" else "none"
                started.action != Intent.ACTION_VIEW || started.dataString != (if (url.startsWith("intent:")) "soundcloud://play/track" else url) -> "wrong"
                started.hasExtra(CustomTabsIntent.EXTRA_SESSION) -> "tab"
                else -> "view"
            }
            assertEquals(url, route, got)
        }
        // After the listed links are handled, the pop-up dialog must be dismissed.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun fullScreenVideoTurnsAndShowsDialog() {
        val activity = article()
        val client = shadowOf(activity.findViewById<WebView>(R.id.webview_mobile_article)).webChromeClient!!
        // Runs show and hide twice, so a second full-screen request must still work after the
        // first one was hidden.
        repeat(2) {
            client.onShowCustomView(View(activity)) {}
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            client.onHideCustomView()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
