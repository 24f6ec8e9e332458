/*
 * Binds the sub_fragment_article_listing layout to typed public fields: a coordinator root whose
 * descendants include three floating action buttons, a swipe-refresh container and a recycler
 * view. inflate builds the tree from the layout and passes it to bind. bind looks up each child by
 * ID in a fixed order and builds the binding only once all five are found. The root appears twice,
 * because getRoot returns it and coordinatorLayoutSubFragmentArticle exposes the same object.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnorex.android.R;

public final class SubFragmentArticleListingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast rather than an ID lookup, so it can
   * never cause a missing-ID failure.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutSubFragmentArticle;

  @NonNull
  public final FloatingActionButton fabMainArrow;

  @NonNull
  public final FloatingActionButton fabMainDarkmode;

  @NonNull
  public final FloatingActionButton fabMainSearch;

  @NonNull
  public final RecyclerView recyclerViewSubFragmentArticle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSubFragmentArticle;

  private SubFragmentArticleListingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayoutSubFragmentArticle,
      @NonNull FloatingActionButton fabMainArrow, @NonNull FloatingActionButton fabMainDarkmode,
      @NonNull FloatingActionButton fabMainSearch,
      @NonNull RecyclerView recyclerViewSubFragmentArticle,
      @NonNull SwipeRefreshLayout swipeRefreshSubFragmentArticle) {
    this.rootView = rootView;
    this.coordinatorLayoutSubFragmentArticle = coordinatorLayoutSubFragmentArticle;
    this.fabMainArrow = fabMainArrow;
    this.fabMainDarkmode = fabMainDarkmode;
    this.fabMainSearch = fabMainSearch;
    this.recyclerViewSubFragmentArticle = recyclerViewSubFragmentArticle;
    this.swipeRefreshSubFragmentArticle = swipeRefreshSubFragmentArticle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubFragmentArticleListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFragmentArticleListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached so root is the layout's own view, not parent; parent only supplies layout
    // params, and must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.sub_fragment_article_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubFragmentArticleListingBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException before
      // any child lookup runs.
      CoordinatorLayout coordinatorLayoutSubFragmentArticle = (CoordinatorLayout) rootView;

      // Lookups run in this order, so when several children are absent the error names the first
      // of them, for example fab_main_arrow before fab_main_search.
      id = R.id.fab_main_arrow;
      FloatingActionButton fabMainArrow = ViewBindings.findChildViewById(rootView, id);
      if (fabMainArrow == null) {
        break missingId;
      }

      id = R.id.fab_main_darkmode;
      FloatingActionButton fabMainDarkmode = ViewBindings.findChildViewById(rootView, id);
      if (fabMainDarkmode == null) {
        break missingId;
      }

      id = R.id.fab_main_search;
      FloatingActionButton fabMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabMainSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view_sub_fragment_article;
      RecyclerView recyclerViewSubFragmentArticle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubFragmentArticle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_sub_fragment_article;
      SwipeRefreshLayout swipeRefreshSubFragmentArticle = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSubFragmentArticle == null) {
        break missingId;
      }

      return new SubFragmentArticleListingBinding((CoordinatorLayout) rootView,
          coordinatorLayoutSubFragmentArticle, fabMainArrow, fabMainDarkmode, fabMainSearch,
          recyclerViewSubFragmentArticle, swipeRefreshSubFragmentArticle);
    }
    // id holds the ID whose lookup returned null; getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
