package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * The type Item getstart binding.
 */
public final class ItemGetstartBinding implements ViewBinding {
  /**
   * Root of item_getstart, a ScrollView. No other wrapper view is exposed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The Img pair device.
   */
  @NonNull
  public final AppCompatImageView imgPairDevice;

  /**
   * The Txt pair device sub title.
   */
  @NonNull
  public final AppCompatTextView txtPairDeviceSubTitle;

  /**
   * The Txt pair device title.
   */
  @NonNull
  public final AppCompatTextView txtPairDeviceTitle;

  private ItemGetstartBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView imgPairDevice,
      @NonNull AppCompatTextView txtPairDeviceSubTitle,
      @NonNull AppCompatTextView txtPairDeviceTitle) {
    this.rootView = rootView;
    this.imgPairDevice = imgPairDevice;
    this.txtPairDeviceSubTitle = txtPairDeviceSubTitle;
    this.txtPairDeviceTitle = txtPairDeviceTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate item getstart binding.
   *
   * @param inflater the inflater
   * @return the item getstart binding
   */
  @NonNull
  public static ItemGetstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item getstart binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item getstart binding
   */
  @NonNull
  public static ItemGetstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root. The manual addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_getstart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item getstart binding.
   *
   * @param rootView the root view
   * @return the item getstart binding
   */
  @NonNull
  public static ItemGetstartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // No field here is the root, so all three views are searched. The first one absent ends the
    // block.
    missingId: {
      // These ids come from com.miravo.china.R, and findViewById matches only by the integer value.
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

      // The cast happens only after every lookup succeeds. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ItemGetstartBinding((ScrollView) rootView, imgPairDevice, txtPairDeviceSubTitle,
          txtPairDeviceTitle);
    }
    // getResourceName must resolve the failing id, or it throws before the NullPointerException is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
