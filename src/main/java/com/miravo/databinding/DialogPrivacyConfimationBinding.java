/*
 * Holds typed references to the views of a privacy confirmation dialog whose root is a
 * NestedScrollView: two buttons, a progress area and several text views. Either inflate overload
 * loads the layout and hands the tree to bind. bind resolves each required view in a fixed order
 * and builds the instance through the private constructor. Callers then read the final fields or
 * getRoot.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

/**
 * Class describing the DialogPrivacyConfimationBinding
 *
 */
public final class DialogPrivacyConfimationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  /**
   * The root view itself, not a separate child, so it is the same object getRoot returns.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgHeader;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvTitle;

  private DialogPrivacyConfimationBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull NestedScrollView container, @NonNull ConstraintLayout rlProgressMain,
      @NonNull TextView tvAppName, @NonNull TextView tvMsg, @NonNull TextView tvMsgHeader,
      @NonNull TextView tvPrivacyLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.container = container;
    this.rlProgressMain = rlProgressMain;
    this.tvAppName = tvAppName;
    this.tvMsg = tvMsg;
    this.tvMsgHeader = tvMsgHeader;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConfimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout params; attachToRoot is false, and attachment happens
    // through addView when requested.
    View root = inflater.inflate(R.layout.dialog_privacy_confimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConfimationBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.btnNegative;
      // The result is cast to MaterialButton, so a plain view with this id throws
      // ClassCastException instead of giving null.
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // The root cast runs after both buttons are found. A root of another class therefore fails
      // here with ClassCastException, but only once both button lookups have succeeded.
      NestedScrollView container = (NestedScrollView) rootView;

      // id still holds the btnPositive value from before the cast, but it is reassigned here
      // before any break can report it.
      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsgHeader;
      TextView tvMsgHeader = rootView.findViewById(id);
      if (tvMsgHeader == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLink;
      TextView tvPrivacyLink = rootView.findViewById(id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPrivacyConfimationBinding((NestedScrollView) rootView, btnNegative,
          btnPositive, container, rlProgressMain, tvAppName, tvMsg, tvMsgHeader, tvPrivacyLink,
          tvTitle);
    }
    // The message names only the first missing view. For example, if tvMsg and tvTitle are both
    // absent, the block stops at tvMsg, and the text ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
