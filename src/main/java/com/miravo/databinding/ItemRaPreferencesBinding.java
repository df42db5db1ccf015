/*
 * Binds the views of item_ra_preferences: a check box, an end guideline, title and subtitle
 * labels, and a time value label with a unit label. The inflate overloads create the tree and pass
 * it to bind. bind fetches every required child by id in a fixed order and builds the object only
 * if each is present. getRoot() returns the same ConstraintLayout that is exposed as container.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkRAPreference;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextView lblSubText;

  /**
   * lblTimeValue and lblUnit are typed as AppCompatTextView, while the title and subtitle use
   * plain TextView. A layout that swaps these types fails the casts in bind with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView lblTimeValue;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatTextView lblUnit;

  private ItemRaPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkRAPreference, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineEnd, @NonNull TextView lblSubText,
      @NonNull AppCompatTextView lblTimeValue, @NonNull TextView lblTitle,
      @NonNull AppCompatTextView lblUnit) {
    this.rootView = rootView;
    this.chkRAPreference = chkRAPreference;
    this.container = container;
    this.guidelineEnd = guidelineEnd;
    this.lblSubText = lblSubText;
    this.lblTimeValue = lblTimeValue;
    this.lblTitle = lblTitle;
    this.lblUnit = lblUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is a separate step, so passing a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_ra_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check share one error path. The last value written to id
    // decides which name appears in the message.
    missingId: {
      id = R.id.chkRAPreference;
      AppCompatCheckBox chkRAPreference = (AppCompatCheckBox) rootView.findViewById(id);
      if (chkRAPreference == null) {
        break missingId;
      }

      // Taking container from the root means id is not updated here, but a break can only follow
      // the next assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.lblSubText;
      TextView lblSubText = (TextView) rootView.findViewById(id);
      if (lblSubText == null) {
        break missingId;
      }

      // For example, if the time value label were removed, id is R.id.lblTimeValue at the break
      // and the message names lblTimeValue.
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

      // lblUnit is checked last, so it is reported only when every earlier view was found.
      id = R.id.lblUnit;
      AppCompatTextView lblUnit = (AppCompatTextView) rootView.findViewById(id);
      if (lblUnit == null) {
        break missingId;
      }

      return new ItemRaPreferencesBinding((ConstraintLayout) rootView, chkRAPreference, container,
          guidelineEnd, lblSubText, lblTimeValue, lblTitle, lblUnit);
    }
    // getResourceName resolves the integer id against the root's resources to build the readable
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
