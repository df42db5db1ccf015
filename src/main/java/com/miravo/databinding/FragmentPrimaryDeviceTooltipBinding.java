/*
 * Gives typed access to the views of the fragment_primary_device_tooltip layout. A root from
 * either inflate method, or one passed in directly, goes through bind, which finds each required
 * child by id and returns the binding only when none is missing. A missing child stops the lookups
 * at once and turns into a NullPointerException naming that id. rlContaisner is the root itself,
 * so it needs no lookup.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentPrimaryDeviceTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final TextView lblTitle;

  /**
   * Same view as rootView; bind fills both from the one root.
   */
  @NonNull
  public final ConstraintLayout rlContaisner;

  @NonNull
  public final View viewHeight;

  /**
   * Reachable only through bind, which supplies non-null views for every parameter.
   */
  private FragmentPrimaryDeviceTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCenter, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView lblSubTitle, @NonNull TextView lblTitle,
      @NonNull ConstraintLayout rlContaisner, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.imgCenter = imgCenter;
    this.ivBack = ivBack;
    this.lblSubTitle = lblSubTitle;
    this.lblTitle = lblTitle;
    this.rlContaisner = rlContaisner;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrimaryDeviceTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrimaryDeviceTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. attachToRoot stays false, and attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.fragment_primary_device_tooltip, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrimaryDeviceTooltipBinding bind(@NonNull View rootView) {
    // Left holding the id whose lookup failed when control breaks out of the block.
    int id;
    missingId: {
      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot trigger the missing-view path.
      ConstraintLayout rlContaisner = (ConstraintLayout) rootView;

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentPrimaryDeviceTooltipBinding((ConstraintLayout) rootView, imgCenter, ivBack,
          lblSubTitle, lblTitle, rlContaisner, viewHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
