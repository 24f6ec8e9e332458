/*
 * Binds the views of the cardview_2column_article_listing layout to typed fields so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the new
 * root to bind. bind searches beneath that root for fourteen required views, stops at the first
 * one absent, and otherwise passes them all to the private constructor. The views form two
 * matching sets whose names end in 1 and 2, each holding a card, two layouts, a photo and three
 * texts, all below a LinearLayout root.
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
import com.valnorex.android.helpers.AdjustableImageViewTwoColumn;

public final class Cardview2columnArticleListingBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout. bind casts it to LinearLayout only after every lookup
   * succeeds, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields ending in 1 make up the first set; their counterparts ending in 2 have the same types
   * and come from IDs with the same stem.
   */
  @NonNull
  public final CardView cvNewsItem1;

  @NonNull
  public final CardView cvNewsItem2;

  @NonNull
  public final LinearLayout linearlayoutPageview1;

  @NonNull
  public final LinearLayout linearlayoutPageview2;

  @NonNull
  public final RelativeLayout newsItemLayout1;

  @NonNull
  public final RelativeLayout newsItemLayout2;

  /**
   * findChildViewById returns its result unchecked, so a view of another class under news_photo1
   * would make the assignment in bind throw ClassCastException rather than yield null.
   */
  @NonNull
  public final AdjustableImageViewTwoColumn newsPhoto1;

  @NonNull
  public final AdjustableImageViewTwoColumn newsPhoto2;

  @NonNull
  public final TextView textDateTime1;

  @NonNull
  public final TextView textDateTime2;

  @NonNull
  public final TextView textPageView1;

  @NonNull
  public final TextView textPageView2;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final TextView textTitle2;

  /**
   * Stores what bind found and checks nothing itself. Being private, it is reached only through
   * bind, so every instance holds all fourteen views.
   */
  private Cardview2columnArticleListingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvNewsItem1, @NonNull CardView cvNewsItem2,
      @NonNull LinearLayout linearlayoutPageview1, @NonNull LinearLayout linearlayoutPageview2,
      @NonNull RelativeLayout newsItemLayout1, @NonNull RelativeLayout newsItemLayout2,
      @NonNull AdjustableImageViewTwoColumn newsPhoto1,
      @NonNull AdjustableImageViewTwoColumn newsPhoto2, @NonNull TextView textDateTime1,
      @NonNull TextView textDateTime2, @NonNull TextView textPageView1,
      @NonNull TextView textPageView2, @NonNull TextView textTitle1, @NonNull TextView textTitle2) {
    this.rootView = rootView;
    this.cvNewsItem1 = cvNewsItem1;
    this.cvNewsItem2 = cvNewsItem2;
    this.linearlayoutPageview1 = linearlayoutPageview1;
    this.linearlayoutPageview2 = linearlayoutPageview2;
    this.newsItemLayout1 = newsItemLayout1;
    this.newsItemLayout2 = newsItemLayout2;
    this.newsPhoto1 = newsPhoto1;
    this.newsPhoto2 = newsPhoto2;
    this.textDateTime1 = textDateTime1;
    this.textDateTime2 = textDateTime2;
    this.textPageView1 = textPageView1;
    this.textPageView2 = textPageView2;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * parent; the caller must place getRoot() in a view tree itself.
   */
  @NonNull
  public static Cardview2columnArticleListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that a given parent only supplies layout parameters, then
   * adds the root itself when attachToParent is true. Passing true with a null parent throws
   * NullPointerException at addView. The result always comes from bind, so a missing view fails
   * here as well.
   */
  @NonNull
  public static Cardview2columnArticleListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_2column_article_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order inside a labelled block; a null result breaks out with id
   * still holding the ID just tried. For example, if only text_title2 is absent, the first
   * thirteen lookups succeed, id equals R.id.text_title2 at the break, and the exception message
   * ends with that ID's resource name.
   */
  @NonNull
  public static Cardview2columnArticleListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching; that order is what lets the code after the block name
    // the missing view.
    missingId: {
      id = R.id.cv_news_item1;
      CardView cvNewsItem1 = ViewBindings.findChildViewById(rootView, id);
      if (cvNewsItem1 == null) {
        break missingId;
      }

      id = R.id.cv_news_item2;
      CardView cvNewsItem2 = ViewBindings.findChildViewById(rootView, id);
      if (cvNewsItem2 == null) {
        break missingId;
      }

      id = R.id.linearlayout_pageview1;
      LinearLayout linearlayoutPageview1 = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPageview1 == null) {
        break missingId;
      }

      id = R.id.linearlayout_pageview2;
      LinearLayout linearlayoutPageview2 = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPageview2 == null) {
        break missingId;
      }

      id = R.id.news_item_layout1;
      RelativeLayout newsItemLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (newsItemLayout1 == null) {
        break missingId;
      }

      id = R.id.news_item_layout2;
      RelativeLayout newsItemLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (newsItemLayout2 == null) {
        break missingId;
      }

      id = R.id.news_photo1;
      AdjustableImageViewTwoColumn newsPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (newsPhoto1 == null) {
        break missingId;
      }

      id = R.id.news_photo2;
      AdjustableImageViewTwoColumn newsPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (newsPhoto2 == null) {
        break missingId;
      }

      id = R.id.text_date_time1;
      TextView textDateTime1 = ViewBindings.findChildViewById(rootView, id);
      if (textDateTime1 == null) {
        break missingId;
      }

      id = R.id.text_date_time2;
      TextView textDateTime2 = ViewBindings.findChildViewById(rootView, id);
      if (textDateTime2 == null) {
        break missingId;
      }

      id = R.id.text_page_view1;
      TextView textPageView1 = ViewBindings.findChildViewById(rootView, id);
      if (textPageView1 == null) {
        break missingId;
      }

      id = R.id.text_page_view2;
      TextView textPageView2 = ViewBindings.findChildViewById(rootView, id);
      if (textPageView2 == null) {
        break missingId;
      }

      id = R.id.text_title1;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.text_title2;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      return new Cardview2columnArticleListingBinding((LinearLayout) rootView, cvNewsItem1,
          cvNewsItem2, linearlayoutPageview1, linearlayoutPageview2, newsItemLayout1,
          newsItemLayout2, newsPhoto1, newsPhoto2, textDateTime1, textDateTime2, textPageView1,
          textPageView2, textTitle1, textTitle2);
    }
    // Reached only by a break; getResourceName turns the integer ID into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
