/*
 * Inflates view_device_usage_empty_state, or wraps an existing copy, and keeps typed references to
 * its root, a Material button, an image view and two text views. bind looks up the four views in a
 * fixed order. It either returns a binding with every field set or throws, naming the first
 * missing ID.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class ViewDeviceUsageEmptyStateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is obtained by casting, never by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final AppCompatImageView imgBluetooth;

  @NonNull
  public final AppCompatTextView textConnectToADevice;

  @NonNull
  public final AppCompatTextView textNoDeviceConnected;

  private ViewDeviceUsageEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull AppCompatImageView imgBluetooth,
      @NonNull AppCompatTextView textConnectToADevice,
      @NonNull AppCompatTextView textNoDeviceConnected) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgBluetooth = imgBluetooth;
    this.textConnectToADevice = textConnectToADevice;
    this.textNoDeviceConnected = textNoDeviceConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceUsageEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceUsageEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here. attachToParent decides separately whether root is
    // added, and bind gets the layout root either way.
    View root = inflater.inflate(R.layout.view_device_usage_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceUsageEmptyStateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The check order is btnRetry, imgBluetooth, textConnectToADevice, textNoDeviceConnected.
      // With the first two both missing, btnRetry is reported.
      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgBluetooth;
      AppCompatImageView imgBluetooth = rootView.findViewById(id);
      if (imgBluetooth == null) {
        break missingId;
      }

      id = R.id.textConnectToADevice;
      AppCompatTextView textConnectToADevice = rootView.findViewById(id);
      if (textConnectToADevice == null) {
        break missingId;
      }

      id = R.id.textNoDeviceConnected;
      AppCompatTextView textNoDeviceConnected = rootView.findViewById(id);
      if (textNoDeviceConnected == null) {
        break missingId;
      }

      // The cast is the last step, so a root of the wrong type passes every ID check and then
      // fails here with ClassCastException.
      return new ViewDeviceUsageEmptyStateBinding((ConstraintLayout) rootView, btnRetry,
          imgBluetooth, textConnectToADevice, textNoDeviceConnected);
    }
    // getResourceName turns the failing numeric id into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
