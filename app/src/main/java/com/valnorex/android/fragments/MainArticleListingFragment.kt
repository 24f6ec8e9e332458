/*
 * Shows one tab's article feed in one of two forms. It is either a swipe-to-refresh list that
 * loads pages of articles through ArticleAdsViewModel and fetches older ones as the user nears the
 * bottom, or, when sub_indicator is "1", a nested tab strip with one SubArticleListingFragment per
 * matching sub-category. Arguments travel through the Bundle built in newInstance and are read
 * back in onCreate; onViewCreated then wires the views. The first load runs in onViewCreated for
 * tab position 0 and in onResume for later positions, guarded by isFragmentLoaded. The adapter and
 * both observers share articleAdsList, while lastPostDate and stringBuilder mirror ViewModel
 * LiveData and feed the paging filter.
 */
package com.valnorex.android.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valnorex.android.R
import com.valnorex.android.SearchActivity
import com.valnorex.android.adapters.ArticleListingAdapter
import com.valnorex.android.adapters.TabPagerAdapter
import com.valnorex.android.helpers.HmsGmsUtil
import com.valnorex.android.helpers.KwAnalytic
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAdsListing
import com.valnorex.android.model.MobileSubCategory
import com.valnorex.android.viewmodel.ArticleAdsViewModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the swipe listener for its own SwipeRefreshLayout, so a pull-down calls onRefresh
 * below.
 */
class MainArticleListingFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private val TAG = "MainArticleListingFragment"
        private val MAIN_TAB_POSITION_KEY = "MAIN_TAB_POSITION_KEY"
        private val CAT_NAME_KEY = "CAT_NAME_KEY"
        private val CAT_TERM_KEY = "CAT_TERM_KEY"
        private val SUB_INDICATOR = "SUB_INDICATOR"
        private val API = "API"
        private val IS_WEBVIEW = "IS_WEBVIEW"
        private val PAGE_NAME = "PAGE_NAME"

        /**
         * Everything goes into the arguments Bundle so it survives fragment recreation, and
         * onCreate reads it back with the same keys. A cat_term_key of "0" means no category
         * filter in the downloads, and a sub_indicator of "1" selects the sub-tab layout.
         */
        fun newInstance(mainTabPosition: Int, cat_name: String, cat_term_key: String,
                        sub_indicator: String, api: String, is_webview: String, pageName: String): MainArticleListingFragment {
            val fragment = MainArticleListingFragment()
            val args = Bundle()
            args.putInt(MAIN_TAB_POSITION_KEY, mainTabPosition)
            args.putString(CAT_NAME_KEY, cat_name)
            args.putString(CAT_TERM_KEY, cat_term_key)
            args.putString(SUB_INDICATOR, sub_indicator)
            args.putString(API, api)
            args.putString(IS_WEBVIEW, is_webview)
            args.putString(PAGE_NAME, pageName)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Page size passed to every fetch; together with ARTICLE_SLIDER_COUNT it also sets the list
     * size (more than 16 items) that must be reached before scroll paging can start.
     */
    private val QUERY_LIMIT = 20
    private val ARTICLE_SLIDER_COUNT = 4
    /**
     * Paging triggers when the last visible position plus 6 exceeds the item count, e.g. with 20
     * items once position 15 is visible (15 + 6 = 21 > 20).
     */
    private val LOAD_MORE_THRESHOLD = 6
    /**
     * The scroll-to-top arrow appears once the last visible position passes 16.
     */
    private val SHOW_FAB_THRESHOLD = 16
    private lateinit var mContext: Context
    private var cat_name: String? = null
    private var cat_term_key: String? = null
    private var sub_indicator: String? = null
    private var api: String? = null
    private var is_webview: String? = null
    private var page_name: String? = null
    private lateinit var articleListingAdapter: ArticleListingAdapter
    private lateinit var articleAdsViewModel: ArticleAdsViewModel
    /**
     * Blocks new scroll-triggered fetches while one is pending; both download methods set it and
     * both observers clear it.
     */
    private var isLoading = false
    /**
     * Upper bound on post_date in the paging filter; stays empty until the ViewModel emits a
     * value.
     */
    private var lastPostDate = "";
    /**
     * Comma list of IDs placed inside the NOT IN clause when paging; first a fresh builder from
     * setupRecyclerView, then whatever the ViewModel emits.
     */
    private lateinit var stringBuilder: StringBuilder
    private lateinit var articleAdsList: MutableList<ArticleAdsListing>
    private var mainTabPosition: Int = 0
    private lateinit var glideRequestManager: RequestManager
    /**
     * Marks that the first load has started, so repeated onResume calls do not reload the tab.
     */
    private var isFragmentLoaded = false
    private var isHMS = false
    /**
     * Filled in onAttach, which runs before onCreate and view creation, so it is set before the
     * adapter and the fetches read it.
     */
    private var isGCM = false
    private lateinit var fab_main_arrow: FloatingActionButton
    private lateinit var linearLayoutManager: LinearLayoutManager

    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests are tied to this fragment's lifecycle and are also paused and resumed by hand
        // in onPause and onResume.
        glideRequestManager = Glide.with(this)
        // requireArguments throws if the fragment was built without a Bundle, so instances must
        // come from newInstance.
        mainTabPosition = requireArguments().getInt(MAIN_TAB_POSITION_KEY)
        cat_name = requireArguments().getString(CAT_NAME_KEY)
        cat_term_key = requireArguments().getString(CAT_TERM_KEY)
        sub_indicator = requireArguments().getString(SUB_INDICATOR)
        api = requireArguments().getString(API)
        is_webview = requireArguments().getString(IS_WEBVIEW)
        page_name = requireArguments().getString(PAGE_NAME)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        isGCM = HmsGmsUtil.isGmsAvailable(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var rootView: View

        // The later view lookups exist only in the matching layout, so every sub_indicator check
        // in this class must agree with this choice.
        if (sub_indicator == "1") {
            rootView = inflater.inflate(R.layout.sub_tab_layout, container, false)
        } else {
            rootView = inflater.inflate(R.layout.fragment_article_listing, container, false)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, and a new view starts with an empty list, so
        // the flag is cleared here.
        isFragmentLoaded = false // a new view holds nothing yet

        // Scoped to the fragment rather than the view, so the ViewModel and its LiveData survive
        // view recreation.
        articleAdsViewModel = ViewModelProvider(this).get(ArticleAdsViewModel::class.java)
        // Both observers copy the latest values into fields for downloadMoreArticleListing; null
        // emissions are ignored and the previous value is kept.
        articleAdsViewModel.getLastPostDate().observe(viewLifecycleOwner, {
            if (it != null) {
                Log.e(TAG, it)
                lastPostDate = it
            }
        })
        articleAdsViewModel.getStringBuilder().observe(viewLifecycleOwner, {
            if (it != null) {
                Log.e(TAG, it.toString())
                stringBuilder = it
            }
        })

        // Only fragment_article_listing contains the swipe container, list and buttons looked up
        // in this block.
        if (sub_indicator != "1") {
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
                    .setOnRefreshListener(this)

            // Must run before any download, because the observers write into articleAdsList and
            // notify articleListingAdapter created here.
            setupRecyclerView()

            fab_main_arrow = view.findViewById(R.id.fab_main_arrow)
            fab_main_arrow.hide()
            fab_main_arrow.setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.rv_news_list).scrollToPosition(0)
            }

            requireView().findViewById<FloatingActionButton>(R.id.fab_main_search).setOnClickListener() {
                val i = Intent(context, SearchActivity::class.java)
                startActivity(i)
            }

            // The icon shows the mode the button will switch to, not the current one.
            if (MyUtility.isDarkModeOn(mContext)) {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_day_mode))
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_dark_mode))
            }

            requireView().findViewById<FloatingActionButton>(R.id.fab_main_darkmode).setOnClickListener() {
                if (MyUtility.isDarkModeOn(mContext)) {
                    MyUtility.setDarkModeOff(mContext)
                } else {
                    MyUtility.setDarkModeOn(mContext)
                }

                // Recreating the activity applies the new mode; this fragment is then rebuilt from
                // its saved arguments.
                requireActivity().recreate()
            }
        }

        // Only the first tab loads here; other positions wait for onResume below.
        if (mainTabPosition == 0 && !isFragmentLoaded) {
            if (sub_indicator == "1") {
                setupSubCategory(cat_name!!)
            } else {
                downloadArticleListing()
            }
        }
    }

    override fun onPause() {
        glideRequestManager.pauseRequests()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        glideRequestManager.resumeRequests()

        // Later tabs load on their first onResume after view creation, and isFragmentLoaded makes
        // subsequent resumes skip the load.
        if (mainTabPosition > 0 && !isFragmentLoaded) {
            if (sub_indicator == "1") {
                setupSubCategory(cat_name!!)
            } else {
                downloadArticleListing()
            }
        }

        // Analytics are sent on every resume, whenever cat_name is non-null.
        cat_name?.let { KwAnalytic.sendAnalytics(it, requireContext()) };
    }

    /**
     * Reloads the first page; articleObserver then replaces the list contents instead of
     * appending.
     */
    override fun onRefresh() {
        downloadArticleListing()
    }

    private fun setupRecyclerView() {
        stringBuilder = StringBuilder();
        articleAdsList = ArrayList()
        // The adapter keeps this same list reference, so the observers change articleAdsList in
        // place and only need to call notifyDataSetChanged.
        articleListingAdapter = ArticleListingAdapter(requireActivity(), isHMS, isGCM, articleAdsList, childFragmentManager, glideRequestManager, cat_name, "")

        // Stored in a field because the scroll listener reads item count and last visible position
        // from it.
        linearLayoutManager = LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_news_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_news_list).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_news_list).adapter = articleListingAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_news_list).addOnScrollListener(MyRecyclerViewListener())
    }

    /**
     * Reads the sub-category JSON from preferences and keeps the entries whose parent_name matches
     * parentName, ignoring case. It sorts them and adds one child fragment and tab per entry.
     */
    private fun setupSubCategory(parentName: String) {
        isFragmentLoaded = true

        requireView().findViewById<RelativeLayout>(R.id.relativelayout_sub_tab).visibility = View.VISIBLE

        val subTabPagerAdapter = TabPagerAdapter(childFragmentManager)

        var mobile_sub_category = PreferencesHelper.getMobileSubCategoryPrefs()

        var mobileSubCategoryList: ArrayList<MobileSubCategory> = ArrayList()

        try {
            // The stored preference must be present; a malformed JSON string instead ends in the
            // catch below, leaving the sub-tabs unset.
            var jsonObj = JSONObject(mobile_sub_category!!)
            var mobileSubCategoryArray = jsonObj.getJSONArray("resource")

            for (n in 0 until mobileSubCategoryArray.length()) {
                var mobileSubCategoryObject = mobileSubCategoryArray.getJSONObject(n)
                var mobileSubCategoryItem: MobileSubCategory = gson.fromJson(mobileSubCategoryObject.toString(), MobileSubCategory::class.java)

                if (parentName.equals(mobileSubCategoryItem.parent_name, true)) {
                    mobileSubCategoryList.add(mobileSubCategoryItem)
                }
            }

            // Sorting uses MobileSubCategory's natural ordering, so tab order follows its
            // compareTo.
            mobileSubCategoryList.sort();

            for (n in mobileSubCategoryList.indices) {
                // The index n passed to each child matches its tab position after sorting.
                subTabPagerAdapter.addFragment(SubArticleListingFragment.newInstance(mainTabPosition, n, mobileSubCategoryList[n]), mobileSubCategoryList[n].sub_category_name)
            }

            requireView().findViewById<TabLayout>(R.id.tabLayout_sub).setupWithViewPager(requireView().findViewById(R.id.viewpager_sub_tab_category))
            requireView().findViewById<TabLayout>(R.id.tabLayout_sub).tabMode = TabLayout.MODE_SCROLLABLE
            // Uses the length of the whole array, not just the matching entries, so the limit is
            // at least the number of tabs and every sub-tab page stays alive.
            requireView().findViewById<ViewPager>(R.id.viewpager_sub_tab_category).offscreenPageLimit = mobileSubCategoryArray.length()
            requireView().findViewById<ViewPager>(R.id.viewpager_sub_tab_category).adapter = subTabPagerAdapter

            val tabsCount = requireView().findViewById<TabLayout>(R.id.tabLayout_sub).getTabCount()

            // Add spacing around each tab view inside the tab strip
            for (i in 0 until tabsCount) {
                // Child 0 of the TabLayout is the strip holding the tab views; setMargins takes
                // pixels, so each tab gets 5 px on every side.
                val tabLayout: ViewGroup = requireView().findViewById<TabLayout>(R.id.tabLayout_sub).getChildAt(0) as ViewGroup
                val tabChild = tabLayout.getChildAt(i)
                var layoutParams = tabChild.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(5, 5, 5, 5)
                tabChild.requestLayout()
            }

            // For this page name the second tab (index 1) is preselected; getTabAt returns null
            // when there are fewer than two tabs, so the safe call skips it.
            if (page_name == "热门新闻") {
                requireView().findViewById<TabLayout>(R.id.tabLayout_sub).getTabAt(1)?.select()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the spinner, marks the tab loaded and loading, and requests the first page newest
     * first. cat_term_key "0" passes a null filter; any other value is passed as the filter.
     */
    private fun downloadArticleListing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = true
        isFragmentLoaded = true
        isLoading = true

        if (cat_term_key == "0") {
            articleAdsViewModel.getArticles(isHMS, isGCM, api!!, QUERY_LIMIT, null, null, "post_date DESC", "android").observe(viewLifecycleOwner, articleObserver())
        } else {
            articleAdsViewModel.getArticles(isHMS, isGCM, api!!, QUERY_LIMIT, cat_term_key, null, "post_date DESC", "android").observe(viewLifecycleOwner, articleObserver())
        }
    }

    /**
     * A new observer is created per request. A non-empty result replaces the list; a null or empty
     * one shows the connection snackbar and keeps the current items. The spinner stops either way.
     */
    private fun articleObserver(): Observer<List<ArticleAdsListing>> {
        return Observer<List<ArticleAdsListing>> { articleAdsListings ->
            isLoading = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
            if (articleAdsListings != null && articleAdsListings.isNotEmpty()) {
                if (articleAdsList.isNotEmpty()) {
                    articleAdsList.clear()
                }
                articleAdsList.addAll(articleAdsListings)
                articleListingAdapter.notifyDataSetChanged()
            } else {
                val coord_layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout)
                val snackBar = Snackbar.make(coord_layout, mContext.resources.getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG)
                snackBar.show()
            }
        }
    }

    /**
     * Builds the filter for older posts. With lastPostDate X and IDs "1,2" it yields "(post_date
     * <= X) AND (ID NOT IN (1,2))"; with category key K it is prefixed by "(K) AND ". The <= keeps
     * posts that share the last date, and NOT IN drops those already shown.
     */
    private fun downloadMoreArticleListing() {
        isLoading = true

        // Fetch older posts, excluding the IDs that are already loaded
        if (cat_term_key == "0") {
            val sBuilder = "(post_date <= " + lastPostDate + ") AND (ID NOT IN (" + stringBuilder + "))"
            articleAdsViewModel.getMoreArticles(isHMS, isGCM, api!!, QUERY_LIMIT, sBuilder, null, "post_date DESC", "android").observe(viewLifecycleOwner, moreArticleObserver())
        } else {
            val sBuilder = "(" + cat_term_key + ") AND (post_date <= " + lastPostDate + ") AND (ID NOT IN (" + stringBuilder + "))"
            articleAdsViewModel.getMoreArticles(isHMS, isGCM, api!!, QUERY_LIMIT, sBuilder, null, "post_date DESC", "android").observe(viewLifecycleOwner, moreArticleObserver())
        }
    }

    /**
     * Appends rather than replaces, and it does not touch the refresh spinner, since paging never
     * shows it.
     */
    private fun moreArticleObserver(): Observer<List<ArticleAdsListing>> {
        return Observer<List<ArticleAdsListing>> { articleAdsListings ->
            isLoading = false
            if (articleAdsListings != null && articleAdsListings.isNotEmpty()) {
                articleAdsList.addAll(articleAdsListings)
                articleListingAdapter.notifyDataSetChanged()
            } else {
                val coord_layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout)
                val snackBar = Snackbar.make(coord_layout, mContext.resources.getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG)
                snackBar.show()
            }
        }
    }

    inner class MyRecyclerViewListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val totalItemCount = linearLayoutManager.itemCount
            val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()

            // All three conditions must hold. With 20 items (more than 20 − 4 = 16) and last
            // visible position 15, 15 + 6 = 21 > 20 triggers a fetch, while a first page of 16 or
            // fewer items never pages.
            if (!isLoading && ((lastVisiblePosition + LOAD_MORE_THRESHOLD) > totalItemCount) && totalItemCount > (QUERY_LIMIT - ARTICLE_SLIDER_COUNT)) {
                Log.e(TAG, "IS HERE 2")
                downloadMoreArticleListing()
            }

            // Re-evaluated on every scroll event, so the arrow hides again as soon as the user
            // scrolls back near the top.
            if (lastVisiblePosition > SHOW_FAB_THRESHOLD) {
                fab_main_arrow.show()
            } else {
                fab_main_arrow.hide()
            }
        }
    }
}
