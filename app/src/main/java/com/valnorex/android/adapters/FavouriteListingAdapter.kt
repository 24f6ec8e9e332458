/*
 * Shows favourited articles in a RecyclerView, one card per Article, and opens the article screen
 * when a card is tapped. onCreateViewHolder inflates each row as a MyFavouriteView,
 * onBindViewHolder hands it the Article at that position, and bindItem fills in the title and
 * formatted date and attaches the tap handler. The list passed in is read directly on every bind,
 * so the caller must call the adapter's notify methods after changing it.
 */
package com.valnorex.android.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.valnorex.android.MobileArticleActivity
import com.valnorex.android.R
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.OnOneOffClickListener
import com.valnorex.android.model.Article
import com.valnorex.android.model.ArticleAds

import java.util.ArrayList

class FavouriteListingAdapter(
    val context: Context,
    val favouriteContainer: ArrayList<Article>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cardview_myfavourite, parent, false)
        return MyFavouriteView(view)
    }

    override fun getItemCount(): Int {
        return favouriteContainer.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check only guards the cast; onCreateViewHolder never returns another holder
        // type.
        if (holder is FavouriteListingAdapter.MyFavouriteView){
            val article = favouriteContainer[position]
            holder.bindItem(article)
        }
    }

    /**
     * Declared inner so the click handler can reach the adapter's context to start the activity.
     */
    inner class MyFavouriteView( itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(article: Article){
            // The listener is set again on each bind, replacing the one left over from the Article
            // this recycled view showed before.
            itemView.findViewById<CardView>(R.id.cv_news_item).setOnClickListener(object :
                OnOneOffClickListener() {
                override fun onSingleClick(v: View) {
                    // Opens the article screen with the favourite's data copied into an ArticleAds
                    val intent = Intent(context, MobileArticleActivity::class.java)
                    val articleAds = ArticleAds()
                    articleAds.ID = article.ID
                    articleAds.post_date = article.post_date
                    articleAds.post_title = article.post_title
                    articleAds.webview_url = article.webview_url
                    articleAds.short_url = article.short_url
                    articleAds.cover_image = article.cover_image
                    articleAds.view_count = article.view_count
                    // Only the seven fields copied above travel with the intent under this key.
                    intent.putExtra("mobile_article", articleAds)
                    context.startActivity(intent)
                }
            })

            itemView.findViewById<TextView>(R.id.txt_favourite_title).text = article.post_title
            itemView.findViewById<TextView>(R.id.txt_favourite_date_time).text = MyUtility.calculateTimeMilliseconds(article.post_date)
        }
    }
}
