/*
 * Wraps the inflated pair-device layout so callers reach its root ConstraintLayout, a button, an
 * image and two text views through typed final fields instead of repeated lookups. Either inflate
 * overload inflates the layout unattached, adds it to the parent if asked, then hands the root to
 * bind. bind resolves every child by ID and builds the instance through the private constructor. A
 * binding is only created once all four children are found, so none of its fields is null.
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

public final class FragmentPairDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPairDevice;

  @NonNull
  public final AppCompatImageView imgPairDevice;

  @NonNull
  public final AppCompatTextView txtPairDeviceSubTitle;

  @NonNull
  public final AppCompatTextView txtPairDeviceTitle;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private FragmentPairDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPairDevice, @NonNull AppCompatImageView imgPairDevice,
      @NonNull AppCompatTextView txtPairDeviceSubTitle,
      @NonNull AppCompatTextView txtPairDeviceTitle) {
    this.rootView = rootView;
    this.btnPairDevice = btnPairDevice;
    this.imgPairDevice = imgPairDevice;
    this.txtPairDeviceSubTitle = txtPairDeviceSubTitle;
    this.txtPairDeviceTitle = txtPairDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root rather than the
    // parent; parent must be non-null when attachToParent is true, because it is then
    // dereferenced.
    View root = inflater.inflate(R.layout.fragment_pair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.btnPairDevice;
      MaterialButton btnPairDevice = rootView.findViewById(id);
      if (btnPairDevice == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.imgPairDevice;
      AppCompatImageView imgPairDevice = rootView.findViewById(id);
      if (imgPairDevice == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.txtPairDeviceSubTitle;
      AppCompatTextView txtPairDeviceSubTitle = rootView.findViewById(id);
      if (txtPairDeviceSubTitle == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.txtPairDeviceTitle;
      AppCompatTextView txtPairDeviceTitle = rootView.findViewById(id);
      if (txtPairDeviceTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentPairDeviceBinding((ConstraintLayout) rootView, btnPairDevice,
          imgPairDevice, txtPairDeviceSubTitle, txtPairDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
