/*
 * Wraps the root of its layout and has no child fields. bind only checks that the root is
 * non-null, and the root is typed as a plain View, so any root class is accepted.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnorex.android.R;

import java.util.Objects;

public final class HuaweiMediumNativeAdsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HuaweiMediumNativeAdsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiMediumNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiMediumNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huawei_medium_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiMediumNativeAdsBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. No child lookups follow
    // that could fail.
    Objects.requireNonNull(rootView, "rootView");
    return new HuaweiMediumNativeAdsBinding(rootView);
  }
}
