/*
 * Binds the views of the fragment_ble_permission_add layout, which has a ConstraintLayout root, to
 * six typed fields found by id. The inflate methods create the tree and call bind; bind checks the
 * ids in field order and throws with the resource name of the first one missing, so a returned
 * binding has every field set.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentBlePermissionAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnableBle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Typed as a framework TextView, not the AppCompat class used for txtSubTitle, so any TextView
   * subclass with this id passes the lookup.
   */
  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewHeight;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private FragmentBlePermissionAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnableBle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivImage, @NonNull TextView lblTitle,
      @NonNull AppCompatTextView txtSubTitle, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnEnableBle = btnEnableBle;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.lblTitle = lblTitle;
    this.txtSubTitle = txtSubTitle;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlePermissionAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlePermissionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; parent gives only layout
    // params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_ble_permission_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlePermissionAddBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnEnableBle;
      // The generic findViewById result is cast on assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking.
      MaterialButton btnEnableBle = rootView.findViewById(id);
      if (btnEnableBle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentBlePermissionAddBinding((ConstraintLayout) rootView, btnEnableBle, ivBack,
          ivImage, lblTitle, txtSubTitle, viewHeight);
    }
    // For example, a layout missing both lblTitle and viewHeight reports only lblTitle, as
    // package:id/lblTitle, since lblTitle is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
