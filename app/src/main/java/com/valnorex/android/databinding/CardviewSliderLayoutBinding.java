/*
 * Binds the cardview_slider_layout layout to typed fields: a CardView root holding an image, a
 * title, date and page-view texts, and two layouts. The inflate overloads inflate it and defer to
 * bind. bind checks six required children in turn and either builds the instance or throws
 * NullPointerException naming the first ID missing. The root is stored twice, as rootView and as
 * sliderCardview.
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

public final class CardviewSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearlayoutPageview;

  @NonNull
  public final RelativeLayout newsItemLayout;

  @NonNull
  public final TextView sliderArticleTitle;

  /**
   * Same CardView as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final CardView sliderCardview;

  @NonNull
  public final AdjustableImageView sliderImgview;

  @NonNull
  public final TextView textDateTime;

  @NonNull
  public final TextView textPageView;

  private CardviewSliderLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout linearlayoutPageview, @NonNull RelativeLayout newsItemLayout,
      @NonNull TextView sliderArticleTitle, @NonNull CardView sliderCardview,
      @NonNull AdjustableImageView sliderImgview, @NonNull TextView textDateTime,
      @NonNull TextView textPageView) {
    this.rootView = rootView;
    this.linearlayoutPageview = linearlayoutPageview;
    this.newsItemLayout = newsItemLayout;
    this.sliderArticleTitle = sliderArticleTitle;
    this.sliderCardview = sliderCardview;
    this.sliderImgview = sliderImgview;
    this.textDateTime = textDateTime;
    this.textPageView = textPageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout parameters. attachToParent
    // true then adds the root and requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cardview_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSliderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is set before each one so that a break leaves it naming
    // the view not found. For example, a missing slider_imgview lets the first three lookups pass
    // and stops at the fourth.
    missingId: {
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

      id = R.id.slider_article_title;
      TextView sliderArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderArticleTitle == null) {
        break missingId;
      }

      // Sits among the lookups but sets no id, since it cannot produce null; findChildViewById
      // would not return the root, so the root is cast. A root of another type throws
      // ClassCastException here, after the first three lookups.
      CardView sliderCardview = (CardView) rootView;

      id = R.id.slider_imgview;
      AdjustableImageView sliderImgview = ViewBindings.findChildViewById(rootView, id);
      if (sliderImgview == null) {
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

      return new CardviewSliderLayoutBinding((CardView) rootView, linearlayoutPageview,
          newsItemLayout, sliderArticleTitle, sliderCardview, sliderImgview, textDateTime,
          textPageView);
    }
    // getResourceName renders the stored ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
