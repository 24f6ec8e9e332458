/*
 * Binds the fragment_bottom_category layout, a RelativeLayout root holding a TabLayout and a
 * ViewPager, to typed fields. bind looks both up below the root and builds the instance, or throws
 * NullPointerException naming whichever ID it failed to find first. The inflate overloads inflate
 * the layout and then call bind.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnorex.android.R;

public final class FragmentBottomCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Comes from the ID tabLayout_main, whose mixed case becomes tabLayoutMain here.
   */
  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final ViewPager viewpagerTabCategory;

  private FragmentBottomCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayoutMain, @NonNull ViewPager viewpagerTabCategory) {
    this.rootView = rootView;
    this.tabLayoutMain = tabLayoutMain;
    this.viewpagerTabCategory = viewpagerTabCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout parameters. attachToParent
    // true adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the tab layout is present but viewpager_tab_category is absent, the second lookup breaks
    // out and id still holds that ID for the message.
    missingId: {
      id = R.id.tabLayout_main;
      TabLayout tabLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.viewpager_tab_category;
      ViewPager viewpagerTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerTabCategory == null) {
        break missingId;
      }

      return new FragmentBottomCategoryBinding((RelativeLayout) rootView, tabLayoutMain,
          viewpagerTabCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
