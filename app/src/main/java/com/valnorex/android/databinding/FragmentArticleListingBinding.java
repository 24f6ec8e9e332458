/*
 * Binds the fragment_article_listing layout to typed fields: a CoordinatorLayout root holding
 * three floating action buttons, a RecyclerView and a SwipeRefreshLayout. The inflate overloads
 * inflate it and defer to bind. bind finds those five views below the root and builds the
 * instance, or throws NullPointerException naming the first ID missing. The root is also exposed
 * as coordinatorLayout.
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

public final class FragmentArticleListingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public alias of the root; getRoot and this field return one CoordinatorLayout instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabMainArrow;

  @NonNull
  public final FloatingActionButton fabMainDarkmode;

  @NonNull
  public final FloatingActionButton fabMainSearch;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentArticleListingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabMainArrow,
      @NonNull FloatingActionButton fabMainDarkmode, @NonNull FloatingActionButton fabMainSearch,
      @NonNull RecyclerView rvNewsList, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabMainArrow = fabMainArrow;
    this.fabMainDarkmode = fabMainDarkmode;
    this.fabMainSearch = fabMainSearch;
    this.rvNewsList = rvNewsList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that a given parent only lends layout parameters. With attachToParent
    // true the root is added by hand, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_article_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast rather than found, because findChildViewById looks only below the root. A root of
      // another type throws ClassCastException before any lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is updated before every lookup. If, say, rv_news_list is absent, the three button
      // lookups pass, the fourth breaks out, and the message names rv_news_list.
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

      id = R.id.rv_news_list;
      RecyclerView rvNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentArticleListingBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabMainArrow, fabMainDarkmode, fabMainSearch, rvNewsList, swipeContainer);
    }
    // Reached only by a break; turns the held ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
