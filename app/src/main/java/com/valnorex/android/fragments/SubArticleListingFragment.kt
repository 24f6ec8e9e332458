/*
 * Shows one sub-category tab either as a web page or as an endlessly scrolling article list,
 * picked by the category's is_webview flag. newInstance packs the tab positions and category into
 * arguments, which onCreate reads back. onCreateView and onViewCreated then choose the layout and
 * wire the views. The first load runs in onViewCreated for sub-tab 0 and in onResume for the other
 * tabs, and isFragmentLoaded guards both. Article pages arrive as LiveData from
 * ArticleAdsViewModel: articleObserver replaces the list, moreArticleObserver appends to it, and
 * isLoading keeps the scroll listener from asking for a page while one is pending.
 */
package com.valnorex.android.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.valnorex.android.R
import com.valnorex.android.SearchActivity
import com.valnorex.android.adapters.ArticleListingAdapter
import com.valnorex.android.helpers.HmsGmsUtil
import com.valnorex.android.helpers.KwAnalytic
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.model.ArticleAdsListing
import com.valnorex.android.model.MobileSubCategory
import com.valnorex.android.viewmodel.ArticleAdsViewModel

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh directly.
 */
class SubArticleListingFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener {

    private val TAG = "SubArticleListingFragment"
    /**
     * Page size sent with every request; it is also the step by which mPostOffset advances.
     */
    private val QUERY_LIMIT = 20
    private val ARTICLE_SLIDER_COUNT = 4
    private val LOAD_MORE_THRESHOLD = 6
    private val SHOW_FAB_THRESHOLD = 12
    /**
     * Kept in step with the view model's published value and inserted unquoted into the date
     * cursor for the next page.
     */
    private var lastPostDate = ""
    /**
     * Only offset-paged categories use this; it is 0 for the first page and is reset on refresh.
     */
    private var mPostOffset = 0

    private var mainTabPosition = 0
    private var subTabPosition = 0
    /**
     * True from sending a request until its observer fires, which stops the scroll listener from
     * firing duplicate page requests.
     */
    private var isLoading = false
    private var isHMS = false
    private var isGCM = false
    /**
     * Marks that this view has started its first load, so onResume does not load it again.
     */
    private var isFragmentLoaded = false

    private lateinit var mContext: Context
    private lateinit var articleAdsViewModel: ArticleAdsViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var articleListingAdapter: ArticleListingAdapter
    private lateinit var glideRequestManager: RequestManager
    private lateinit var articleAdsList: MutableList<ArticleAdsListing>
    private var mobileSubCategory: MobileSubCategory? = null
    /**
     * Replaced by the view model's observed value and inserted verbatim as the excluded-ID list in
     * the next-page cursor.
     */
    private lateinit var stringBuilder: StringBuilder
    val gson = Gson()
    private lateinit var webView: WebView
    private lateinit var lottieAnimationView: LottieAnimationView


