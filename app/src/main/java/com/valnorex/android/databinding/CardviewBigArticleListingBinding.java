/*
 * Binds the cardview_big_article_listing layout, a single article card with a CardView root, to
 * typed fields. Both inflate overloads inflate the layout and pass the root to bind. bind searches
 * beneath the root for six required views and builds the instance, or throws NullPointerException
 * naming the first ID it cannot find. The root doubles as cvNewsItem.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnorex.android.R;
import com.valnorex.android.helpers.AdjustableImageView;

public final class CardviewBigArticleListingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final CardView cvNewsItem;

  @NonNull
  public final LinearLayout linearlayoutPageview;

  @NonNull
  public final RelativeLayout newsItemLayout;

  @NonNull
  public final AdjustableImageView newsPhoto;

  @NonNull
  public final TextView textDateTime;

  @NonNull
  public final TextView textPageView;

  @NonNull
  public final TextView textTitle;

  private CardviewBigArticleListingBinding(@NonNull CardView rootView,
      @NonNull CardView cvNewsItem, @NonNull LinearLayout linearlayoutPageview,
      @NonNull RelativeLayout newsItemLayout, @NonNull AdjustableImageView newsPhoto,
      @NonNull TextView textDateTime, @NonNull TextView textPageView, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cvNewsItem = cvNewsItem;
    this.linearlayoutPageview = linearlayoutPageview;
    this.newsItemLayout = newsItemLayout;
    this.newsPhoto = newsPhoto;
    this.textDateTime = textDateTime;
    this.textPageView = textPageView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBigArticleListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewBigArticleListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout parameters. The root is
    // added by hand when attachToParent is true, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cardview_big_article_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBigArticleListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, so the root is cast rather than
      // searched for. This step cannot break out, and a root that is not a CardView throws
      // ClassCastException here before any lookup.
      CardView cvNewsItem = (CardView) rootView;

      // id is set before each search so that a break leaves it naming the view that was not found.
      id = R.id.linearlayout_pageview;
      LinearLayout linearlayoutPageview = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPageview == null) {
        break missingId;
      }

      id = R.id.news_item_layout;
      RelativeLayout newsItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsItemLayout == null) {
        break missingId;
      }

      id = R.id.news_photo;
      AdjustableImageView newsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (newsPhoto == null) {
        break missingId;
      }

      id = R.id.text_date_time;
      TextView textDateTime = ViewBindings.findChildViewById(rootView, id);
      if (textDateTime == null) {
        break missingId;
      }

      id = R.id.text_page_view;
      TextView textPageView = ViewBindings.findChildViewById(rootView, id);
      if (textPageView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CardviewBigArticleListingBinding((CardView) rootView, cvNewsItem,
          linearlayoutPageview, newsItemLayout, newsPhoto, textDateTime, textPageView, textTitle);
    }
    // If linearlayout_pageview is absent, the first lookup breaks out and the message carries that
    // ID's resource name in package:id/linearlayout_pageview form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
