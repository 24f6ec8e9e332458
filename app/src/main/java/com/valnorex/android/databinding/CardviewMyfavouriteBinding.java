/*
 * Binds the cardview_myfavourite layout, a CardView holding a title, a date-time text and a
 * LinearLayout, to typed fields. The inflate overloads inflate it and defer to bind. bind finds
 * the three children below the root, throws NullPointerException naming the first one missing, and
 * otherwise builds the instance, storing the root also as cvNewsItem.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnorex.android.R;

public final class CardviewMyfavouriteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root under a second name; this field and rootView refer to one CardView.
   */
  @NonNull
  public final CardView cvNewsItem;

  @NonNull
  public final LinearLayout linearlayoutPageview;

  @NonNull
  public final TextView txtFavouriteDateTime;

  @NonNull
  public final TextView txtFavouriteTitle;

  private CardviewMyfavouriteBinding(@NonNull CardView rootView, @NonNull CardView cvNewsItem,
      @NonNull LinearLayout linearlayoutPageview, @NonNull TextView txtFavouriteDateTime,
      @NonNull TextView txtFavouriteTitle) {
    this.rootView = rootView;
    this.cvNewsItem = cvNewsItem;
    this.linearlayoutPageview = linearlayoutPageview;
    this.txtFavouriteDateTime = txtFavouriteDateTime;
    this.txtFavouriteTitle = txtFavouriteTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewMyfavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewMyfavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that a given parent only lends layout parameters. attachToParent true
    // then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_myfavourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewMyfavouriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast instead of looked up because findChildViewById skips the root. A root of another type
      // throws ClassCastException before any lookup.
      CardView cvNewsItem = (CardView) rootView;

      id = R.id.linearlayout_pageview;
      LinearLayout linearlayoutPageview = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPageview == null) {
        break missingId;
      }

      id = R.id.txt_favourite_date_time;
      TextView txtFavouriteDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFavouriteDateTime == null) {
        break missingId;
      }

      id = R.id.txt_favourite_title;
      TextView txtFavouriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFavouriteTitle == null) {
        break missingId;
      }

      return new CardviewMyfavouriteBinding((CardView) rootView, cvNewsItem, linearlayoutPageview,
          txtFavouriteDateTime, txtFavouriteTitle);
    }
    // Only a break reaches this; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
