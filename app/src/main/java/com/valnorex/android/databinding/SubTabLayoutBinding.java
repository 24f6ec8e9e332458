/*
 * Binds the sub_tab_layout layout, a relative-layout root with a TabLayout and a ViewPager beneath
 * it, to typed fields. inflate creates the tree and passes it to bind. bind casts the root, finds
 * the two children by ID and constructs the binding, throwing if either is absent.
 * relativelayoutSubTab and getRoot refer to the same root view.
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

public final class SubTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativelayoutSubTab;

  @NonNull
  public final TabLayout tabLayoutSub;

  @NonNull
  public final ViewPager viewpagerSubTabCategory;

  private SubTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativelayoutSubTab, @NonNull TabLayout tabLayoutSub,
      @NonNull ViewPager viewpagerSubTabCategory) {
    this.rootView = rootView;
    this.relativelayoutSubTab = relativelayoutSubTab;
    this.tabLayoutSub = tabLayoutSub;
    this.viewpagerSubTabCategory = viewpagerSubTabCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new root instead of parent; attachToParent then adds it by
    // hand and so requires parent to be non-null.
    View root = inflater.inflate(R.layout.sub_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTabLayoutBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout relativelayoutSubTab2 = (RelativeLayout) rootView;

      id = R.id.tabLayout_sub;
      TabLayout tabLayoutSub = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSub == null) {
        break missingId;
      }

      id = R.id.viewpager_sub_tab_category;
      ViewPager viewpagerSubTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSubTabCategory == null) {
        break missingId;
      }

      return new SubTabLayoutBinding((RelativeLayout) rootView, relativelayoutSubTab2, tabLayoutSub,
          viewpagerSubTabCategory);
    }
    // id names the child whose lookup failed; tabLayout_sub is checked before
    // viewpager_sub_tab_category, so it is reported first when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
