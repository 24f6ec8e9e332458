/*
 * Checks the favourites screen against Room. It is empty at first, shows one card after an article
 * is favourited through its floating button, and opens that article when the card is clicked. A
 * fresh Room singleton keeps out favourites saved by other tests. A new FavouriteActivity is built
 * after the toast, so it reads the saved row.
 */
package com.valnorex.android

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnorex.android.ScreenKit.fab
import com.valnorex.android.ScreenKit.freshRoom
import com.valnorex.android.ScreenKit.loaded
import com.valnorex.android.ScreenKit.next
import com.valnorex.android.ScreenKit.openArticle
import com.valnorex.android.ScreenKit.posts
import com.valnorex.android.ScreenKit.until
import com.valnorex.android.ScreenKit.untilToast
import com.valnorex.android.model.ArticleAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @Test
    fun favouritesListOpensArticle() {
        freshRoom()
        val a = posts()[0]
        val empty = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
        val none = empty.findViewById<TextView>(R.id.txt_favourite)
        until { none.isShown }
        assertEquals("0 收藏", none.text.toString())
        openArticle(a).fab(R.id.fab2)
        untilToast(R.string.txt_favourite)
        val list = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.recyclerview_favourite)
        // The list fills asynchronously, so the test waits for exactly one card before reading it.
        until { list.isShown && list.childCount == 1 }
        val card = list.getChildAt(0)
        assertEquals(a.post_title, card.findViewById<TextView>(R.id.txt_favourite_title).text.toString())
        card.performClick()
        val opened = next()
        assertEquals(a.ID, (opened.getSerializableExtra("mobile_article") as ArticleAds).ID)
        // The opened article loads its webview URL with the dark-mode flag false.
        assertEquals(a.webview_url + "&dark_mode=false",
            Robolectric.buildActivity(MobileArticleActivity::class.java, opened).setup().get().loaded())
    }
}
