/*
 * Holds typed references to the views of the distance picker dialog so callers can reach them
 * without their own lookups. Both inflate overloads load the layout and pass the resulting tree to
 * bind. bind resolves each required view by id in a fixed order and builds the instance through
 * the private constructor. After that, callers only read the public final fields or getRoot, and
 * no later call order matters.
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
import com.miravo.widget.numberpicker.NumberPickerView;

/**
 * Class describing the DialogDistancePickerBinding
 *
 */
public final class DialogDistancePickerBinding implements ViewBinding {
  /**
   * The top view of the bound tree; bind casts it to ConstraintLayout, so a layout whose top
   * element is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblCancel;

  @NonNull
  public final TextView lblOk;

  @NonNull
  public final TextView lblTitle;

  /**
   * This is the root view itself rather than a child, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final NumberPickerView pickerDistanceType;

  @NonNull
  public final NumberPickerView pickerFractionNumber;

  @NonNull
  public final NumberPickerView pickerWholeNumber;

  @NonNull
  public final ConstraintLayout rlActionView;

  private DialogDistancePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lblCancel, @NonNull TextView lblOk, @NonNull TextView lblTitle,
      @NonNull ConstraintLayout linearLayout, @NonNull NumberPickerView pickerDistanceType,
      @NonNull NumberPickerView pickerFractionNumber,
      @NonNull NumberPickerView pickerWholeNumber, @NonNull ConstraintLayout rlActionView) {
    this.rootView = rootView;
    this.lblCancel = lblCancel;
    this.lblOk = lblOk;
    this.lblTitle = lblTitle;
    this.linearLayout = linearLayout;
    this.pickerDistanceType = pickerDistanceType;
    this.pickerFractionNumber = pickerFractionNumber;
    this.pickerWholeNumber = pickerWholeNumber;
    this.rlActionView = rlActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDistancePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDistancePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false, and when attachment is wanted the next lines do it with addView.
    View root = inflater.inflate(R.layout.dialog_distance_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDistancePickerBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.lblCancel;
      // findViewById searches rootView and all of its descendants. The result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException instead
      // of giving null.
      TextView lblCancel = rootView.findViewById(id);
      if (lblCancel == null) {
        break missingId;
      }

      id = R.id.lblOk;
      TextView lblOk = rootView.findViewById(id);
      if (lblOk == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // No lookup runs here. The root fills this slot, and id keeps the lblTitle value, but that
      // value is never reported because the next step reassigns id before any break.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The three picker ids come from com.miravo.china.R, not com.miravo.R. The layout must carry
      // views with those id values, or bind fails on the first picker.
      id = com.miravo.china.R.id.pickerDistanceType;
      NumberPickerView pickerDistanceType = rootView.findViewById(id);
      if (pickerDistanceType == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.pickerFractionNumber;
      NumberPickerView pickerFractionNumber = rootView.findViewById(id);
      if (pickerFractionNumber == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.pickerWholeNumber;
      NumberPickerView pickerWholeNumber = rootView.findViewById(id);
      if (pickerWholeNumber == null) {
        break missingId;
      }

      id = R.id.rlActionView;
      ConstraintLayout rlActionView = rootView.findViewById(id);
      if (rlActionView == null) {
        break missingId;
      }

      return new DialogDistancePickerBinding((ConstraintLayout) rootView, lblCancel, lblOk,
          lblTitle, linearLayout, pickerDistanceType, pickerFractionNumber, pickerWholeNumber,
          rlActionView);
    }
    // Only the first failed lookup is named. For example, if lblOk and rlActionView are both
    // absent, the block stops at lblOk and the message ends with its full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
