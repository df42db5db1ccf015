/*
 * Binds the view_speed_indicator layout to typed fields: a LinearLayoutCompat root, two constraint
 * Groups, an inner ConstraintLayout, a MinMaxSeekBar and five plain views. inflate builds the tree
 * and passes it to bind, which checks nine child IDs in field order and either returns the holder
 * or throws an exception naming the first absent ID. The root appears twice, through getRoot and
 * through the w field. After binding, callers reach the widgets through the public final fields,
 * and the holder keeps no state beyond these references.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.speedbar.MinMaxSeekBar;

public final class ViewSpeedIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, and the
   * layout defines which views those are.
   */
  @NonNull
  public final Group groupSpeed3StepIndicator;

  @NonNull
  public final Group groupSpeed5StepIndicator;

  @NonNull
  public final ConstraintLayout speedRoot;

  @NonNull
  public final MinMaxSeekBar speedSeekBar;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Same object as rootView; bind assigns it by casting the root instead of by looking up an ID.
   */
  @NonNull
  public final LinearLayoutCompat w;

  private ViewSpeedIndicatorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Group groupSpeed3StepIndicator, @NonNull Group groupSpeed5StepIndicator,
      @NonNull ConstraintLayout speedRoot, @NonNull MinMaxSeekBar speedSeekBar,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull LinearLayoutCompat w) {
    this.rootView = rootView;
    this.groupSpeed3StepIndicator = groupSpeed3StepIndicator;
    this.groupSpeed5StepIndicator = groupSpeed5StepIndicator;
    this.speedRoot = speedRoot;
    this.speedSeekBar = speedSeekBar;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.w = w;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_speed_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step records its ID in id before the search, and a null result breaks out with id
    // unchanged; for example, with view1 to view3 present and view4 absent, the exception names
    // view4 and view5 is not searched.
    missingId: {
      id = R.id.groupSpeed3StepIndicator;
      Group groupSpeed3StepIndicator = rootView.findViewById(id);
      if (groupSpeed3StepIndicator == null) {
        break missingId;
      }

      id = R.id.groupSpeed5StepIndicator;
      Group groupSpeed5StepIndicator = rootView.findViewById(id);
      if (groupSpeed5StepIndicator == null) {
        break missingId;
      }

      id = R.id.speedRoot;
      ConstraintLayout speedRoot = rootView.findViewById(id);
      if (speedRoot == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      MinMaxSeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // The cast comes after all nine lookups, so any missing ID is reported before a wrong root
      // type throws ClassCastException.
      LinearLayoutCompat w = (LinearLayoutCompat) rootView;

      return new ViewSpeedIndicatorBinding((LinearLayoutCompat) rootView,
          groupSpeed3StepIndicator, groupSpeed5StepIndicator, speedRoot, speedSeekBar, view1, view2,
          view3, view4, view5, w);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
