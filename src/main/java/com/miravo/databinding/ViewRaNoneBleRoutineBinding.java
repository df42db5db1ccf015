/*
 * Binds the view_ra_none_ble_routine layout to typed fields. inflate turns the layout into a view
 * tree and hands it to bind, which looks up each required child by ID and builds the holder, or
 * throws an exception naming the first ID it cannot find. The root ConstraintLayout is exposed
 * both through getRoot and as the container field, so both refer to the same view. Callers read
 * the three images and four text labels from the public final fields after one inflate or bind
 * call, and the holder keeps no other state.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewRaNoneBleRoutineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by looking up an ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivHoldSeconds;

  @NonNull
  public final AppCompatImageView ivMMhg;

  @NonNull
  public final AppCompatImageView ivMinute;

  @NonNull
  public final AppCompatTextView lblHoldSeconds;

  @NonNull
  public final TextView lblHoldSecondsTitle;

  @NonNull
  public final AppCompatTextView lblMMhg;

  @NonNull
  public final AppCompatTextView lblMinute;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewRaNoneBleRoutineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivHoldSeconds,
      @NonNull AppCompatImageView ivMMhg, @NonNull AppCompatImageView ivMinute,
      @NonNull AppCompatTextView lblHoldSeconds, @NonNull TextView lblHoldSecondsTitle,
      @NonNull AppCompatTextView lblMMhg, @NonNull AppCompatTextView lblMinute) {
    this.rootView = rootView;
    this.container = container;
    this.ivHoldSeconds = ivHoldSeconds;
    this.ivMMhg = ivMMhg;
    this.ivMinute = ivMinute;
    this.lblHoldSeconds = lblHoldSeconds;
    this.lblHoldSecondsTitle = lblHoldSecondsTitle;
    this.lblMMhg = lblMMhg;
    this.lblMinute = lblMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRaNoneBleRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRaNoneBleRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the parent's
    // type; attaching is done separately below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.view_ra_none_ble_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRaNoneBleRoutineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivHoldSeconds;
      AppCompatImageView ivHoldSeconds = rootView.findViewById(id);
      if (ivHoldSeconds == null) {
        break missingId;
      }

      id = R.id.ivMMhg;
      AppCompatImageView ivMMhg = rootView.findViewById(id);
      if (ivMMhg == null) {
        break missingId;
      }

      id = R.id.ivMinute;
      AppCompatImageView ivMinute = rootView.findViewById(id);
      if (ivMinute == null) {
        break missingId;
      }

      id = R.id.lblHoldSeconds;
      AppCompatTextView lblHoldSeconds = rootView.findViewById(id);
      if (lblHoldSeconds == null) {
        break missingId;
      }

      id = R.id.lblHoldSecondsTitle;
      TextView lblHoldSecondsTitle = rootView.findViewById(id);
      if (lblHoldSecondsTitle == null) {
        break missingId;
      }

      id = R.id.lblMMhg;
      AppCompatTextView lblMMhg = rootView.findViewById(id);
      if (lblMMhg == null) {
        break missingId;
      }

      id = R.id.lblMinute;
      AppCompatTextView lblMinute = rootView.findViewById(id);
      if (lblMinute == null) {
        break missingId;
      }

      return new ViewRaNoneBleRoutineBinding((ConstraintLayout) rootView, container, ivHoldSeconds,
          ivMMhg, ivMinute, lblHoldSeconds, lblHoldSecondsTitle, lblMMhg, lblMinute);
    }
    // Turns the last ID tried into its full resource name in package:id/entry form; for example,
    // if ivHoldSeconds is found but ivMMhg is not, the message ends with the name for ivMMhg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
