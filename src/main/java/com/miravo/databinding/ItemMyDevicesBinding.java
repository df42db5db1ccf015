package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * The type Item my devices binding.
 */
public final class ItemMyDevicesBinding implements ViewBinding {
  /**
   * Root of item_my_devices. The same view is exposed as constraintItemView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Constraint item view.
   */
  @NonNull
  public final ConstraintLayout constraintItemView;

  /**
   * The Device tool tip title.
   */
  @NonNull
  public final TextView deviceToolTipTitle;

  /**
   * The Edit container.
   */
  @NonNull
  public final ConstraintLayout editContainer;

  /**
   * The Img edit.
   */
  @NonNull
  public final AppCompatImageView imgEdit;

  /**
   * The Img firmware update.
   */
  @NonNull
  public final AppCompatImageView imgFirmwareUpdate;

  /**
   * The Iv icon.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * The Lbl primary.
   */
  @NonNull
  public final TextView lblPrimary;

  /**
   * The Radio default.
   */
  @NonNull
  public final AppCompatRadioButton radioDefault;

  /**
   * The Select container.
   */
  @NonNull
  public final ConstraintLayout selectContainer;

  /**
   * The Text device model.
   */
  @NonNull
  public final TextView textDeviceModel;

  /**
   * The Text device name.
   */
  @NonNull
  public final TextView textDeviceName;

  /**
   * The Txt device generation.
   */
  @NonNull
  public final TextView txtDeviceGeneration;

  /**
   * Private, so only bind constructs it, and only after all twelve child lookups returned non-null
   * views.
   */
  private ItemMyDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintItemView, @NonNull TextView deviceToolTipTitle,
      @NonNull ConstraintLayout editContainer, @NonNull AppCompatImageView imgEdit,
      @NonNull AppCompatImageView imgFirmwareUpdate, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView lblPrimary, @NonNull AppCompatRadioButton radioDefault,
      @NonNull ConstraintLayout selectContainer, @NonNull TextView textDeviceModel,
      @NonNull TextView textDeviceName, @NonNull TextView txtDeviceGeneration) {
    this.rootView = rootView;
    this.constraintItemView = constraintItemView;
    this.deviceToolTipTitle = deviceToolTipTitle;
    this.editContainer = editContainer;
    this.imgEdit = imgEdit;
    this.imgFirmwareUpdate = imgFirmwareUpdate;
    this.ivIcon = ivIcon;
    this.lblPrimary = lblPrimary;
    this.radioDefault = radioDefault;
    this.selectContainer = selectContainer;
    this.textDeviceModel = textDeviceModel;
    this.textDeviceName = textDeviceName;
    this.txtDeviceGeneration = txtDeviceGeneration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item my devices binding.
   *
   * @param inflater the inflater
   * @return the item my devices binding
   */
  @NonNull
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item my devices binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item my devices binding
   */
  @NonNull
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the return value while still taking layout params from
    // parent. A later addView attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_my_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item my devices binding.
   *
   * @param rootView the root view
   * @return the item my devices binding
   */
  @NonNull
  public static ItemMyDevicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null. id then still holds that view's id
    // for the error.
    missingId: {
      // The root serves as constraintItemView without a lookup. A root of another type throws
      // ClassCastException before any child is checked.
      ConstraintLayout constraintItemView = (ConstraintLayout) rootView;

      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth, including inside editContainer or selectContainer.
      id = R.id.deviceToolTipTitle;
      TextView deviceToolTipTitle = rootView.findViewById(id);
      if (deviceToolTipTitle == null) {
        break missingId;
      }

      id = R.id.editContainer;
      ConstraintLayout editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgFirmwareUpdate;
      AppCompatImageView imgFirmwareUpdate = rootView.findViewById(id);
      if (imgFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lblPrimary;
      TextView lblPrimary = rootView.findViewById(id);
      if (lblPrimary == null) {
        break missingId;
      }

      // Must be an AppCompatRadioButton or a subclass. A view of another type under this id fails
      // the assignment with ClassCastException.
      id = R.id.radioDefault;
      AppCompatRadioButton radioDefault = rootView.findViewById(id);
      if (radioDefault == null) {
        break missingId;
      }

      id = R.id.selectContainer;
      ConstraintLayout selectContainer = rootView.findViewById(id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.textDeviceModel;
      TextView textDeviceModel = rootView.findViewById(id);
      if (textDeviceModel == null) {
        break missingId;
      }

      id = R.id.textDeviceName;
      TextView textDeviceName = rootView.findViewById(id);
      if (textDeviceName == null) {
        break missingId;
      }

      id = R.id.txtDeviceGeneration;
      TextView txtDeviceGeneration = rootView.findViewById(id);
      if (txtDeviceGeneration == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields of the binding are non-null.
      return new ItemMyDevicesBinding((ConstraintLayout) rootView, constraintItemView,
          deviceToolTipTitle, editContainer, imgEdit, imgFirmwareUpdate, ivIcon, lblPrimary,
          radioDefault, selectContainer, textDeviceModel, textDeviceName, txtDeviceGeneration);
    }
    // Names only the first missing view. If several are absent, later ones surface one at a time
    // as the layout is corrected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
