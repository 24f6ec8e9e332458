/*
 * Gives typed access to the views of layout activity_main: inflate builds the layout, and bind
 * looks up each required child by id once and keeps it in a final field. The root DrawerLayout
 * comes back from getRoot and also through drawerLayout. Lookups run in a fixed order and stop at
 * the first absent view, which fails with an exception naming its id instead of leaving a null
 * field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valnorex.android.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same DrawerLayout object as drawerLayout; it backs getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavMain;

  @NonNull
  public final RelativeLayout coordinator;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentMain;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final TabLayout tabLayoutMainHotNews;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtVersionNo;

  @NonNull
  public final ViewPager viewpagerTabCategory;

  @NonNull
  public final ViewPager viewpagerTabCategoryHotNews;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavMain, @NonNull RelativeLayout coordinator,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentMain,
      @NonNull NavigationView navView, @NonNull TabLayout tabLayoutMain,
      @NonNull TabLayout tabLayoutMainHotNews, @NonNull Toolbar toolbar,
      @NonNull TextView txtVersionNo, @NonNull ViewPager viewpagerTabCategory,
      @NonNull ViewPager viewpagerTabCategoryHotNews) {
    this.rootView = rootView;
    this.bottomNavMain = bottomNavMain;
    this.coordinator = coordinator;
    this.drawerLayout = drawerLayout;
    this.fragmentMain = fragmentMain;
    this.navView = navView;
    this.tabLayoutMain = tabLayoutMain;
    this.tabLayoutMainHotNews = tabLayoutMainHotNews;
    this.toolbar = toolbar;
    this.txtVersionNo = txtVersionNo;
    this.viewpagerTabCategory = viewpagerTabCategory;
    this.viewpagerTabCategoryHotNews = viewpagerTabCategoryHotNews;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to apply to; the
    // caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, because inflating with attach true
    // would return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives every failed lookup one exit; id always holds the id just tried, so
    // the message names the first missing view.
    missingId: {
      id = R.id.bottom_nav_main;
      // findChildViewById searches only below the root, so the root itself never matches one of
      // these ids.
      BottomNavigationView bottomNavMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavMain == null) {
        break missingId;
      }

      id = R.id.coordinator;
      RelativeLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The root is the drawer layout, so it is cast rather than looked up; a layout with another
      // root type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_main;
      FrameLayout fragmentMain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMain == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tabLayout_main;
      TabLayout tabLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.tabLayout_main_hot_news;
      TabLayout tabLayoutMainHotNews = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMainHotNews == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_version_no;
      TextView txtVersionNo = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionNo == null) {
        break missingId;
      }

      id = R.id.viewpager_tab_category;
      ViewPager viewpagerTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerTabCategory == null) {
        break missingId;
      }

      id = R.id.viewpager_tab_category_hot_news;
      ViewPager viewpagerTabCategoryHotNews = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerTabCategoryHotNews == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their view; rootView and drawerLayout are passed
      // as one object.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavMain, coordinator,
          drawerLayout, fragmentMain, navView, tabLayoutMain, tabLayoutMainHotNews, toolbar,
          txtVersionNo, viewpagerTabCategory, viewpagerTabCategoryHotNews);
    }
    // getResourceName gives a full name of the form package:id/entry, which the message then ends
    // with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
