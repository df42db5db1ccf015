/*
 * Inflates view_force_indicator, or wraps an existing copy, and keeps its FrameLayout root plus
 * two ImageViews. bind finds both images by ID and throws naming the first missing one. The root
 * is taken by cast.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewForceIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivForceEmpty;

  @NonNull
  public final ImageView ivForceFill;

  /**
   * Alias of rootView: bind assigns both from one cast, so rootViews == getRoot().
   */
  @NonNull
  public final FrameLayout rootViews;

  private ViewForceIndicatorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivForceEmpty,
      @NonNull ImageView ivForceFill, @NonNull FrameLayout rootViews) {
    this.rootView = rootView;
    this.ivForceEmpty = ivForceEmpty;
    this.ivForceFill = ivForceFill;
    this.rootViews = rootViews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForceIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForceIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it is a separate step, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.view_force_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForceIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // iv_force_empty is checked first, so it is the one reported when both images are missing.
      id = R.id.iv_force_empty;
      ImageView ivForceEmpty = rootView.findViewById(id);
      if (ivForceEmpty == null) {
        break missingId;
      }

      id = R.id.iv_force_fill;
      ImageView ivForceFill = rootView.findViewById(id);
      if (ivForceFill == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type is detected only once both images
      // are found, as a ClassCastException.
      FrameLayout rootViews = (FrameLayout) rootView;

      return new ViewForceIndicatorBinding((FrameLayout) rootView, ivForceEmpty, ivForceFill,
          rootViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