    /**
     * Resets the offset so offset-paged categories restart at the first page; the observer then
     * replaces the whole list.
     */
    override fun onRefresh() {
        mPostOffset = 0
        downloadArticleListing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment so onPause and onResume can pause and resume image loads.
        glideRequestManager = Glide.with(this)

        mainTabPosition = requireArguments().getInt(MAIN_TAB_POSITION_KEY)
        subTabPosition = requireArguments().getInt(SUB_TAB_POSITION_KEY)
        // Arguments must come from newInstance; the cast throws if the category key is absent.
        mobileSubCategory = requireArguments().getSerializable(MOBILE_SUB_CATEGORY_OBJ_KEY) as MobileSubCategory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // onAttach runs before onCreate, so this flag is already set when setupRecyclerView hands
        // it to the adapter.
        isGCM = HmsGmsUtil.isGmsAvailable(mContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The match ignores case, so "true" or "True" also selects the web view layout.
        return if (mobileSubCategory!!.is_webview.equals("TRUE", true)) {
            inflater.inflate(R.layout.sub_fragment_webview, container, false)
        } else {
            inflater.inflate(R.layout.sub_fragment_article_listing, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view starts with no content, so clearing the flag lets the load run again
        // for it.
        isFragmentLoaded = false // a new view holds nothing yet

        // The view model lives with the fragment, while these observers follow the view's
        // lifecycle and are dropped when the view is destroyed.
        articleAdsViewModel = ViewModelProvider(this).get(ArticleAdsViewModel::class.java)
        articleAdsViewModel.getLastPostDate().observe(viewLifecycleOwner, { lastPostDate = it })
        articleAdsViewModel.getStringBuilder().observe(viewLifecycleOwner, { stringBuilder = it })

        if (mobileSubCategory!!.is_webview.equals("TRUE", true)) {
            // lottieAnimationView must be assigned here because onPageFinished hides it.
            webView = requireView().findViewById(R.id.webview_sub)
            lottieAnimationView = requireView().findViewById(R.id.lottie_sub_webview_loading)
        } else {

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_sub_fragment_article).setOnRefreshListener(this)
            setupRecyclerView()
            // Stays hidden until the scroll listener sees the list pass SHOW_FAB_THRESHOLD.
            requireView().findViewById<FloatingActionButton>(R.id.fab_main_arrow).hide()
            requireView().findViewById<FloatingActionButton>(R.id.fab_main_arrow).setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.recycler_view_sub_fragment_article).scrollToPosition(0)
            }
            requireView().findViewById<FloatingActionButton>(R.id.fab_main_search).setOnClickListener {
                startActivity(Intent(context, SearchActivity::class.java))
            }
            // The icon shows the mode a tap will switch to.
            if (MyUtility.isDarkModeOn(mContext)) {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_day_mode))
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_dark_mode))
            }
            // Flips the stored setting and recreates the activity so the new theme is applied.
            requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode).setOnClickListener {
                if (MyUtility.isDarkModeOn(mContext)) {
                    MyUtility.setDarkModeOff(mContext)
                } else {
                    MyUtility.setDarkModeOn(mContext)
                }
                requireActivity().recreate()
            }
        }

        // Sub-tab 0 loads as soon as its view exists; the other positions wait for onResume.
        if (subTabPosition == 0 && !isFragmentLoaded) {
            if (mobileSubCategory!!.is_webview.equals("TRUE", true)) {
                loadWebView()
            } else {
                downloadArticleListing()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        glideRequestManager.resumeRequests()

        // Tab 0 is excluded here because it already loaded in onViewCreated, and the flag stops
        // later tabs reloading on every resume.
        if (subTabPosition > 0 && !isFragmentLoaded) {
            if (mobileSubCategory!!.is_webview.equals("TRUE", true)) {
                loadWebView()
            } else {
                downloadArticleListing()
            }
        }

        // Sends an analytics event with the sub-category name on every resume, not only the first.
        if (mobileSubCategory!=null)
            KwAnalytic.sendAnalytics(mobileSubCategory!!.sub_category_name, mContext)
    }


    override fun onPause() {
        glideRequestManager.pauseRequests()
        super.onPause()
    }


    /**
     * Builds a fresh list and passes it to the adapter; later code changes this same list in place
     * and then notifies the adapter.
     */
    private fun setupRecyclerView() {
        stringBuilder = StringBuilder()
        articleAdsList = ArrayList()

        articleListingAdapter = ArticleListingAdapter(
            requireActivity(),
            isHMS,
            isGCM,
            articleAdsList,
            childFragmentManager,
            glideRequestManager,
            mobileSubCategory?.parent_name,
            mobileSubCategory?.sub_category_name
        )
        linearLayoutManager = LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sub_fragment_article).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sub_fragment_article).adapter = articleListingAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sub_fragment_article).addOnScrollListener(MyRecyclerViewListener())
    }


    inner class MyRecyclerViewListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Worked example: after one full page of 20 items, totalItemCount is 20, which exceeds
            // 20 - 4 = 16. A last visible position of 15 gives 6 + 15 = 21 > 20 and loads more,
            // while 14 gives 20 and does not. A first page of 16 items or fewer never triggers
            // paging.
            val totalItemCount = linearLayoutManager.itemCount
            val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

            // Load the next page once the last visible item comes within the threshold of the end,
            // but only if the first page was filled.
            if (!isLoading && (LOAD_MORE_THRESHOLD + lastVisibleItem) > totalItemCount
                && totalItemCount > (QUERY_LIMIT - ARTICLE_SLIDER_COUNT)
            ) {
                Log.e(TAG, "IS HERE")
                downloadMoreArticleListing()
            }

            // The arrow appears from position 13 onward and hides again when the user scrolls back
            // up.
            if (lastVisibleItem > SHOW_FAB_THRESHOLD) {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_arrow).show()
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_arrow).hide()
            }
        }
    }


    /**
     * Marks the tab loaded, enables JavaScript and zoom, and opens url_or_api. The client keeps
     * the page hidden behind the Lottie animation until loading finishes.
     */
    fun loadWebView() {
        isFragmentLoaded = true

        requireView().findViewById<WebView>(R.id.webview_sub).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview_sub).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.webview_sub).loadUrl(mobileSubCategory!!.url_or_api)
        requireView().findViewById<WebView>(R.id.webview_sub).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webview_sub).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Hides the page at each navigation start; onPageFinished shows it again.
                requireView().findViewById<WebView>(R.id.webview_sub).visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Once hidden, the animation is not shown again on later navigations.
                lottieAnimationView.visibility = View.GONE
                requireView().findViewById<WebView>(R.id.webview_sub).visibility = View.VISIBLE
                super.onPageFinished(view, url)
            }
        }
    }


    private fun downloadArticleListing() {
        // The spinner stays on until articleObserver turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_sub_fragment_article).isRefreshing = true
        isFragmentLoaded = true
        isLoading = true


        // Three request shapes are used: key "0" filters nothing and orders by date, the three
        // listed keys page by mPostOffset with no ordering, and any other key is sent as the
        // filter.
        if (mobileSubCategory!!.cat_term_key == "0") {
            articleAdsViewModel.getArticles(
                isHMS,
                isGCM,
                mobileSubCategory!!.url_or_api,
                QUERY_LIMIT,
                null,
                null,
                "post_date DESC",
                "android"
            ).observe(viewLifecycleOwner, articleObserver())
        } else if (mobileSubCategory!!.cat_term_key == "term_key=1452" ||
            mobileSubCategory!!.cat_term_key == "term_key=1453" ||
            mobileSubCategory!!.cat_term_key == "term_key=1454"
        ) {
            // These categories are paged by offset instead of by post date
            articleAdsViewModel.getArticles(
                isHMS,
                isGCM,
                mobileSubCategory!!.url_or_api,
                QUERY_LIMIT,
                null,
                mPostOffset,
                null,
                "android"
            ).observe(viewLifecycleOwner, articleObserver())
        } else {
            // The category key itself becomes the filter, and results are ordered by newest post
            // first.
            articleAdsViewModel.getArticles(
                isHMS,
                isGCM,
                mobileSubCategory!!.url_or_api,
                QUERY_LIMIT,
                mobileSubCategory!!.cat_term_key,
                null,
                "post_date DESC",
                "android"
            ).observe(viewLifecycleOwner, articleObserver())
        }
    }


    /**
     * Each call makes a new observer; it ends the loading state first so that the error case also
     * re-enables paging.
     */
    private fun articleObserver() = Observer<List<ArticleAdsListing>?> {
        isLoading = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_sub_fragment_article).isRefreshing = false

        // A null or empty result leaves the current list untouched and only reports a connection
        // error.
        if (it == null || it.size <= 0) {
            val view = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout_sub_fragment_article)
            Snackbar
                .make(
                    view,
                    mContext.resources.getString(R.string.error_internet_connection),
                    Snackbar.LENGTH_LONG
                )
                .show()

        } else {
            // A successful first page or refresh replaces all existing rows rather than appending.
            if (articleAdsList.size > 0) {
                articleAdsList.clear()
            }
            articleAdsList.addAll(it)
            articleListingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the next-page request in the same three shapes as downloadArticleListing. Date-paged
     * categories ask for posts no newer than lastPostDate, excluding IDs listed in stringBuilder,
     * so items sharing the boundary date are not repeated.
     */
    private fun downloadMoreArticleListing() {
        isLoading = true

        if (mobileSubCategory!!.cat_term_key == "0") {
            val cursor =
                "(post_date <= ${lastPostDate}) AND (ID NOT IN (${stringBuilder}))"
            articleAdsViewModel.getMoreArticles(
                isHMS, isGCM, mobileSubCategory!!.url_or_api, QUERY_LIMIT, cursor,
                null, "post_date DESC", "android"
            ).observe(viewLifecycleOwner, moreArticleObserver())
        } else if (mobileSubCategory!!.cat_term_key == "term_key=1452" ||
            mobileSubCategory!!.cat_term_key == "term_key=1453" ||
            mobileSubCategory!!.cat_term_key == "term_key=1454"
        ) {
            // Advanced before the request: the first page covered offset 0, so the next page asks
            // from 20, then from 40.
            mPostOffset += QUERY_LIMIT

            articleAdsViewModel.getMoreArticles(
                isHMS, isGCM, mobileSubCategory!!.url_or_api, QUERY_LIMIT, null,
                mPostOffset, null, "android"
            ).observe(viewLifecycleOwner, moreArticleObserver())
        } else {
            // Here the category key is added as an extra condition in front of the date and ID
            // conditions.
            val cursor =
                "(${mobileSubCategory!!.cat_term_key}) AND (post_date <= ${lastPostDate}) AND (ID NOT IN (${stringBuilder}))"
            articleAdsViewModel.getMoreArticles(
                isHMS, isGCM, mobileSubCategory!!.url_or_api, QUERY_LIMIT, cursor,
                null, "post_date DESC", "android"
            ).observe(viewLifecycleOwner, moreArticleObserver())
        }
    }


    /**
     * Appends without clearing and notifies only the new range. For example, 20 existing rows plus
     * 18 new ones insert at position 20 with count 18.
     */
    private fun moreArticleObserver() = Observer<List<ArticleAdsListing>?> {
        isLoading = false

        // On a null or empty result the list is left as it is; isLoading is already false, so
        // further scrolling retries.
        if (it != null && it.size > 0) {
            val posStart = articleAdsList.size
            articleAdsList.addAll(it)
            articleListingAdapter.notifyItemRangeInserted(posStart, it.size)
        }
    }

    companion object {
        private const val MOBILE_SUB_CATEGORY_OBJ_KEY = "MOBILE_SUB_CATEGORY_OBJ_KEY"
        private const val SUB_TAB_POSITION_KEY = "SUB_TAB_POSITION_KEY"
        private const val MAIN_TAB_POSITION_KEY = "MAIN_TAB_POSITION_KEY"

        /**
         * Stores all inputs as arguments, which the framework restores when it recreates the
         * fragment, and onCreate reads them back from there.
         */
        fun newInstance(
            mainTabPosition: Int,
            subTabPosition: Int,
            mobileSubCategory: MobileSubCategory
        ): SubArticleListingFragment {

            val fragment = SubArticleListingFragment()
            val args = Bundle().apply {
                putInt(MAIN_TAB_POSITION_KEY, mainTabPosition)
                putInt(SUB_TAB_POSITION_KEY, subTabPosition)
                putSerializable(MOBILE_SUB_CATEGORY_OBJ_KEY, mobileSubCategory)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
