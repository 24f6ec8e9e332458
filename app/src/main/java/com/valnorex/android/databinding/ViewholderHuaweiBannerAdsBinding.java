/*
 * Inflates viewholder_huawei_banner_ads and binds its RelativeLayout root, a FrameLayout named
 * adview and a TextView named tvAds into final fields. The one-argument inflate delegates with no
 * parent, the three-argument inflate inflates and optionally attaches, and both finish in bind.
 * bind resolves the two children in a fixed order and builds the binding only when both exist.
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

public final class ViewholderHuaweiBannerAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adview;

  @NonNull
  public final TextView tvAds;

  private ViewholderHuaweiBannerAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adview, @NonNull TextView tvAds) {
    this.rootView = rootView;
    this.adview = adview;
    this.tvAds = tvAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHuaweiBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHuaweiBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params in effect;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_huawei_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHuaweiBannerAdsBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // Lookups run in order and stop at the first miss: if adview is absent, tv_ads is never
      // searched and the error names adview.
      id = R.id.adview;
      FrameLayout adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ViewholderHuaweiBannerAdsBinding((RelativeLayout) rootView, adview, tvAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
