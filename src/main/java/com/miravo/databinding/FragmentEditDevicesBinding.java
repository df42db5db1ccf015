/*
 * Binds the fragment_edit_devices layout, which has a ConstraintLayout root, an add button, a back
 * image, a label, a device RecyclerView and a view with id viewHeight. Callers inflate through
 * either inflate overload, which passes the new root to bind. Alternatively, callers hand an
 * existing root straight to bind. bind checks each child by id in order and throws a
 * NullPointerException naming the first one absent. The rlProgressMain field is the root itself,
 * not a separate child.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEditDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddDevice;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblMyDevices;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final View viewHeight;

  /**
   * Private, so every instance is built by bind after all null checks pass.
   */
  private FragmentEditDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddDevice, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblMyDevices, @NonNull ConstraintLayout rlProgressMain,
      @NonNull RecyclerView rvDeviceList, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.ivBack = ivBack;
    this.lblMyDevices = lblMyDevices;
    this.rlProgressMain = rlProgressMain;
    this.rvDeviceList = rvDeviceList;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned to bind rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_devices, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order below decides which missing view is reported. With both ivBack and rvDeviceList
    // absent, id ends as R.id.ivBack.
    missingId: {
      id = R.id.btnAddDevice;
      MaterialButton btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblMyDevices;
      TextView lblMyDevices = rootView.findViewById(id);
      if (lblMyDevices == null) {
        break missingId;
      }

      // This cast sits after three lookups, so a non-ConstraintLayout root that also lacks
      // btnAddDevice reports the missing view, not a ClassCastException.
      ConstraintLayout rlProgressMain = (ConstraintLayout) rootView;

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = rootView.findViewById(id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentEditDevicesBinding((ConstraintLayout) rootView, btnAddDevice, ivBack,
          lblMyDevices, rlProgressMain, rvDeviceList, viewHeight);
    }
    // Converts the first missing id to package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
