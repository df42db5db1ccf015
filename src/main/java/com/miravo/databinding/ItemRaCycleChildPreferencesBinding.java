/*
 * Wraps the views of the item_ra_cycle_child_preferences layout in typed final fields, so callers
 * reach the title, subtitle, time value label and radio button without repeated lookups. Both
 * inflate overloads end in bind. bind looks up each required child by id under the given root and
 * either builds the instance or throws, naming the first id it did not find.
 * ItemRaCycleChildPreferencesBinding.bind is also called on an included copy of this layout by
 * ItemRaCyclePreferencesBinding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaCycleChildPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind does not look container up by id; it assigns the root itself, so container and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final AppCompatTextView lblTimeValue;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatRadioButton radioDefault;

  private ItemRaCycleChildPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView lblSubText,
      @NonNull AppCompatTextView lblTimeValue, @NonNull TextView lblTitle,
      @NonNull AppCompatRadioButton radioDefault) {
    this.rootView = rootView;
    this.container = container;
    this.lblSubText = lblSubText;
    this.lblTimeValue = lblTimeValue;
    this.lblTitle = lblTitle;
    this.radioDefault = radioDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaCycleChildPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaCycleChildPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater build layout params from the
    // parent without adding the view. Adding happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ra_cycle_child_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaCycleChildPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it still holds the id that was missing. For
    // example, with no lblTimeValue the message ends in the resource name of R.id.lblTimeValue, of
    // the form "package:id/lblTimeValue".
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lblSubText;
      TextView lblSubText = (TextView) rootView.findViewById(id);
      if (lblSubText == null) {
        break missingId;
      }

      id = R.id.lblTimeValue;
      AppCompatTextView lblTimeValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblTimeValue == null) {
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

      return new ItemRaCycleChildPreferencesBinding((ConstraintLayout) rootView, container,
          lblSubText, lblTimeValue, lblTitle, radioDefault);
    }
    // getResourceName turns the stored integer id back into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
