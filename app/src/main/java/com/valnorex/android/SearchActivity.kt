/*
 * Shows search results in a WebView by adding the URL-encoded query to a fixed search URL. The
 * query comes from the launching intent's "search_query" extra or from the toolbar SearchView.
 * While a page loads, the WebViewClient hides the WebView and shows a Lottie animation, then swaps
 * them back when loading ends. Links tapped in the results open in a custom tab instead of the
 * WebView. Each resume logs a screen_view analytics event.
 */
package com.valnorex.android

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnorex.android.helpers.MyUtility
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity() {
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    // The query goes right after "q=", so it must be encoded first; for example, Uri.encode turns
    // "a b" into "a%20b".
    private val CSE_URL = "https://cse.google.com/cse?cx=YOUR_CSE_ID&q="
    private lateinit var search_query: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(null)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        search_webview.visibility = View.INVISIBLE
        search_webview.settings.javaScriptEnabled = true
        search_webview.webChromeClient = WebChromeClient()
        search_webview.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                view.visibility = View.INVISIBLE
                lottie_animation?.visibility = View.VISIBLE
            }
            // Returning true cancels the WebView's own navigation, so clicked result links never
            // replace the results page; this activity's loadUrl calls don't pass through here.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                MyUtility.loadCustomChromeTab(view.context, url)
                return true
            }
            override fun onPageFinished(view: WebView, url: String) {
                view.visibility = View.VISIBLE
                lottie_animation?.visibility = View.GONE
                // Clearing history after each load leaves no earlier page to go back to inside the
                // WebView.
                view.clearHistory()
                super.onPageFinished(view, url)
            }
        }

        if (intent.hasExtra("search_query")) {
            // The !! throws if the extra is present but holds no String.
            search_query = intent.getStringExtra("search_query")!!
            // Passing false shows the query without firing onQueryTextSubmit, so the page is not
            // loaded twice.
            search_view.setQuery(search_query, false)
            search_webview.loadUrl(CSE_URL + Uri.encode(search_query))
        }

        search_view.findViewById<AppCompatImageView>(R.id.search_close_btn).setImageResource(R.drawable.ic_close_black_24dp)
        search_view.queryHint = getString(R.string.search)
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                search_webview.loadUrl(CSE_URL + Uri.encode(query))
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("screen_name", "搜索新闻")
        mFirebaseAnalytics.logEvent("screen_view", bundle)
    }

}
