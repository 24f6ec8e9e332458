/*
 * Shows one article as a clickable card in a slider. The article is stored in the fragment
 * arguments by newInstance, read back in onCreate, and its title, date, view count and cover image
 * are bound to the card in onViewCreated. Each click on the card is counted in preferences; once
 * the count reaches the configured limit and interstitials are switched on, a preloaded
 * interstitial ad is shown instead of opening the article. The Glide request manager created in
 * onViewCreated is paused in onPause and resumed in onResume, so those two methods depend on
 * onViewCreated having run first.
 */
package com.valnorex.android.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.valnorex.android.AdManager
import com.valnorex.android.MobileArticleActivity
import com.valnorex.android.R
import com.valnorex.android.helpers.AdjustableImageView
import com.valnorex.android.helpers.CustomTarget
import com.valnorex.android.helpers.HmsGmsUtil
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.OnOneOffClickListener
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.ArticleAds

class SliderContentFragment : Fragment() {

    private lateinit var articleAds: ArticleAds
    private var isGCM: Boolean = false
    private var isHMS: Boolean = false
    private lateinit var glideRequestManager: RequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and the cast fails if the stored value
        // is not an ArticleAds, so the fragment must be created through newInstance.
        articleAds = requireArguments().getSerializable(ARG_ARTICLE_OBJ) as ArticleAds
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Records whether Google Play services are available on the attaching context.
        this.isGCM = HmsGmsUtil.isGmsAvailable(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.cardview_slider_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        glideRequestManager = Glide.with(this)

        val cardView: CardView = view.findViewById(R.id.slider_cardview)

        // OnOneOffClickListener routes clicks to onSingleClick.
        cardView.setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(v: View) {
                val articleClickedCount = PreferencesHelper.getArticleClickedCount()
                val interstitialIndicator = PreferencesHelper.getInterstitialIndicator()
                val countInterstitial = PreferencesHelper.getCountInterstitial()

                // If no interstitial count is stored, the limit defaults to 5.
                val interstitialLimit = countInterstitial?.toInt() ?: 5

                // The ad path starts one click before the limit, and "on" is matched
                // case-insensitively. With a limit of 5, the first three clicks (counts 0 to 2)
                // open the article directly, and from count 4 onward an ad is attempted.
                if (articleClickedCount >= interstitialLimit - 1 && interstitialIndicator.equals("on", ignoreCase = true)) {
                    val adManagerInterstitial = AdManager.getAdManagerInterstitialAd()
                    if (adManagerInterstitial != null) {
                        // When a loaded ad exists, the article is passed to AdManager; this branch
                        // neither starts the activity nor increments the count itself.
                        AdManager.showAd(adManagerInterstitial, requireActivity(), articleAds)
                    } else {
                        (interstitialLimit - 3).let { limit ->
                            if (articleClickedCount >= limit) {
                                // Here the count is already at least limit − 1, so it is always at
                                // least limit − 3. A missing ad therefore always triggers a new
                                // load before the article opens.
                                AdManager.loadInterstitialAd(requireContext())
                            }
                        }
                        val intent = Intent(context, MobileArticleActivity::class.java)
                        intent.putExtra("mobile_article", articleAds)
                        // context!! throws if the fragment has been detached by the time the click
                        // is handled.
                        context!!.startActivity(intent)
                        // The count grows by one for every article opened without an ad.
                        PreferencesHelper.setArticleClickedCount(articleClickedCount + 1)
                    }
                } else {
                    (interstitialLimit - 3).let { limit ->
                        if (articleClickedCount == limit && interstitialIndicator.equals("on", ignoreCase = true)) {
                            // Preloads the ad exactly when the count equals limit − 3. With a
                            // limit of 5, that is at count 2, two clicks before the ad threshold
                            // of 4.
                            AdManager.loadInterstitialAd(requireContext())
                        }
                    }

                    val intent = Intent(context, MobileArticleActivity::class.java)
                    intent.putExtra("mobile_article", articleAds)
                    // As above, this throws if no context is attached.
                    context!!.startActivity(intent)
                    PreferencesHelper.setArticleClickedCount(articleClickedCount + 1)
                }
            }
        })

        val textViewTitle: TextView = view.findViewById(R.id.slider_article_title)
        textViewTitle.text = MyUtility.fromHtml(articleAds.post_title)

        val textViewTimeStamp: TextView = view.findViewById(R.id.text_date_time)
        textViewTimeStamp.text = MyUtility.calculateTimeMilliseconds(articleAds.post_date)

        val textViewPageView: TextView = view.findViewById(R.id.text_page_view)
        textViewPageView.text = articleAds.view_count

        // A missing or empty view count is shown as "1" instead of blank text.
        if (this.articleAds.view_count == null) {
            textViewPageView.text = "1"
        } else if (articleAds.view_count == "") {
            textViewPageView.text = "1"
        }

        // imageview
        val imageView: AdjustableImageView = view.findViewById(R.id.slider_imgview)

        // Glide ImageLoader
        val requestBuilder: RequestBuilder<Bitmap> = glideRequestManager
            .asBitmap()
            .thumbnail(0.1F)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.company_logo_red)
                    .placeholder(R.drawable.company_logo_red)
            )

        // A tenth-size thumbnail loads first. The company logo is used both as the placeholder and
        // on error. DiskCacheStrategy.RESOURCE caches the decoded result rather than the original
        // download.
        requestBuilder
            .load(articleAds.cover_image)
            .into(object: CustomTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    imageView.setImageDrawable(placeholder)
                    // The logo is centered without cropping, while a real cover uses CENTER_CROP
                    // below to fill the card.
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    imageView.setImageDrawable(errorDrawable)
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.setImageBitmap(resource)
                }

                // The current image is left in place when the request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing
                }
            })
    }

    override fun onResume() {
        super.onResume()
        glideRequestManager.resumeRequests()
    }

    override fun onPause() {
        // Requests are paused before the superclass pause runs.
        glideRequestManager.pauseRequests()
        super.onPause()
    }

    companion object {
        val ARG_ARTICLE_OBJ: String = "ARG_ARTICLE_OBJ"

        /**
         * This is the only shown path that stores the article under ARG_ARTICLE_OBJ, which
         * onCreate requires.
         */
        fun newInstance(articleAds: ArticleAds): SliderContentFragment {
            val args = Bundle()
            args.putSerializable(ARG_ARTICLE_OBJ, articleAds)
            val fragment = SliderContentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
