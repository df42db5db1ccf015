/*
 * Inflates the item_statistics layout, or wraps an existing copy, and keeps typed references to
 * its root and two TextViews. bind checks each required view and throws, naming the first missing
 * ID, before any binding exists.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView lblFieldLabel;

  @NonNull
  public final TextView lblFieldValue;

  private ItemStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView lblFieldLabel,
      @NonNull TextView lblFieldValue) {
    this.rootView = rootView;
    this.container = container;
    this.lblFieldLabel = lblFieldLabel;
    this.lblFieldValue = lblFieldValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.item_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If both labels are missing, lbl_field_label is reported because it is checked first.
      id = R.id.lbl_field_label;
      TextView lblFieldLabel = rootView.findViewById(id);
      if (lblFieldLabel == null) {
        break missingId;
      }

      id = R.id.lbl_field_value;
      TextView lblFieldValue = rootView.findViewById(id);
      if (lblFieldValue == null) {
        break missingId;
      }

      return new ItemStatisticsBinding((ConstraintLayout) rootView, container, lblFieldLabel,
          lblFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
