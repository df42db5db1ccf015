/*
 * Gives typed access to the views of item_ra_garment_select: a check box, an image, two labels, a
 * radio button and an end guideline, all inside a ConstraintLayout root. inflate builds the view
 * tree and passes it to bind. bind resolves each child in a fixed order and stops at the first id
 * it does not find. Callers then use the public fields directly, and use getRoot() to attach or
 * return the row.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaGarmentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkGarment;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A Guideline only positions other views, yet it is a required field here, so removing it from
   * the layout makes bind fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatImageView ivRaGarment;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatRadioButton radioDefault;

  private ItemRaGarmentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkGarment, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatImageView ivRaGarment,
      @NonNull TextView lblSubText, @NonNull TextView lblTitle,
      @NonNull AppCompatRadioButton radioDefault) {
    this.rootView = rootView;
    this.chkGarment = chkGarment;
    this.container = container;
    this.guidelineEnd = guidelineEnd;
    this.ivRaGarment = ivRaGarment;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
    this.radioDefault = radioDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaGarmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaGarmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is attached below, and only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ra_garment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaGarmentSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chkGarment, guidelineEnd, ivRaGarment, lblSubText, lblTitle,
    // radioDefault. Only the first missing one is reported, so with both ivRaGarment and lblTitle
    // absent the message names ivRaGarment.
    missingId: {
      id = R.id.chkGarment;
      AppCompatCheckBox chkGarment = (AppCompatCheckBox) rootView.findViewById(id);
      if (chkGarment == null) {
        break missingId;
      }

      // container reuses rootView and does not touch id, so id still holds R.id.chkGarment here.
      // The next step reassigns it before any break can read it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.ivRaGarment;
      AppCompatImageView ivRaGarment = (AppCompatImageView) rootView.findViewById(id);
      if (ivRaGarment == null) {
        break missingId;
      }

      id = R.id.lblSubText;
      TextView lblSubText = (TextView) rootView.findViewById(id);
      if (lblSubText == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = (TextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.radioDefault;
      AppCompatRadioButton radioDefault = (AppCompatRadioButton) rootView.findViewById(id);
      if (radioDefault == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object already
      // stored as container.
      return new ItemRaGarmentSelectBinding((ConstraintLayout) rootView, chkGarment, container,
          guidelineEnd, ivRaGarment, lblSubText, lblTitle, radioDefault);
    }
    // The stored id becomes a "package:id/name" string, for example one ending in id/radioDefault
    // when the radio button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
