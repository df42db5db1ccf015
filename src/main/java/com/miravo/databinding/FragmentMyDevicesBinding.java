/*
 * Binds the device-list layout, giving typed access to its add button, labels, images, list and
 * spacer view. inflate builds the tree and hands the root to bind, which resolves each reference
 * in turn and throws on the first one that is missing. One field, rlProgressMain, is not a child:
 * it is the root itself.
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

public final class FragmentMyDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddDevice;

  @NonNull
  public final TextView deviceToolTipTitle;

  @NonNull
  public final AppCompatImageView imgDeviceInfo;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblMyDevices;

  /**
   * This refers to the same ConstraintLayout as rootView and getRoot(), because bind casts the
   * root into it instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * It is declared as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewHeight;

  private FragmentMyDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddDevice, @NonNull TextView deviceToolTipTitle,
      @NonNull AppCompatImageView imgDeviceInfo, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblMyDevices, @NonNull ConstraintLayout rlProgressMain,
      @NonNull RecyclerView rvDeviceList, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.deviceToolTipTitle = deviceToolTipTitle;
    this.imgDeviceInfo = imgDeviceInfo;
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
  public static FragmentMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters. Attaching at this point would make inflate
    // return the parent, and bind would then search from the wrong root.
    View root = inflater.inflate(R.layout.fragment_my_devices, parent, false);
    if (attachToParent) {
      // This needs a non-null parent: calling with attachToParent true and no parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step writes id before its lookup, so when a later break leaves the labeled block, id
      // names the missing view. Lookups run in declaration order, so if two views are absent, only
      // the first is reported.
      id = R.id.btnAddDevice;
      MaterialButton btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.deviceToolTipTitle;
      TextView deviceToolTipTitle = rootView.findViewById(id);
      if (deviceToolTipTitle == null) {
        break missingId;
      }

      id = R.id.imgDeviceInfo;
      AppCompatImageView imgDeviceInfo = rootView.findViewById(id);
      if (imgDeviceInfo == null) {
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

      // There is no lookup and no null check here. The root is cast directly, so a root of another
      // type throws ClassCastException even after every earlier view was found.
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

      return new FragmentMyDevicesBinding((ConstraintLayout) rootView, btnAddDevice,
          deviceToolTipTitle, imgDeviceInfo, ivBack, lblMyDevices, rlProgressMain, rvDeviceList,
          viewHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
