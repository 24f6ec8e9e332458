/*
 * Exposes the sub_fragment_webview layout, a relative-layout root with a Lottie loading animation
 * view and a WebView, through typed fields. inflate turns the layout into views and calls bind.
 * bind finds both children by ID and returns the binding, or throws naming the first child it
 * could not find.
 */
package com.valnorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valnorex.android.R;

public final class SubFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lottieSubWebviewLoading;

  @NonNull
  public final WebView webviewSub;

  private SubFragmentWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lottieSubWebviewLoading, @NonNull WebView webviewSub) {
    this.rootView = rootView;
    this.lottieSubWebviewLoading = lottieSubWebviewLoading;
    this.webviewSub = webviewSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent because attach is false; the optional addView
    // below attaches it afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubFragmentWebviewBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      id = R.id.lottie_sub_webview_loading;
      LottieAnimationView lottieSubWebviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieSubWebviewLoading == null) {
        break missingId;
      }

      id = R.id.webview_sub;
      WebView webviewSub = ViewBindings.findChildViewById(rootView, id);
      if (webviewSub == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new SubFragmentWebviewBinding((RelativeLayout) rootView, lottieSubWebviewLoading,
          webviewSub);
    }
    // For example, a tree without webview_sub breaks out at the second check, so id is
    // R.id.webview_sub and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
