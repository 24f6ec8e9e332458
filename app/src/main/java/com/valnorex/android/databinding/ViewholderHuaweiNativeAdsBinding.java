/*
 * Inflates viewholder_huawei_native_ads and wraps it in a binding with a RelativeLayout root, the
 * FrameLayout nativeAdsContainer and the TextView tvAds. Either inflate overload inflates the
 * layout without attaching it, adds it to the parent only on request, and hands it to bind. bind
 * checks both children in order before constructing, so callers never receive a binding with a
 * missing view.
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

public final class ViewholderHuaweiNativeAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout nativeAdsContainer;

  @NonNull
  public final TextView tvAds;

  private ViewholderHuaweiNativeAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout nativeAdsContainer, @NonNull TextView tvAds) {
    this.rootView = rootView;
    this.nativeAdsContainer = nativeAdsContainer;
    this.tvAds = tvAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHuaweiNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHuaweiNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a caller asking to attach must pass a real
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.viewholder_huawei_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHuaweiNativeAdsBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // Each assignment to id comes just before its lookup, so the exception below names exactly
      // the child that was not found, such as native_ads_container when the container is absent.
      id = R.id.native_ads_container;
      FrameLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded; the cast still throws ClassCastException
      // if the root is some other ViewGroup.
      return new ViewholderHuaweiNativeAdsBinding((RelativeLayout) rootView, nativeAdsContainer,
          tvAds);
    }
    // The resource name is looked up only on failure, turning the numeric ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
