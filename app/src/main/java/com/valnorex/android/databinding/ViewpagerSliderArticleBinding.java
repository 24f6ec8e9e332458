/*
 * Inflates viewpager_slider_article and binds its RelativeLayout root, a LinearLayout named
 * dotContainer and a ViewPager named viewpagerSlider. The inflate overloads inflate without
 * attaching, add the view to the parent only on request, and pass it to bind. bind resolves both
 * children before calling the private constructor, so every field of a returned binding is
 * non-null.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valnorex.android.R;

public final class ViewpagerSliderArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final ViewPager viewpagerSlider;

  private ViewpagerSliderArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull ViewPager viewpagerSlider) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.viewpagerSlider = viewpagerSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerSliderArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerSliderArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching keeps its layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.viewpager_slider_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerSliderArticleBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // The ID for dotContainer is camel case while viewpager_slider uses underscores; each lookup
      // must match the ID exactly as the layout declares it.
      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      // id now holds R.id.viewpager_slider, so if the pager is missing the message names it rather
      // than dotContainer.
      id = R.id.viewpager_slider;
      ViewPager viewpagerSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSlider == null) {
        break missingId;
      }

      return new ViewpagerSliderArticleBinding((RelativeLayout) rootView, dotContainer,
          viewpagerSlider);
    }
    // The full resource name is used, so the message ends with something like
    // :id/viewpager_slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
