/*
 * Turns the fragment_strava_auth layout into an object that holds its root ConstraintLayout and
 * four required child views. Both inflate overloads lead into bind. bind looks up each child by ID
 * in a fixed order, then either builds the instance through the private constructor or throws a
 * NullPointerException naming the first ID not found. The fields are final and set once, so a
 * binding only ever refers to the views of the single tree it was bound to.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentStravaAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageAppName;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final WebView webView;

  private FragmentStravaAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageAppName, @NonNull AppCompatImageView imgBack,
      @NonNull ContentLoadingProgressBar loading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageAppName = imageAppName;
    this.imgBack = imgBack;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStravaAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStravaAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Passing parent with false still lets the
    // inflater give the root layout params from parent, while attaching is done by hand below, so
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_strava_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStravaAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.imageAppName;
      AppCompatImageView imageAppName = rootView.findViewById(id);
      if (imageAppName == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentStravaAuthBinding((ConstraintLayout) rootView, imageAppName, imgBack,
          loading, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
