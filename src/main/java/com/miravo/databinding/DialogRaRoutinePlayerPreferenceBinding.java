/*
 * Binds the dialog_ra_routine_player_preference layout: its CoordinatorLayout root plus fifteen
 * views found by ID, in two matching hold-time and release-time groups. Callers use an inflate
 * overload or call bind on an existing root. bind checks each ID in order and, if all are present,
 * passes them to the private constructor, which stores them in final fields. The root is cast
 * before any lookup, so a root of the wrong class fails before any missing view is reported. A
 * missing ID ends bind with a NullPointerException naming that ID.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogRaRoutinePlayerPreferenceBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same instance as container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Taken from the root itself, not from a child lookup, so it equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ConstraintLayout containerHoldTime;

  @NonNull
  public final ConstraintLayout containerReleaseTime;

  /**
   * Typed as plain View, so any view class with this ID satisfies bind; the two divider fields are
   * the only ones with no narrowing.
   */
  @NonNull
  public final View dividerHoldTime;

  @NonNull
  public final View dividerReleaseTime;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final AppCompatTextView lblHoldTimeUnit;

  @NonNull
  public final AppCompatTextView lblHoldTimeValue;

  @NonNull
  public final AppCompatTextView lblReleaseTimeUnit;

  @NonNull
  public final AppCompatTextView lblReleaseTimeValue;

  @NonNull
  public final TextView lblSubTextHoldTime;

  @NonNull
  public final TextView lblSubTextReleaseTime;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView lblTitleHoldTime;

  @NonNull
  public final TextView lblTitleReleaseTime;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  /**
   * Private, so a binding exists only once bind has found all fifteen views non-null.
   */
  private DialogRaRoutinePlayerPreferenceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull ConstraintLayout containerHoldTime,
      @NonNull ConstraintLayout containerReleaseTime, @NonNull View dividerHoldTime,
      @NonNull View dividerReleaseTime, @NonNull ImageView handle,
      @NonNull AppCompatTextView lblHoldTimeUnit, @NonNull AppCompatTextView lblHoldTimeValue,
      @NonNull AppCompatTextView lblReleaseTimeUnit,
      @NonNull AppCompatTextView lblReleaseTimeValue, @NonNull TextView lblSubTextHoldTime,
      @NonNull TextView lblSubTextReleaseTime, @NonNull TextView lblTitle,
      @NonNull TextView lblTitleHoldTime, @NonNull TextView lblTitleReleaseTime,
      @NonNull ConstraintLayout rlProgressMain) {
    this.rootView = rootView;
    this.container = container;
    this.containerHoldTime = containerHoldTime;
    this.containerReleaseTime = containerReleaseTime;
    this.dividerHoldTime = dividerHoldTime;
    this.dividerReleaseTime = dividerReleaseTime;
    this.handle = handle;
    this.lblHoldTimeUnit = lblHoldTimeUnit;
    this.lblHoldTimeValue = lblHoldTimeValue;
    this.lblReleaseTimeUnit = lblReleaseTimeUnit;
    this.lblReleaseTimeValue = lblReleaseTimeValue;
    this.lblSubTextHoldTime = lblSubTextHoldTime;
    this.lblSubTextReleaseTime = lblSubTextReleaseTime;
    this.lblTitle = lblTitle;
    this.lblTitleHoldTime = lblTitleHoldTime;
    this.lblTitleReleaseTime = lblTitleReleaseTime;
    this.rlProgressMain = rlProgressMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Meets ViewBinding with the concrete CoordinatorLayout type.
    return rootView;
  }

  @NonNull
  public static DialogRaRoutinePlayerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaRoutinePlayerPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root view, while a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_ra_routine_player_preference, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaRoutinePlayerPreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label lets any failed check jump past the constructor call; id is assigned before each
    // lookup so it names the failure.
    missingId: {
      // Runs first in this class, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any ID is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.containerHoldTime;
      ConstraintLayout containerHoldTime = rootView.findViewById(id);
      if (containerHoldTime == null) {
        break missingId;
      }

      id = R.id.containerReleaseTime;
      ConstraintLayout containerReleaseTime = rootView.findViewById(id);
      if (containerReleaseTime == null) {
        break missingId;
      }

      // The result is used as a plain View, so no class check applies to the dividers beyond
      // presence.
      id = R.id.dividerHoldTime;
      View dividerHoldTime = rootView.findViewById(id);
      if (dividerHoldTime == null) {
        break missingId;
      }

      id = R.id.dividerReleaseTime;
      View dividerReleaseTime = rootView.findViewById(id);
      if (dividerReleaseTime == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      // The typed assignment throws ClassCastException if this ID belongs to a view that is not an
      // AppCompatTextView, rather than reaching the null check.
      id = R.id.lblHoldTimeUnit;
      AppCompatTextView lblHoldTimeUnit = rootView.findViewById(id);
      if (lblHoldTimeUnit == null) {
        break missingId;
      }

      id = R.id.lblHoldTimeValue;
      AppCompatTextView lblHoldTimeValue = rootView.findViewById(id);
      if (lblHoldTimeValue == null) {
        break missingId;
      }

      id = R.id.lblReleaseTimeUnit;
      AppCompatTextView lblReleaseTimeUnit = rootView.findViewById(id);
      if (lblReleaseTimeUnit == null) {
        break missingId;
      }

      id = R.id.lblReleaseTimeValue;
      AppCompatTextView lblReleaseTimeValue = rootView.findViewById(id);
      if (lblReleaseTimeValue == null) {
        break missingId;
      }

      id = R.id.lblSubTextHoldTime;
      TextView lblSubTextHoldTime = rootView.findViewById(id);
      if (lblSubTextHoldTime == null) {
        break missingId;
      }

      id = R.id.lblSubTextReleaseTime;
      TextView lblSubTextReleaseTime = rootView.findViewById(id);
      if (lblSubTextReleaseTime == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblTitleHoldTime;
      TextView lblTitleHoldTime = rootView.findViewById(id);
      if (lblTitleHoldTime == null) {
        break missingId;
      }

      id = R.id.lblTitleReleaseTime;
      TextView lblTitleReleaseTime = rootView.findViewById(id);
      if (lblTitleReleaseTime == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the root is cast once more for the
      // private rootView field.
      return new DialogRaRoutinePlayerPreferenceBinding((CoordinatorLayout) rootView, container,
          containerHoldTime, containerReleaseTime, dividerHoldTime, dividerReleaseTime, handle,
          lblHoldTimeUnit, lblHoldTimeValue, lblReleaseTimeUnit, lblReleaseTimeValue,
          lblSubTextHoldTime, lblSubTextReleaseTime, lblTitle, lblTitleHoldTime,
          lblTitleReleaseTime, rlProgressMain);
    }
    // Example: if containerHoldTime and containerReleaseTime are found but dividerHoldTime is
    // absent, id is R.id.dividerHoldTime. The message then ends with that ID's full
    // package:id/dividerHoldTime name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
