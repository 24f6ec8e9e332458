/*
 * Shows one article in a WebView and adds a floating-button menu for font size, favourites, dark
 * mode and search, plus a share action. onCreate reads the ArticleAds extra, checks the favourite
 * table on a background thread and loads the page. closeAllFAB and openAllFAB flip isOpen and call
 * invalidateOptionsMenu, so onCreateOptionsMenu re-runs to swap the toolbar menu and refresh the
 * button icons. When the activity was opened by a notification or by a link inside another
 * article, favouriting and sharing first fetch the full article through RestService. The
 * WebViewClient keeps links to other articles in this screen and sends external links out of the
 * WebView.
 */
package com.valnorex.android

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnorex.android.helpers.KwAnalytic
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.Article
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.networking.RestService
import com.valnorex.android.room.MyRoomDatabase
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import kotlinx.android.synthetic.main.activity_mobile_article.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.net.URISyntaxException

class MobileArticleActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "MobileArticleActivity"
    /**
     * Set only when the intent carries "mobile_article"; without it onCreate finishes before
     * anything else reads it.
     */
    private lateinit var articleAds: ArticleAds
    /**
     * Chooses the filled or empty favourite icon in onCreateOptionsMenu, and whether fab2 deletes
     * or adds the article.
     */
    internal var isFavourited = false
    /**
     * The two launch flags below both make fab2 and share fetch the article again instead of using
     * the extra as it is.
     */
    private var isOneSignalNotification = false
    private var isInnerClick = false
    /**
     * True while the floating buttons are shown; onCreateOptionsMenu uses it to pick the show-less
     * or show-more menu.
     */
    private var isOpen = false
    internal var videoDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView, or the layout inflates with the default
        // theme.
        if (MyUtility.isDarkModeOn(this)) {
            setTheme(R.style.ActivityThemeNightMode)
        }

        setContentView(R.layout.activity_mobile_article)

        // Starts with every button hidden; this also sets isOpen to false and requests a fresh
        // options menu.
        closeAllFAB()

        setSupportActionBar(toolbar)
        supportActionBar!!.title = null;
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        if (intent.hasExtra("onesignal_notification")) {
            isOneSignalNotification = intent.getBooleanExtra("onesignal_notification", false)
        }

        if (intent.hasExtra("inner_click")) {
            isInnerClick = intent.getBooleanExtra("inner_click", false)
        }

        if (intent.hasExtra("mobile_article")) {
            articleAds = intent.getSerializableExtra("mobile_article") as ArticleAds

            // The Room lookup runs off the main thread, and only its result goes back to the UI
            // thread through FavouriteCheckedCallback.
            doAsync {
                val favouriteDao = MyRoomDatabase.getDatabase(this@MobileArticleActivity).favouriteDao()
                val favouriteId = favouriteDao.getFavourite(articleAds.ID.toInt())

                uiThread(FavouriteCheckedCallback(favouriteId, this@MobileArticleActivity))
            }

            // Loading starts right away and does not wait for the favourite check to finish.
            loadWebViewArticle(articleAds)

        } else {
            // Without the extra there is no article, so the activity shows a message and closes.
            Toast.makeText(this, "文章出错", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        KwAnalytic.sendAnalytics("阅读新闻", this)
    }

    override fun onDestroy() {
        // The synthetic view can be null here. Loading stops and JavaScript is turned off before
        // destroy(), and the view is detached from its container only afterwards.
        if (webview_mobile_article != null) {
            webview_mobile_article.stopLoading()
            webview_mobile_article.settings.javaScriptEnabled = false
            webview_mobile_article.clearHistory()
            webview_mobile_article.removeAllViews()
            try {
                webview_mobile_article.destroy()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            relativelayout_webview_container.removeView(webview_mobile_article)
        }

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // This runs again after each invalidateOptionsMenu, so the menu and the fab icons follow
        // the latest isOpen and isFavourited.
        if (isOpen) {
            menuInflater.inflate(R.menu.mobile_article_artivity_menu_less, menu)
        } else {
            menuInflater.inflate(R.menu.mobile_article_activity_menu_more, menu)
        }

        if (isFavourited) {
            fab2.setImageResource(R.drawable.ic_action_icon_favourite_selected)
        } else {
            fab2.setImageResource(R.drawable.ic_action_icon_favourite)
        }

        fab1.setImageResource(R.drawable.ic_font_white_24dp)

        if (MyUtility.isDarkModeOn(this)) {
            fab4.setImageResource(R.drawable.ic_action_day_mode)
        } else {
            fab4.setImageResource(R.drawable.ic_action_dark_mode)
        }

        fab5.setImageResource(R.drawable.ic_search_white_24dp)

        return true
    }

    override fun onClick(v: View?) {
        // Clicks arrive only from the four fabs, which get this listener in openAllFAB.
        when (v!!.id) {
            R.id.fab1 -> {
                val bottomSheetDialog = BottomSheetDialog(this)
                val view = layoutInflater.inflate(R.layout.bottom_sheet_font_size, null)
                val seekBar = view.findViewById<IndicatorSeekBar>(R.id.indicator_seekbar)

                // Maps the saved zoom to a seek position: 100 to 0, 125 to 25, 150 to 50. Any
                // other saved value leaves the bar where it starts.
                if (PreferencesHelper.getWebviewFontSize() == 100) {
                    seekBar.setProgress(0f)
                } else if (PreferencesHelper.getWebviewFontSize() == 125) {
                    seekBar.setProgress(25f)
                } else if (PreferencesHelper.getWebviewFontSize() == 150) {
                    seekBar.setProgress(50f)
                }

                seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                    override fun onSeeking(seekParams: SeekParams?) {
                        when {
                            // Only the three stop values are saved. Any other position only
                            // changes the zoom for now: progress 37 sets textZoom to 137 and saves
                            // nothing.
                            seekParams!!.progress == 0 -> {
                                webview_mobile_article.settings.textZoom = 100
                                PreferencesHelper.setWebviewFontSize(100)
                            }
                            seekParams.progress == 25 -> {
                                webview_mobile_article.settings.textZoom = 125
                                PreferencesHelper.setWebviewFontSize(125)
                            }
                            seekParams.progress == 50 -> {
                                webview_mobile_article.settings.textZoom = 150
                                PreferencesHelper.setWebviewFontSize(150)
                            }
                            else -> {
                                webview_mobile_article.settings.textZoom = seekParams.progress + 100
                            }
                        }
                    }

                    override fun onStartTrackingTouch(indicatorSeekBar: IndicatorSeekBar?) {}

                    override fun onStopTrackingTouch(indicatorSeekBar: IndicatorSeekBar?) {}
                })

                bottomSheetDialog.setContentView(view)
                bottomSheetDialog.show()
                // The sheet stays open while the buttons hide behind it.
                closeAllFAB()
            }
            R.id.fab2 -> {
                // When already favourited, the row is deleted by article ID and the count goes to
                // FavouriteRemovedCallback.
                if (isFavourited) {
                    doAsync {
                        val favouriteDao = MyRoomDatabase.getDatabase(this@MobileArticleActivity).favouriteDao()
                        val deleteFavourite = favouriteDao.deleteFavourite(articleAds.ID.toInt())

                        uiThread(FavouriteRemovedCallback(deleteFavourite, this@MobileArticleActivity))
                    }
                } else {
                    // Articles opened by an inner link carry only an ID and two URLs, so the full
                    // record is downloaded before favouriting. The false flag marks this as a
                    // favourite rather than a share.
                    if (isInnerClick || isOneSignalNotification) {
                        downloadDataFromDreamFactory(false, articleAds)
                    } else {
                        favouriteArticle(articleAds)
                    }
                }
                closeAllFAB()
            }
            R.id.fab4 -> {
                closeAllFAB()
                // Flips the stored mode. The flag below is saved so that other screens can see the
                // mode changed.
                if (MyUtility.isDarkModeOn(this)) {
                    MyUtility.setDarkModeOff(this)
                } else {
                    MyUtility.setDarkModeOn(this)
                }

                PreferencesHelper.setDarkModeChangedPrefs(true)

                // Restarts with the same intent, so onCreate runs again with the new theme and the
                // same article extras.
                finish()
                startActivity(intent)
            }
            R.id.fab5 -> {
                val searchIntent = Intent(this@MobileArticleActivity, SearchActivity::class.java)
                startActivity(searchIntent)
                closeAllFAB()
            }
            else -> {
            }
        }
    }


    /**
     * Hides every button, resets isOpen and rebuilds the menu so the show-more item returns.
     */
    private fun closeAllFAB() {
        fab5.hide()
        fab4.hide()
        fab2.hide()
        fab1.hide()
        isOpen = false
        invalidateOptionsMenu()
    }

    private fun openAllFAB() {

        fab5.show()
        fab4.show()
        fab2.show()
        fab1.show()

        // Listeners are attached only here, and fab3 is not touched.
        fab1.setOnClickListener(this)
        fab2.setOnClickListener(this)

        fab4.setOnClickListener(this)
        fab5.setOnClickListener(this)
        isOpen = true
        invalidateOptionsMenu()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The show-more and show-less items both toggle the same way; only the menu file shown
            // differs, based on isOpen.
            R.id.action_mobile_article_activity_show_more -> {
                if (isOpen) {
                    closeAllFAB()
                } else {
                    openAllFAB()
                }

                return true
            }

            R.id.action_mobile_article_activity_show_less -> {
                if (isOpen) {
                    closeAllFAB()
                } else {
                    openAllFAB()
                }
                return true
            }

            R.id.action_share -> {
                // Same split as fab2: a launch from a notification or an inner link downloads the
                // article first, with true marking a share.
                if (isInnerClick || isOneSignalNotification) {
                    downloadDataFromDreamFactory(true, articleAds)
                } else {
                    shareArticle(articleAds)
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // A notification launch may have no screen below this one, so back clears the task and
        // starts MainActivity instead.
        if (isOneSignalNotification) {
            val startMainActivityIntent = Intent(this, MainActivity::class.java)
            startMainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(startMainActivityIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    fun shareArticle(articleAds: ArticleAds) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TITLE, articleAds.post_title)
            // The shared text is the title, a newline, then the short URL. A missing share target
            // only prints the stack trace.
            shareIntent.putExtra(Intent.EXTRA_TEXT, articleAds.post_title + "\n" + articleAds.short_url)
            startActivity(Intent.createChooser(shareIntent, "分享新闻"))
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    /**
     * Copies the ArticleAds fields into a Room Article and inserts it off the main thread. The new
     * row ID goes to FavouriteAddedCallback.
     */
    fun favouriteArticle(articleAds: ArticleAds) {
        val article = Article()
        article.ID = articleAds.ID
        article.post_date = articleAds.post_date
        article.post_title = articleAds.post_title
        article.webview_url = articleAds.webview_url
        article.short_url = articleAds.short_url
        article.view_count = articleAds.view_count
        // A null or zero-length cover image is stored as the "no_image" placeholder, so the saved
        // row never holds a null or blank cover.
        if (articleAds.cover_image == null) {
            article.cover_image = "no_image"
        } else if (articleAds.cover_image!!.length == 0) {
            article.cover_image = "no_image"
        } else {
            article.cover_image = articleAds.cover_image!!
        }

        doAsync {
            val favouriteId = MyRoomDatabase.getDatabase(this@MobileArticleActivity).favouriteDao().insertFav(article)
            uiThread(FavouriteAddedCallback(favouriteId, this@MobileArticleActivity))
        }
    }

    fun downloadDataFromDreamFactory(isShareAction: Boolean, articleAds: ArticleAds) {
        val restService = RestService.create()
        // Asks for one article filtered by "ID=" plus the article ID. The API key comes from
        // preferences and is asserted non-null, and the callback gets the share flag to decide
        // what to do with the result.
        val call = restService.getArticles(PreferencesHelper.getDfApiPrefs()!!, 1, "ID=" + articleAds.ID, null, null, "android")
        call.enqueue(ArticleDownloadCallback(isShareAction, this))
    }

    fun loadWebViewArticle(articleAds: ArticleAds) {
        if (lottie_animation_loading != null && !lottie_animation_loading.isShown) {
            lottie_animation_loading.visibility = View.VISIBLE
        }

        // set background color base on attr
        val typedValue = TypedValue()
        // If the attribute points to a resource, its ID is nonzero and used as a background
        // resource; otherwise typedValue.data holds a raw color.
        theme.resolveAttribute(R.attr.backgroundCardColor, typedValue, true)

        if (typedValue.resourceId != 0) {
            webview_mobile_article.setBackgroundResource(typedValue.resourceId)
        } else {
            webview_mobile_article.setBackgroundColor(typedValue.data)
        }

        val cookieManager = CookieManager.getInstance()
        // From Lollipop on, third-party cookies are allowed for this WebView only; older versions
        // just enable cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview_mobile_article, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }

        webview_mobile_article.isVerticalScrollBarEnabled = false
        webview_mobile_article.isHorizontalScrollBarEnabled = false

        webview_mobile_article.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            allowFileAccess = true
            setSupportMultipleWindows(true)
        }

        // Uses the saved zoom percentage, which the font sheet writes as 100, 125 or 150.
        webview_mobile_article.settings.textZoom = PreferencesHelper.getWebviewFontSize()

        webview_mobile_article.webChromeClient = ArticleWebChromeClient(this)

        webview_mobile_article.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new navigation shows the loader again if it is hidden.
                if (lottie_animation_loading != null && !lottie_animation_loading.isShown) {
                    lottie_animation_loading.visibility = View.VISIBLE
                }
            }

            override fun onLoadResource(view: WebView, url: String?) {
                super.onLoadResource(view, url)
                // Hides the loader early, once the content is taller than 620, instead of waiting
                // for onPageFinished.
                if (view.getContentHeight() > 620 && lottie_animation_loading != null && lottie_animation_loading.isShown) {
                    lottie_animation_loading.visibility = View.GONE
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (lottie_animation_loading != null && lottie_animation_loading.isShown) {
                    lottie_animation_loading.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

                // links to other articles reopen this screen with the linked article
                if (url.contains("p=") && url.contains("valnorex")) {
                    try {
                        // For a link ending in "?p=123&x=1", the split gives "123&x=1" and
                        // substringBefore gives "123". The ID then replaces everything after the
                        // first '=' in both stored URLs, so a URL ending "?id=5" becomes one
                        // ending "?id=123".
                        val id = url.split("p=")[1].replace("p=", "").substringBefore("&")
                        val webviewUrl = articleAds.webview_url.split("=")[0] + "=" + id
                        val shortUrl = articleAds.short_url.split("=")[0] + "=" + id

                        val innerWebviewIntent = Intent(this@MobileArticleActivity, MobileArticleActivity::class.java)
                        // The new screen gets only ID, webview_url and short_url plus the
                        // inner_click flag, and this one finishes.
                        innerWebviewIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        val innerArticleAds = ArticleAds()
                        innerArticleAds.ID = id
                        innerArticleAds.webview_url = webviewUrl
                        innerArticleAds.short_url = shortUrl
                        innerWebviewIntent.putExtra("mobile_article", innerArticleAds)
                        innerWebviewIntent.putExtra("inner_click", true)
                        startActivity(innerWebviewIntent)
                        finish()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                    // The link is always consumed, so the WebView never loads it itself, even when
                    // parsing fails.
                    return true
                } else if (url.startsWith("intent://")) {
                    if (url.contains("soundcloud")) {
                        try {
                            // open the intent that the intent:// link names, only as a browser would
                            view!!.context.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE); component = null; selector = null })
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@MobileArticleActivity, "SoundCloud 未安装", Toast.LENGTH_LONG).show()
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }

                        return true
                    } else {
                        return true
                    }
                } else if (url.contains("whatsapp")) {
                    // Opens the link with ACTION_VIEW. If no app handles it, a toast is shown and
                    // the same URL opens in a custom tab.
                    try {
                        view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@MobileArticleActivity, "WhatsApp 未安装", Toast.LENGTH_SHORT).show()

                        MyUtility.loadCustomChromeTab(this@MobileArticleActivity, url)
                    }

                    return true
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Any other web link opens in a custom tab, so the article WebView never
                    // navigates away.
                    MyUtility.loadCustomChromeTab(this@MobileArticleActivity, url)
                    return true
                } else {
                    // Returning false lets the WebView load other schemes itself.
                    return false
                }
            }

        }

        // The mode is appended with '&', so webview_url is expected to already carry a query
        // string.
        if (MyUtility.isDarkModeOn(this)) {
            webview_mobile_article.loadUrl(articleAds.webview_url + "&dark_mode=true")
        } else {
            webview_mobile_article.loadUrl(articleAds.webview_url + "&dark_mode=false")
        }

    }

}
