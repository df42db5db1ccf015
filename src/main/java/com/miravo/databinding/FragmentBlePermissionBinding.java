/*
 * Holds typed references to the children of the fragment_ble_permission layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each child by ID and calls the private constructor only after all five are found, so a built
 * instance never has a null field. If a child is missing, a NullPointerException naming its
 * resource is thrown.
 */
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
import com.google.android.material.button.MaterialButton;

public final class FragmentBlePermissionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEnableBle;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatTextView txtDescriptions;

  @NonNull
  public final AppCompatTextView txtNotNow;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentBlePermissionBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnEnableBle, @NonNull AppCompatImageView imgBg,
      @NonNull AppCompatTextView txtDescriptions, @NonNull AppCompatTextView txtNotNow,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnEnableBle = btnEnableBle;
    this.imgBg = imgBg;
    this.txtDescriptions = txtDescriptions;
    this.txtNotNow = txtNotNow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater ignores the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs. The parent still lets layout parameters be generated. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ble_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break therefore leaves id holding the
    // first child that was not found, and the code after the block reports that ID.
    missingId: {
      id = R.id.btnEnableBle;
      MaterialButton btnEnableBle = rootView.findViewById(id);
      if (btnEnableBle == null) {
        break missingId;
      }

      id = R.id.imgBg;
      AppCompatImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      // This ID is read from com.miravo.china.R, not from the imported R.
      id = com.miravo.china.R.id.txtDescriptions;
      AppCompatTextView txtDescriptions = rootView.findViewById(id);
      if (txtDescriptions == null) {
        break missingId;
      }

      id = R.id.txtNotNow;
      AppCompatTextView txtNotNow = rootView.findViewById(id);
      if (txtNotNow == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentBlePermissionBinding((ScrollView) rootView, btnEnableBle, imgBg,
          txtDescriptions, txtNotNow, txtTitle);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
