/*
 * Holds typed references to the views of the fragment_freestyle_player layout: two
 * FloatingActionButtons, a ContentLoadingProgressBar, a ForceIndicator, a MinMaxSeekBar,
 * constraint Groups and Guidelines, image views, text views and five plain Views. The inflate
 * overloads turn the layout resource into a view tree and hand it to bind. bind looks up each
 * child by id in a fixed order and throws on the first one missing. The root is a
 * ConstraintLayout, reachable both through getRoot and as rlProgressMain. Because bind is the only
 * caller of the private constructor, every public field is assigned once and is non-null.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.forceindicator.ForceIndicator;
import com.miravo.widget.speedbar.MinMaxSeekBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentFreestylePlayerBinding implements ViewBinding {
  /**
   * This is the same object as rlProgressMain; it is private and returned by getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is declared as ImageView, so the layout must place an ImageView or one of its
   * subclasses at this id, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView containerControls;

  /**
   * Typed only as View, so whatever widget class sits at this id binds without a cast failure.
   */
  @NonNull
  public final View containerMyDevice;

  @NonNull
  public final FloatingActionButton fabPlayBtn;

  @NonNull
  public final ContentLoadingProgressBar fabProgress;

  @NonNull
  public final FloatingActionButton fabResetBtn;

  /**
   * This is a project widget type. If the layout inflates some other class at this id, bind fails
   * with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final ForceIndicator forceIndicator;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on one of these four groups shows or hides all of its members together.
   */
  @NonNull
  public final Group groupBattery;

  @NonNull
  public final Group groupForce;

  @NonNull
  public final Group groupSpeed3StepIndicator;

  @NonNull
  public final Group groupSpeed5StepIndicator;

  /**
   * Guidelines do not draw. Changing one at runtime, for example with setGuidelinePercent, moves
   * every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final AppCompatImageView ivBatteryStatus;

  @NonNull
  public final AppCompatImageView ivSpeedLeftImg;

  @NonNull
  public final AppCompatImageView ivSpeedRightImg;

  @NonNull
  public final TextView lblBatteryPercentage;

  @NonNull
  public final TextView lblDeviceName;

  @NonNull
  public final TextView lblFrequency;

  /**
   * This is the root itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rlProgressMain;

  /**
   * Like forceIndicator, this is a project widget type, so a different class at this id makes bind
   * throw a ClassCastException.
   */
  @NonNull
  public final MinMaxSeekBar speedSeekBar;

  @NonNull
  public final TextView tvForce;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvMyDevice;

  @NonNull
  public final TextView tvPlayPause;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTimer;

  /**
   * view1 through view5 are typed only as View, but they are still required: bind throws if any
   * one of them is missing.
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
   * Only bind calls this, after all lookups have succeeded. Parameter order must match the
   * argument order of the new call in bind, because many parameters share a type and would swap
   * silently if that order drifted.
   */
  private FragmentFreestylePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView containerControls, @NonNull View containerMyDevice,
      @NonNull FloatingActionButton fabPlayBtn, @NonNull ContentLoadingProgressBar fabProgress,
      @NonNull FloatingActionButton fabResetBtn, @NonNull ForceIndicator forceIndicator,
      @NonNull Group groupBattery, @NonNull Group groupForce,
      @NonNull Group groupSpeed3StepIndicator, @NonNull Group groupSpeed5StepIndicator,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull AppCompatImageView ivBatteryStatus, @NonNull AppCompatImageView ivSpeedLeftImg,
      @NonNull AppCompatImageView ivSpeedRightImg, @NonNull TextView lblBatteryPercentage,
      @NonNull TextView lblDeviceName, @NonNull TextView lblFrequency,
      @NonNull ConstraintLayout rlProgressMain, @NonNull MinMaxSeekBar speedSeekBar,
      @NonNull TextView tvForce, @NonNull TextView tvFrequency, @NonNull TextView tvMyDevice,
      @NonNull TextView tvPlayPause, @NonNull TextView tvReset, @NonNull TextView tvTimer,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5) {
    this.rootView = rootView;
    this.containerControls = containerControls;
    this.containerMyDevice = containerMyDevice;
    this.fabPlayBtn = fabPlayBtn;
    this.fabProgress = fabProgress;
    this.fabResetBtn = fabResetBtn;
    this.forceIndicator = forceIndicator;
    this.groupBattery = groupBattery;
    this.groupForce = groupForce;
    this.groupSpeed3StepIndicator = groupSpeed3StepIndicator;
    this.groupSpeed5StepIndicator = groupSpeed5StepIndicator;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivSpeedLeftImg = ivSpeedLeftImg;
    this.ivSpeedRightImg = ivSpeedRightImg;
    this.lblBatteryPercentage = lblBatteryPercentage;
    this.lblDeviceName = lblDeviceName;
    this.lblFrequency = lblFrequency;
    this.rlProgressMain = rlProgressMain;
    this.speedSeekBar = speedSeekBar;
    this.tvForce = tvForce;
    this.tvFrequency = tvFrequency;
    this.tvMyDevice = tvMyDevice;
    this.tvPlayPause = tvPlayPause;
    this.tvReset = tvReset;
    this.tvTimer = tvTimer;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreestylePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attaching; the caller is responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreestylePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. The parent is passed only
    // so the inflater can create layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_freestyle_player, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind works on the detached or attached tree alike, since findViewById searches the root and
    // its descendants.
    return bind(root);
  }

  @NonNull
  public static FragmentFreestylePlayerBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the error path can name the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.containerControls;
      // The generic findViewById casts to the declared type at assignment, so a view of the wrong
      // class fails here instead of returning null.
      ImageView containerControls = rootView.findViewById(id);
      if (containerControls == null) {
        break missingId;
      }

      id = R.id.containerMyDevice;
      View containerMyDevice = rootView.findViewById(id);
      if (containerMyDevice == null) {
        break missingId;
      }

      id = R.id.fabPlayBtn;
      FloatingActionButton fabPlayBtn = rootView.findViewById(id);
      if (fabPlayBtn == null) {
        break missingId;
      }

      id = R.id.fabProgress;
      ContentLoadingProgressBar fabProgress = rootView.findViewById(id);
      if (fabProgress == null) {
        break missingId;
      }

      id = R.id.fabResetBtn;
      FloatingActionButton fabResetBtn = rootView.findViewById(id);
      if (fabResetBtn == null) {
        break missingId;
      }

      id = R.id.forceIndicator;
      ForceIndicator forceIndicator = rootView.findViewById(id);
      if (forceIndicator == null) {
        break missingId;
      }

      id = R.id.groupBattery;
      Group groupBattery = rootView.findViewById(id);
      if (groupBattery == null) {
        break missingId;
      }

      id = R.id.groupForce;
      Group groupForce = rootView.findViewById(id);
      if (groupForce == null) {
        break missingId;
      }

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

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivBatteryStatus;
      AppCompatImageView ivBatteryStatus = rootView.findViewById(id);
      if (ivBatteryStatus == null) {
        break missingId;
      }

      id = R.id.ivSpeedLeftImg;
      AppCompatImageView ivSpeedLeftImg = rootView.findViewById(id);
      if (ivSpeedLeftImg == null) {
        break missingId;
      }

      id = R.id.ivSpeedRightImg;
      AppCompatImageView ivSpeedRightImg = rootView.findViewById(id);
      if (ivSpeedRightImg == null) {
        break missingId;
      }

      id = R.id.lblBatteryPercentage;
      TextView lblBatteryPercentage = rootView.findViewById(id);
      if (lblBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.lblDeviceName;
      TextView lblDeviceName = rootView.findViewById(id);
      if (lblDeviceName == null) {
        break missingId;
      }

      id = R.id.lblFrequency;
      TextView lblFrequency = rootView.findViewById(id);
      if (lblFrequency == null) {
        break missingId;
      }

      // No lookup takes place, so id keeps the lblFrequency value. A root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout rlProgressMain = (ConstraintLayout) rootView;

      id = R.id.speedSeekBar;
      MinMaxSeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tvForce;
      TextView tvForce = rootView.findViewById(id);
      if (tvForce == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvMyDevice;
      TextView tvMyDevice = rootView.findViewById(id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = R.id.tvPlayPause;
      TextView tvPlayPause = rootView.findViewById(id);
      if (tvPlayPause == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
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

      // Reached only when none of the lookups broke out of the block. The root is cast a second
      // time, for the private rootView field.
      return new FragmentFreestylePlayerBinding((ConstraintLayout) rootView, containerControls,
          containerMyDevice, fabPlayBtn, fabProgress, fabResetBtn, forceIndicator, groupBattery,
          groupForce, groupSpeed3StepIndicator, groupSpeed5StepIndicator, guidelineLeft,
          guidelineRight, ivBatteryStatus, ivSpeedLeftImg, ivSpeedRightImg, lblBatteryPercentage,
          lblDeviceName, lblFrequency, rlProgressMain, speedSeekBar, tvForce, tvFrequency, tvMyDevice,
          tvPlayPause, tvReset, tvTimer, view1, view2, view3, view4, view5);
    }
    // Runs only after a break. getResourceName gives the full package:type/entry name, so a
    // missing view5 produces a message ending in id/view5. Views later in the order are never
    // checked, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
