/*
 * Checks the site search. A query submitted in the drawer header starts a screen that carries it
 * as search_query. SearchActivity loads cse plus the query encoded by Uri.encode. A new query
 * submitted in its own search view reloads the page, with "&" sent as "%26".
 */
package com.valnorex.android

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import com.google.android.material.navigation.NavigationView
import com.valnorex.android.ScreenKit.next
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Every search URL loaded must equal this prefix followed by the encoded query.
     */
    private val cse = "https://cse.google.com/cse?cx=YOUR_CSE_ID&q="

    @Test
    fun drawerSearchOpensSiteSearch() {
        val main = AppDriver.startApp()
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<SearchView>(R.id.nav_search).setQuery("槟城 交通", true)
        val intent = next()
        assertEquals("槟城 交通", intent.getStringExtra("search_query"))
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val web = shadowOf(search.findViewById<WebView>(R.id.search_webview))
        // Uri.encode turns the non-ASCII characters and the space into percent escapes, so the
        // expected URL is built the same way.
        assertEquals(cse + Uri.encode("槟城 交通"), web.lastLoadedUrl)
        search.findViewById<SearchView>(R.id.search_view).setQuery("a&b", true)
        assertEquals(cse + "a%26b", web.lastLoadedUrl)
    }
}
