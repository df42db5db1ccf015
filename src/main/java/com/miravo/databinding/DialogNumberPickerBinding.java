/*
 * Holds typed references to the views of the single number picker dialog, including a centre
 * guideline and a picker type label. Either inflate overload loads the layout and passes the tree
 * to bind. bind looks up every required view in a fixed order and builds the instance through the
 * private constructor. Callers then read the final fields or getRoot.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.numberpicker.NumberPickerView;

/**
 * Class describing the DialogNumberPickerBinding
 *
 */
public final class DialogNumberPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so a layout that lacks this guideline reports this id even when other
   * views are also absent.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView lblCancel;

  @NonNull
  public final TextView lblOk;

  @NonNull
  public final TextView lblPickerType;

  @NonNull
  public final TextView lblTitle;

  /**
   * Refers to the root view, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final NumberPickerView pickerNumber;

  @NonNull
  public final ConstraintLayout rlActionView;

  private DialogNumberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull TextView lblCancel, @NonNull TextView lblOk,
      @NonNull TextView lblPickerType, @NonNull TextView lblTitle,
      @NonNull ConstraintLayout linearLayout, @NonNull NumberPickerView pickerNumber,
      @NonNull ConstraintLayout rlActionView) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.lblCancel = lblCancel;
    this.lblOk = lblOk;
    this.lblPickerType = lblPickerType;
    this.lblTitle = lblTitle;
    this.linearLayout = linearLayout;
    this.pickerNumber = pickerNumber;
    this.rlActionView = rlActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attachment is
    // done separately by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.guidelineCenter;
      // The found view is cast to Guideline, so a view with this id but another class throws
      // ClassCastException instead of returning null.
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.lblCancel;
      TextView lblCancel = rootView.findViewById(id);
      if (lblCancel == null) {
        break missingId;
      }

      id = R.id.lblOk;
      TextView lblOk = rootView.findViewById(id);
      if (lblOk == null) {
        break missingId;
      }

      id = R.id.lblPickerType;
      TextView lblPickerType = rootView.findViewById(id);
      if (lblPickerType == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // No lookup happens here, and id still holds the lblTitle value. That value cannot be
      // reported, because id is reassigned before the next possible break.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.pickerNumber;
      NumberPickerView pickerNumber = rootView.findViewById(id);
      if (pickerNumber == null) {
        break missingId;
      }

      id = R.id.rlActionView;
      ConstraintLayout rlActionView = rootView.findViewById(id);
      if (rlActionView == null) {
        break missingId;
      }

      return new DialogNumberPickerBinding((ConstraintLayout) rootView, guidelineCenter, lblCancel,
          lblOk, lblPickerType, lblTitle, linearLayout, pickerNumber, rlActionView);
    }
    // getResourceName turns the numeric id into its full name, so the exception text names the
    // first view that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
