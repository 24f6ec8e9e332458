/*
 * Inflates viewholder_ad_banner and exposes its RelativeLayout root plus two required children,
 * the FrameLayout adviewBanner and the TextView tvAds. Both inflate overloads end in bind, and
 * bind can also be called on a view that is already inflated. bind finds every child before the
 * private constructor runs, so a finished binding never holds a null field.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnorex.android.R;

public final class ViewholderAdBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adviewBanner;

  @NonNull
  public final TextView tvAds;

  private ViewholderAdBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adviewBanner, @NonNull TextView tvAds) {
    this.rootView = rootView;
    this.adviewBanner = adviewBanner;
    this.tvAds = tvAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply; attaching happens separately
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAdBannerBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the one that failed: with
      // adview_banner present and tv_ads absent, id is R.id.tv_ads.
      id = R.id.adview_banner;
      FrameLayout adviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (adviewBanner == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      return new ViewholderAdBannerBinding((RelativeLayout) rootView, adviewBanner, tvAds);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like :id/tv_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
