/*
 * Renders a mixed RecyclerView feed of single article cards, two-column article rows, a paged
 * article slider, Ad Manager banners and native ads. Each ArticleAdsListing carries a view_type
 * enum that getItemViewType maps to a private integer code. onCreateViewHolder inflates the layout
 * and holder for that code, and onBindViewHolder passes the holder the listing field its type
 * needs. onViewRecycled lets holders drop image loads, ad views or slider callbacks before reuse.
 * One ad request built when the adapter is constructed is passed to every banner and native-ad
 * load its holders start.
 */
package com.valnorex.android.adapters

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.valnorex.android.R
import com.valnorex.android.enums.ViewType
import com.valnorex.android.fragments.SliderContentFragment
import com.valnorex.android.helpers.AdjustableImageView
import com.valnorex.android.helpers.AdjustableImageViewTwoColumn
import com.valnorex.android.helpers.MyPageIndicator
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.model.ArticleAds
import com.valnorex.android.model.ArticleAdsListing

/**
 * The adapter reads container by index on every bind and keeps no copy of it, so a change in its
 * size must be reported through the adapter's notify methods. context is the Context for ad views,
 * the native ad loader, display metrics and the indicator.
 */
class ArticleListingAdapter(
    val context: Activity,
    val isHMS: Boolean,
    val isGCM: Boolean,
    val container: List<ArticleAdsListing>,
    val supportFragmentManager: FragmentManager,
    val glideRequestManager: RequestManager,
    val categoryName: String?,
    val subCategoryName: String?
): RecyclerView.Adapter<ViewHolder>() {

    /**
     * Built once per adapter and shared by every MyBannerView and NativeAdsViewHolder load, so all
     * ad calls from this list use the same request.
     */
    private val publisherAdRequest = AdManagerAdRequest.Builder().build()

    /**
     * viewType is always one of the codes from getItemViewType. ITEM_VIEW_TYPE_LOADING and any
     * unmatched code fall to the loading layout, whose holder hides itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType){
            BANNER_VIEW_TYPE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_ad_banner, parent,false)
                MyBannerView(v)
            }
            NATIVE_BANNER_VIEW_TYPE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_native_ads, parent,false)
                NativeAdsViewHolder(v)
            }
            ARTICLE_VIEW_TYPE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cardview_big_article_listing, parent,false)
                MyHeaderView(v)
            }
            TWO_ARTICLE_VIEW_TYPE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cardview_2column_article_listing, parent,false)
                MyTwoColumnView(v)
            }
            ARTICLE_SLIDER_VIEW_TYPE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewpager_slider_article, parent, false)
                MySliderView(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_loading, parent,false)
                MyLoading(v)
            }
        }
    }

    override fun getItemCount(): Int {
        return container.size
    }

    /**
     * Translates the listing's ViewType enum to the private integer codes. A null view_type or an
     * enum value with no layout here maps to ITEM_VIEW_TYPE_LOADING. For example,
     * ViewType.TWO_ARTICLE_VIEW_TYPE becomes 10005, which onCreateViewHolder turns into a
     * MyTwoColumnView.
     */
    override fun getItemViewType(position: Int): Int {
        return when(container[position].view_type){
            ViewType.BANNER_VIEW_TYPE -> BANNER_VIEW_TYPE
            ViewType.NATIVE_BANNER_VIEW_TYPE -> NATIVE_BANNER_VIEW_TYPE
            ViewType.ARTICLE_SLIDER_VIEW_TYPE -> ARTICLE_SLIDER_VIEW_TYPE
            ViewType.TWO_ARTICLE_VIEW_TYPE -> TWO_ARTICLE_VIEW_TYPE
            ViewType.ARTICLE_VIEW_TYPE -> ARTICLE_VIEW_TYPE
            else -> ITEM_VIEW_TYPE_LOADING
        }
    }

    /**
     * Dispatches on the holder class, so each listing must carry the field its holder reads.
     * Banner, native and single-article rows read articleAds, sliders read articleSliderContainer,
     * and two-column rows need at least two entries in twoColumnArticleContainer. A missing field
     * throws NullPointerException at the !!, and a list with fewer than two entries throws
     * IndexOutOfBoundsException. MyLoading holders are never bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder){
            is MyBannerView -> {
                holder.bindItem(container[position].articleAds!!)
            }
            is NativeAdsViewHolder -> {
                holder.bindItem(container[position].articleAds!!)
            }
            is MySliderView -> {
                holder.bindItem(container[position].articleSliderContainer!!)
            }
            is MyTwoColumnView -> {
                // Only entries 0 and 1 are shown; any further entries in the list are ignored.
                holder.bindItem(container[position].twoColumnArticleContainer!![0],
                                container[position].twoColumnArticleContainer!![1])
            }
            is MyHeaderView -> {
                holder.bindItem(container[position].articleAds!!)
            }
        }
    }

    /**
     * Runs before RecyclerView reuses a holder. It frees Glide targets for article cards, ad views
     * for banners and the pending auto-advance callback for sliders. NativeAdsViewHolder and
     * MyLoading release nothing here. A native holder keeps its NativeAd until a newer ad replaces
     * and destroys it.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if(holder is MyHeaderView){
            holder.destroyView()
        }else if(holder is MyTwoColumnView){
            holder.destroyView()
        }else if(holder is MyBannerView){
            holder.destroyView()
        }else if(holder is MySliderView){
            holder.resetSliderViewContent()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Holder for unrecognised view types. Because it is GONE from creation, those rows take up no
     * visible space.
     */
    private inner class MyLoading(itemView: View): ViewHolder(itemView) {
        init {
            itemView.visibility = View.GONE
        }
    }

    /**
     * Full-width card for one article, showing its cover image, relative post time, view count and
     * HTML-decoded title.
     */
    inner class MyHeaderView(itemView: View): ViewHolder(itemView) {
        val imageView: AdjustableImageView = itemView.findViewById(R.id.news_photo)
        private val cardView: CardView = itemView.findViewById(R.id.cv_news_item)
        private val txtDateTime:TextView = itemView.findViewById(R.id.text_date_time)
        private val txtCountView:TextView = itemView.findViewById(R.id.text_page_view)
        private val txtTitle:TextView = itemView.findViewById(R.id.text_title)

        /**
         * Called from onViewRecycled so that a slow image request for the previous article cannot
         * finish into this reused ImageView.
         */
        fun destroyView(){
            // Destroy the existing Target associated with this ImageView
            glideRequestManager.clear(imageView)
        }

        fun bindItem(articleAds: ArticleAds){
            // A new listener is set on every bind and replaces the one left by the item this
            // holder showed before.
            cardView.setOnClickListener(ArticleClickListener(this@ArticleListingAdapter, articleAds))

            // Load the cover image
            val options: RequestOptions = RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.company_logo_white)
                .placeholder(R.drawable.company_logo_white)

            // RGB_565 decoding uses 2 bytes per pixel instead of 4, and RESOURCE stores the
            // decoded, transformed bitmap in the disk cache. thumbnail(0.1f) loads a tenth-size
            // copy alongside the full image. The logo drawable is shown while loading and if the
            // load fails.
            glideRequestManager
                .asBitmap()
                .thumbnail(0.1f)
                .apply(options)
                .load(articleAds.cover_image)
                .into(HeaderCoverTarget(this))

            txtDateTime.text = MyUtility.calculateTimeMilliseconds(articleAds.post_date)
            txtCountView.text = articleAds.view_count
            // A null or empty view_count is shown as "1". The text set on the line above is
            // overwritten in that case.
            if(articleAds.view_count == null || articleAds.view_count == ""){
                txtCountView.text = "1"
            }
            txtTitle.text = MyUtility.fromHtml(articleAds.post_title)

        }
    }

    /**
     * Row of two article cards that share one RequestOptions. The first column's image goes to
     * TwoColumnCoverTarget, which receives this holder. The second goes to ColumnImageTarget,
     * which wraps only its ImageView.
     */
    inner class MyTwoColumnView(itemView: View): ViewHolder(itemView){
        val imageViewFirstCol : AdjustableImageViewTwoColumn = itemView.findViewById(R.id.news_photo1)
        val cardViewSecondCol : CardView = itemView.findViewById(R.id.cv_news_item2)

        /**
         * Called on recycle. It clears the first column's image request and any Glide request tied
         * to the second column's card view.
         */
        fun destroyView(){
            glideRequestManager.clear(imageViewFirstCol)
            glideRequestManager.clear(cardViewSecondCol)
        }

        /**
         * Both columns follow the same steps: a click listener for their article, a Glide cover
         * load with the logo placeholder, an HTML title, a relative time and a view count. Views
         * other than the two fields are found again with findViewById on every bind.
         */
        fun bindItem(firstColumnArticle: ArticleAds, secondColumnArticle: ArticleAds){
            // first column
            val cardViewFirstCol : CardView = itemView.findViewById(R.id.cv_news_item1)
            cardViewFirstCol.setOnClickListener(
                ArticleClickListener(this@ArticleListingAdapter, firstColumnArticle))

            // Load the cover image
            val options: RequestOptions = RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.company_logo_white)
                .placeholder(R.drawable.company_logo_white)

            glideRequestManager
                .asBitmap()
                .thumbnail(0.1f)
                .apply(options)
                .load(firstColumnArticle.cover_image)
                .into(TwoColumnCoverTarget(this))

            val txtTitle1 : TextView = itemView.findViewById(R.id.text_title1)
            txtTitle1.text = MyUtility.fromHtml(firstColumnArticle.post_title)

            val txtDateTime1 : TextView = itemView.findViewById(R.id.text_date_time1)
            txtDateTime1.text =
                MyUtility.calculateTimeMilliseconds(firstColumnArticle.post_date)

            val txtCountView1 : TextView = itemView.findViewById(R.id.text_page_view1)
            // Same fallback as the single card: a null or empty count displays "1".
            if(firstColumnArticle.view_count != null && firstColumnArticle.view_count != "")
                txtCountView1.text = firstColumnArticle.view_count
            else
                txtCountView1.text = "1"

            // second column
            cardViewSecondCol.setOnClickListener(
                ArticleClickListener(this@ArticleListingAdapter, secondColumnArticle))

            // This view is looked up on each bind and handed straight to ColumnImageTarget.
            val imageView2 : AdjustableImageViewTwoColumn = itemView.findViewById(R.id.news_photo2)

            // Load the cover image
            glideRequestManager
                .asBitmap()
                .thumbnail(0.1f)
                .apply(options)
                .load(secondColumnArticle.cover_image)
                .into(ColumnImageTarget(imageView2))

            val txtTitle2 : TextView = itemView.findViewById(R.id.text_title2)
            txtTitle2.text = MyUtility.fromHtml(secondColumnArticle.post_title)

            val txtDateTime2 : TextView = itemView.findViewById(R.id.text_date_time2)
            txtDateTime2.text =
                MyUtility.calculateTimeMilliseconds(secondColumnArticle.post_date)

            val txtCountView2 : TextView = itemView.findViewById(R.id.text_page_view2)
            if(secondColumnArticle.view_count != null && secondColumnArticle.view_count != "")
                txtCountView2.text = secondColumnArticle.view_count
            else
                txtCountView2.text = "1"
        }
    }

    /**
     * Holder for the article slider. It shows one fragment per article in a ViewPager, plus a dot
     * indicator and a Handler-driven runnable that bindItem starts and resetSliderViewContent
     * cancels.
     */
    inner class MySliderView(itemView: View): ViewHolder(itemView) {
        private val displayMetrics : DisplayMetrics = context.resources.displayMetrics
        val sliderViewPager : ViewPager = itemView.findViewById(R.id.viewpager_slider)
        private val linearLayoutDotIndicator : LinearLayout =  itemView.findViewById(R.id.dotContainer)
        /**
         * Replaced on every bind. It is kept so resetSliderViewContent can remove it from
         * dotHandler.
         */
        private var dotRunnable : Runnable? = null
        var dotHandler : Handler? = null
        /**
         * Current slider page index, reset to 0 on recycle. It is public, and the listener and
         * runnable created in bindItem are given this holder.
         */
        var pageSliderPosition: Int = 0


        /**
         * Each bind builds a fresh SliderPagerAdapter on the activity's supportFragmentManager,
         * with one new SliderContentFragment per article in list order. An empty list gives an
         * adapter with no pages and a zero-page indicator.
         */
        fun bindItem(container: List<ArticleAds>) {
            val sliderPagerAdapter = SliderPagerAdapter(supportFragmentManager)

            val sliderContentFragmentContainer = ArrayList<SliderContentFragment>()
            for (i in container.indices) {
                sliderContentFragmentContainer
                    .add(SliderContentFragment.newInstance(container[i]))
            }
            sliderPagerAdapter.addSliderContentFragmentList(sliderContentFragmentContainer)
            // Height is 60% of the screen width in pixels, truncated. On a 1080-pixel-wide screen
            // the pager is 648 pixels tall.
            sliderViewPager.layoutParams.height = (displayMetrics.widthPixels * .6).toInt()
            sliderViewPager.adapter = sliderPagerAdapter
            sliderViewPager.offscreenPageLimit = 0
            sliderViewPager.clearOnPageChangeListeners() // a holder bound again keeps one set of listeners
            sliderViewPager.addOnPageChangeListener(SliderPageChangeListener(this))
            // A new indicator is built on every bind over the same LinearLayout and pager.
            val dotIndicatorManager = MyPageIndicator(
                context, linearLayoutDotIndicator, sliderViewPager, R.drawable.indicator_circle
            )
            dotIndicatorManager.setPageCount(container.size)
            dotIndicatorManager.show()
            // Handler() with no argument attaches to the calling thread's Looper, which is the
            // main thread where RecyclerView binds. A new Handler replaces the old one on every
            // bind, so resetSliderViewContent can only cancel posts made to the current one.
            dotHandler = Handler()
            dotRunnable = DotRunnable(this, sliderPagerAdapter)
            // run() is called directly rather than posted, so its first step runs before bindItem
            // returns.
            dotRunnable!!.run()
            sliderPagerAdapter.notifyDataSetChanged()
        }

        /**
         * Called from onViewRecycled. It removes pending posts of the current runnable so they
         * stop acting on a holder that will show another item, and restarts paging from 0.
         */
        fun resetSliderViewContent() {
            pageSliderPosition = 0
            if(dotHandler != null && dotRunnable != null){
                dotHandler!!.removeCallbacks(dotRunnable!!)
            }
        }
    }

    /**
     * Banner ad row. It either reattaches the AdManagerAdView already stored on the ArticleAds, or
     * creates and loads a new one sized as an inline adaptive banner.
     */
    inner class MyBannerView(itemView: View) : ViewHolder(itemView) {
        val adContainer : FrameLayout = itemView.findViewById(R.id.adview_banner)
        val tvAds: TextView = itemView.findViewById(R.id.tv_ads)

        /**
         * Called on recycle. Whatever happens before, the container ends up with no child views.
         */
        fun destroyView() {
            if (adContainer.childCount > 0) {
                val adView = adContainer.getChildAt(0)
                val adViewParent = adView.parent as ViewGroup?
                adViewParent?.removeView(adContainer)
            }
            adContainer.removeAllViews()
        }

        fun bindItem(articleAds: ArticleAds) {
            // A stored adManagerAdView is reattached instead of requesting a new ad, so showing
            // the item again reuses the same banner view.
            if (articleAds.adManagerAdView != null) {
                adContainer.visibility = View.VISIBLE
                tvAds.visibility = View.VISIBLE
                // A View can have only one parent. Adding it while it is still attached to another
                // holder's container would throw IllegalStateException, so it is detached first.
                if(articleAds.adManagerAdView?.parent != null) {
                    val viewGroup = articleAds.adManagerAdView?.parent as ViewGroup
                    viewGroup.removeView(articleAds.adManagerAdView)
                }
                adContainer.removeAllViews()
                adContainer.addView(articleAds.adManagerAdView)
                if (articleAds.adManagerAdView != null) {
                    // adSize can be null. In that case the container keeps the height it already
                    // had.
                    val adHeight = articleAds.adManagerAdView!!.adSize?.height
                    if(adHeight != null){
                        adContainer.layoutParams.height = MyUtility.convertDpToPixel(adHeight.toFloat(), context)
                    }
                }
            } else {
                // With no stored view, a new AdManagerAdView is created on every bind, and the
                // container is set to 300 dp before the ad loads. The new view is not added to
                // adContainer in this method. BannerAdListener receives the holder, the view and
                // the ArticleAds.
                val adView = AdManagerAdView(context)
                adContainer.layoutParams.height = MyUtility.convertDpToPixel(300f, context)
                adContainer.visibility = View.VISIBLE
                tvAds.visibility = View.VISIBLE

                // Ad sizes must be set before loadAd is called. The size depends on the
                // container's current width.
                adView.setAdSizes(adSizeInlineAdaptiveBanner)

                adView.apply {
                    adUnitId = articleAds.dfp_id ?: ""
                    loadAd(publisherAdRequest)
                    // Set the adListener
                    adListener = BannerAdListener(this@MyBannerView, adView, articleAds, this@ArticleListingAdapter)
                }
            }
        }

        /**
         * Works out the banner width in dp from the container's laid-out width. If the container
         * has not been measured yet (width 0), it uses the full display width. It then asks the
         * SDK for an inline adaptive size at that width in the current orientation.
         */
        private val adSizeInlineAdaptiveBanner: AdSize
            get() {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display: Display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val density = outMetrics.density
                var adWidthPixels = adContainer.width.toFloat()

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0F) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                // Truncated to whole dp. For example, a 1080-pixel container at density 2.75 gives
                // 392 dp.
                val adWidth = (adWidthPixels / density).toInt()

                return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)
            }
    }

    /**
     * Native ad row. When dfp_id is present, it starts an AdLoader and, when an ad arrives,
     * inflates a new NativeAdView, fills it and puts it in place of the container's content.
     * Without a dfp_id nothing is changed, so the views keep the visibility set by the layout or
     * by an earlier bind.
     */
    inner class NativeAdsViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Last ad shown by this holder. It is destroyed when a newer ad arrives, so each holder
         * holds at most one live NativeAd.
         */
        private var mNativeAd: NativeAd? = null
        val adContainer: FrameLayout = itemView.findViewById(R.id.fl_adplaceholder)
        val tvAds: TextView = itemView.findViewById(R.id.tv_ads)

        fun bindItem(articleAds: ArticleAds) {
            if(articleAds.dfp_id != null) {
                adContainer.visibility = View.VISIBLE
                tvAds.visibility = View.VISIBLE

                // A new loader and request start on every bind, even when the holder is bound to
                // the same item again.
                val builder = AdLoader.Builder(context, articleAds.dfp_id!!)
                builder.forNativeAd { ad ->
                    if (mNativeAd != null) {
                        mNativeAd!!.destroy()
                    }
                    mNativeAd = ad
                    val adView = View.inflate(context, R.layout.ad_unified,null) as NativeAdView
                    populateUnifiedNativeAdView(mNativeAd!!, adView)
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }

                // Video assets in native ads start muted.
                val videoOptions =
                    VideoOptions.Builder()
                        .setStartMuted(true)
                        .build()

                val adOptions =
                    NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build()

                builder.withNativeAdOptions(adOptions)

                // AdLoaderAdListener receives this holder, whose public adContainer and tvAds
                // fields it can reach.
                val adLoader: AdLoader = builder
                    .withAdListener(AdLoaderAdListener(this))
                    .build()
                adLoader.loadAd(publisherAdRequest)
            }
        }

        /**
         * Populate a [NativeAdView] object with data from a given
         * [NativeAd].
         *
         * @param nativeAd the object containing the ad's assets
         * @param adView          the view to be populated
         */
        private fun populateUnifiedNativeAdView(
            nativeAd: NativeAd,
            adView: NativeAdView
        ) {
            // Set the media view.
            adView.mediaView = adView.findViewById(R.id.ad_media)

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            (adView.headlineView as TextView).text = nativeAd.headline

            // These assets may be missing, so check before trying to display them.
            if (nativeAd.mediaContent != null) {
                adView.mediaView?.setMediaContent(nativeAd.mediaContent!!)
            }
            // INVISIBLE rather than GONE keeps the view's space, so the template does not reflow
            // when an asset is missing.
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }

            // Called after every asset view is assigned, so the SDK can track impressions and
            // clicks on those views.
            adView.setNativeAd(nativeAd)
        }
    }

    /**
     * The codes only need to differ from each other. The same constants are returned by
     * getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val TAG = "ArticleListingAdapter"
        private const val ARTICLE_SLIDER_VIEW_TYPE = 10006
        private const val TWO_ARTICLE_VIEW_TYPE = 10005
        private const val ARTICLE_VIEW_TYPE = 10004
        private const val BANNER_VIEW_TYPE = 10003
        private const val NATIVE_BANNER_VIEW_TYPE = 10002
        private const val ITEM_VIEW_TYPE_LOADING = 10000
        private const val HUAWEI_BANNER_ADS_VIEW_TYPE = 10007
        private const val HUAWEI_NATIVE_ADS_VIEW_TYPE = 10008
    }
}
