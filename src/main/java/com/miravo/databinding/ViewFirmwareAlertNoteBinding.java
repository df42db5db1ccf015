/*
 * Inflates view_firmware_alert_note, or wraps an existing copy, and keeps typed references to its
 * root, one image view, seven TextViews and five plain Views. bind resolves all thirteen IDs in
 * field order and only then builds the binding, so every instance has all fields set. The first ID
 * not found aborts with an exception naming it.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewFirmwareAlertNoteBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is cast from the view passed to bind, not found by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final TextView lblStep1;

  @NonNull
  public final TextView lblStep2;

  @NonNull
  public final TextView lblStep3;

  @NonNull
  public final TextView lblStep4;

  @NonNull
  public final TextView lblStep5;

  @NonNull
  public final TextView lblStep6;

  @NonNull
  public final TextView lblTitle;

  /**
   * Typed only as View, so callers need their own cast to use any subclass methods.
   */
  @NonNull
  public final View step1;

  @NonNull
  public final View step2;

  @NonNull
  public final View step3;

  @NonNull
  public final View step4;

  @NonNull
  public final View step5;

  private ViewFirmwareAlertNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAlert, @NonNull TextView lblStep1, @NonNull TextView lblStep2,
      @NonNull TextView lblStep3, @NonNull TextView lblStep4, @NonNull TextView lblStep5,
      @NonNull TextView lblStep6, @NonNull TextView lblTitle, @NonNull View step1,
      @NonNull View step2, @NonNull View step3, @NonNull View step4, @NonNull View step5) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.lblStep1 = lblStep1;
    this.lblStep2 = lblStep2;
    this.lblStep3 = lblStep3;
    this.lblStep4 = lblStep4;
    this.lblStep5 = lblStep5;
    this.lblStep6 = lblStep6;
    this.lblTitle = lblTitle;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFirmwareAlertNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root's layout params come only from the
    // layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirmwareAlertNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching, if requested, is done below so bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_firmware_alert_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFirmwareAlertNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Thirteen lookups run in field order. If lblStep4 and step2 are both absent, the block stops
    // at lblStep4 and reports it, and step2 is never looked up.
    missingId: {
      id = R.id.ivAlert;
      AppCompatImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.lblStep1;
      TextView lblStep1 = rootView.findViewById(id);
      if (lblStep1 == null) {
        break missingId;
      }

      id = R.id.lblStep2;
      TextView lblStep2 = rootView.findViewById(id);
      if (lblStep2 == null) {
        break missingId;
      }

      id = R.id.lblStep3;
      TextView lblStep3 = rootView.findViewById(id);
      if (lblStep3 == null) {
        break missingId;
      }

      id = R.id.lblStep4;
      TextView lblStep4 = rootView.findViewById(id);
      if (lblStep4 == null) {
        break missingId;
      }

      id = R.id.lblStep5;
      TextView lblStep5 = rootView.findViewById(id);
      if (lblStep5 == null) {
        break missingId;
      }

      id = R.id.lblStep6;
      TextView lblStep6 = rootView.findViewById(id);
      if (lblStep6 == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // For the TextView and image lookups above, a view of the wrong type under the right ID
      // causes ClassCastException at the assignment, not the missing-ID error. These View lookups
      // from here on cannot fail that way.
      id = R.id.step1;
      View step1 = rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      View step2 = rootView.findViewById(id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      View step3 = rootView.findViewById(id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      View step4 = rootView.findViewById(id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step5;
      View step5 = rootView.findViewById(id);
      if (step5 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout is detected last, as a ClassCastException.
      return new ViewFirmwareAlertNoteBinding((ConstraintLayout) rootView, ivAlert, lblStep1,
          lblStep2, lblStep3, lblStep4, lblStep5, lblStep6, lblTitle, step1, step2, step3, step4,
          step5);
    }
    // id still holds the constant that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
