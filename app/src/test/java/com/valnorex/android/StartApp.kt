/*
 * Starts the app through AppDriver and prints the main screen for a quick look. It prints the tab
 * titles joined by " | ", then each row of the first tab's listing with its index and view type.
 * It asserts nothing; only the startup and the !! calls can fail it.
 */
package com.valnorex.android

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The start: runs the app in Robolectric against the API stand-in and prints the main screen.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = AppDriver.startApp()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout_main)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        val listing = AppDriver.listingOf(main.findViewById<RecyclerView>(R.id.rv_news_list))
        println("First tab's listing (${listing.container.size} rows):")
        listing.container.forEachIndexed { i, row ->
            val titles = row.articleSliderContainer ?: row.twoColumnArticleContainer ?: listOfNotNull(row.articleAds)
            // An entry with a dfp_id is printed by that id, otherwise by post_title.
            println("%2d %-24s %s".format(i, row.view_type, titles.joinToString(" / ") { it.dfp_id ?: it.post_title }))
        }
    }
}
