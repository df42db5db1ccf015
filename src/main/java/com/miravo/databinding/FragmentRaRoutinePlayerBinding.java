/*
 * Binds the views of the routine player layout into one object, with a typed, non-null field for
 * each view, so callers reach each widget without repeated lookups. Both inflate overloads end in
 * bind. bind finds every view by id under the given root, stops and throws at the first one it
 * cannot find, and otherwise passes all of them to the private constructor. The root itself fills
 * both rootView and containerView, so the layout's root must be a ConstraintLayout. The fields are
 * final and are set once, in the constructor.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.garmentview.GarmentView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentRaRoutinePlayerBinding implements ViewBinding {
  /**
   * The top of the bound tree. It is the same object as containerView, and getRoot hands it back
   * to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEndRoutine;

  @NonNull
  public final ConstraintLayout constraintPressure;

  @NonNull
  public final ConstraintLayout constraintTime;

  @NonNull
  public final ConstraintLayout containerIntervalTimeOff;

  /**
   * This field is not looked up by id: bind casts the root view itself into it, so it always
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout containerView;

  /**
   * Held as a plain View, so bind does no cast for it and only checks that the id is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FloatingActionButton fabPlayPause;

  @NonNull
  public final ContentLoadingProgressBar fabProgress;

  @NonNull
  public final GarmentView garmentView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivIntervalInfo;

  @NonNull
  public final AppCompatImageView ivPressure;

  @NonNull
  public final AppCompatImageView ivPressureSettingSwitch;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final AppCompatImageView ivTimeSettingSwitch;

  @NonNull
  public final AppCompatTextView lblPlayerTime;

  @NonNull
  public final AppCompatTextView lblPreferences;

  @NonNull
  public final AppCompatTextView lblPressure;

  @NonNull
  public final AppCompatTextView lblPressureLbl;

  @NonNull
  public final AppCompatTextView lblPressureValue;

  @NonNull
  public final AppCompatTextView lblTime;

  @NonNull
  public final AppCompatTextView lblTimeLbl;

  @NonNull
  public final AppCompatTextView lblTimeValue;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final AppCompatTextView lblTitlePlayerTime;

  @NonNull
  public final AppCompatTextView lblTitleTotalTime;

  @NonNull
  public final AppCompatTextView lblTotalTime;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final AppCompatTextView tvIntervalTimeOFFBanner;

  @NonNull
  public final Guideline verticalEndGuideline;

  @NonNull
  public final Guideline verticalStartGuideline;

  @NonNull
  public final View viewBottomBackground;

  /**
   * Private, so an instance can only come from bind or the inflate overloads. The arguments are
   * stored without checks, because bind has already ruled out nulls.
   */
  private FragmentRaRoutinePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEndRoutine, @NonNull ConstraintLayout constraintPressure,
      @NonNull ConstraintLayout constraintTime,
      @NonNull ConstraintLayout containerIntervalTimeOff,
      @NonNull ConstraintLayout containerView, @NonNull View divider,
      @NonNull FloatingActionButton fabPlayPause,
      @NonNull ContentLoadingProgressBar fabProgress, @NonNull GarmentView garmentView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivIntervalInfo,
      @NonNull AppCompatImageView ivPressure,
      @NonNull AppCompatImageView ivPressureSettingSwitch, @NonNull AppCompatImageView ivTime,
      @NonNull AppCompatImageView ivTimeSettingSwitch,
      @NonNull AppCompatTextView lblPlayerTime, @NonNull AppCompatTextView lblPreferences,
      @NonNull AppCompatTextView lblPressure, @NonNull AppCompatTextView lblPressureLbl,
      @NonNull AppCompatTextView lblPressureValue, @NonNull AppCompatTextView lblTime,
      @NonNull AppCompatTextView lblTimeLbl, @NonNull AppCompatTextView lblTimeValue,
      @NonNull AppCompatTextView lblTitle, @NonNull AppCompatTextView lblTitlePlayerTime,
      @NonNull AppCompatTextView lblTitleTotalTime, @NonNull AppCompatTextView lblTotalTime,
      @NonNull AppCompatTextView tvErrorMessage,
      @NonNull AppCompatTextView tvIntervalTimeOFFBanner,
      @NonNull Guideline verticalEndGuideline, @NonNull Guideline verticalStartGuideline,
      @NonNull View viewBottomBackground) {
    // Assignment follows parameter order. The parameter list and the new expression in bind must
    // stay in the same order: many arguments share a type, so a swap would still compile but wire
    // the wrong views.
    this.rootView = rootView;
    this.btnEndRoutine = btnEndRoutine;
    this.constraintPressure = constraintPressure;
    this.constraintTime = constraintTime;
    this.containerIntervalTimeOff = containerIntervalTimeOff;
    this.containerView = containerView;
    this.divider = divider;
    this.fabPlayPause = fabPlayPause;
    this.fabProgress = fabProgress;
    this.garmentView = garmentView;
    this.ivBack = ivBack;
    this.ivIntervalInfo = ivIntervalInfo;
    this.ivPressure = ivPressure;
    this.ivPressureSettingSwitch = ivPressureSettingSwitch;
    this.ivTime = ivTime;
    this.ivTimeSettingSwitch = ivTimeSettingSwitch;
    this.lblPlayerTime = lblPlayerTime;
    this.lblPreferences = lblPreferences;
    this.lblPressure = lblPressure;
    this.lblPressureLbl = lblPressureLbl;
    this.lblPressureValue = lblPressureValue;
    this.lblTime = lblTime;
    this.lblTimeLbl = lblTimeLbl;
    this.lblTimeValue = lblTimeValue;
    this.lblTitle = lblTitle;
    this.lblTitlePlayerTime = lblTitlePlayerTime;
    this.lblTitleTotalTime = lblTitleTotalTime;
    this.lblTotalTime = lblTotalTime;
    this.tvErrorMessage = tvErrorMessage;
    this.tvIntervalTimeOFFBanner = tvIntervalTimeOFFBanner;
    this.verticalEndGuideline = verticalEndGuideline;
    this.verticalStartGuideline = verticalStartGuideline;
    this.viewBottomBackground = viewBottomBackground;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root gets no layout params from a parent, and
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentRaRoutinePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the view.
   */
  @NonNull
  public static FragmentRaRoutinePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params of the parent's type. The add happens separately below, so
    // bind runs on the layout's own root rather than on the parent that attaching would return.
    View root = inflater.inflate(R.layout.fragment_ra_routine_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw NullPointerException if the layout lacks a required id. When attachToParent
    // was true, the view has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Works on any view tree that contains all the ids below. The root must be a ConstraintLayout,
   * or the casts for containerView and for the constructor's first argument throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentRaRoutinePlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each findViewById, so after a break
    // out of the block it names the view that was not found.
    int id;
    // Each missing view leaves this labeled block early, skipping the return and reaching the
    // throw below. Lookups run in the order written, so only the first missing id is reported. For
    // example, if lblTime were absent, the nineteen findViewById calls before it succeed, id is
    // left as R.id.lblTime, and nothing after it is searched.
    missingId: {
      id = R.id.btnEndRoutine;
      // findViewById searches rootView and its descendants. If the id belongs to a view of another
      // type, the cast throws ClassCastException instead of the missing-view error.
      MaterialButton btnEndRoutine = (MaterialButton) rootView.findViewById(id);
      if (btnEndRoutine == null) {
        break missingId;
      }

      id = R.id.constraintPressure;
      ConstraintLayout constraintPressure = (ConstraintLayout) rootView.findViewById(id);
      if (constraintPressure == null) {
        break missingId;
      }

      id = R.id.constraintTime;
      ConstraintLayout constraintTime = (ConstraintLayout) rootView.findViewById(id);
      if (constraintTime == null) {
        break missingId;
      }

      id = R.id.containerIntervalTimeOff;
      ConstraintLayout containerIntervalTimeOff = (ConstraintLayout) rootView.findViewById(id);
      if (containerIntervalTimeOff == null) {
        break missingId;
      }

      // No id and no null check here: the root itself becomes this field, cast on the spot. id
      // keeps the previous value, since nothing can be missing at this step.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fabPlayPause;
      FloatingActionButton fabPlayPause = (FloatingActionButton) rootView.findViewById(id);
      if (fabPlayPause == null) {
        break missingId;
      }

      id = R.id.fabProgress;
      ContentLoadingProgressBar fabProgress = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (fabProgress == null) {
        break missingId;
      }

      // The cast requires the layout to declare GarmentView, or a subclass of it, at this id.
      id = R.id.garmentView;
      GarmentView garmentView = (GarmentView) rootView.findViewById(id);
      if (garmentView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIntervalInfo;
      AppCompatImageView ivIntervalInfo = (AppCompatImageView) rootView.findViewById(id);
      if (ivIntervalInfo == null) {
        break missingId;
      }

      id = R.id.ivPressure;
      AppCompatImageView ivPressure = (AppCompatImageView) rootView.findViewById(id);
      if (ivPressure == null) {
        break missingId;
      }

      id = R.id.ivPressureSettingSwitch;
      AppCompatImageView ivPressureSettingSwitch = (AppCompatImageView) rootView.findViewById(id);
      if (ivPressureSettingSwitch == null) {
        break missingId;
      }

      id = R.id.ivTime;
      AppCompatImageView ivTime = (AppCompatImageView) rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ivTimeSettingSwitch;
      AppCompatImageView ivTimeSettingSwitch = (AppCompatImageView) rootView.findViewById(id);
      if (ivTimeSettingSwitch == null) {
        break missingId;
      }

      id = R.id.lblPlayerTime;
      AppCompatTextView lblPlayerTime = (AppCompatTextView) rootView.findViewById(id);
      if (lblPlayerTime == null) {
        break missingId;
      }

      id = R.id.lblPreferences;
      AppCompatTextView lblPreferences = (AppCompatTextView) rootView.findViewById(id);
      if (lblPreferences == null) {
        break missingId;
      }

      id = R.id.lblPressure;
      AppCompatTextView lblPressure = (AppCompatTextView) rootView.findViewById(id);
      if (lblPressure == null) {
        break missingId;
      }

      id = R.id.lblPressureLbl;
      AppCompatTextView lblPressureLbl = (AppCompatTextView) rootView.findViewById(id);
      if (lblPressureLbl == null) {
        break missingId;
      }

      id = R.id.lblPressureValue;
      AppCompatTextView lblPressureValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblPressureValue == null) {
        break missingId;
      }

      id = R.id.lblTime;
      AppCompatTextView lblTime = (AppCompatTextView) rootView.findViewById(id);
      if (lblTime == null) {
        break missingId;
      }

      id = R.id.lblTimeLbl;
      AppCompatTextView lblTimeLbl = (AppCompatTextView) rootView.findViewById(id);
      if (lblTimeLbl == null) {
        break missingId;
      }

      id = R.id.lblTimeValue;
      AppCompatTextView lblTimeValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblTimeValue == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblTitlePlayerTime;
      AppCompatTextView lblTitlePlayerTime = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitlePlayerTime == null) {
        break missingId;
      }

      id = R.id.lblTitleTotalTime;
      AppCompatTextView lblTitleTotalTime = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitleTotalTime == null) {
        break missingId;
      }

      id = R.id.lblTotalTime;
      AppCompatTextView lblTotalTime = (AppCompatTextView) rootView.findViewById(id);
      if (lblTotalTime == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      AppCompatTextView tvErrorMessage = (AppCompatTextView) rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvIntervalTimeOFFBanner;
      AppCompatTextView tvIntervalTimeOFFBanner = (AppCompatTextView) rootView.findViewById(id);
      if (tvIntervalTimeOFFBanner == null) {
        break missingId;
      }

      // The resource id is vertical_end_guideline in snake case, while the field is
      // verticalEndGuideline. The same holds for the start guideline below.
      id = R.id.vertical_end_guideline;
      Guideline verticalEndGuideline = (Guideline) rootView.findViewById(id);
      if (verticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_start_guideline;
      Guideline verticalStartGuideline = (Guideline) rootView.findViewById(id);
      if (verticalStartGuideline == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every required view has been found and the block ends in the
      // return below.
      id = R.id.viewBottomBackground;
      View viewBottomBackground = rootView.findViewById(id);
      if (viewBottomBackground == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. containerView is the same object, so the
      // binding holds the root twice, under different fields.
      return new FragmentRaRoutinePlayerBinding((ConstraintLayout) rootView, btnEndRoutine,
          constraintPressure, constraintTime, containerIntervalTimeOff, containerView, divider,
          fabPlayPause, fabProgress, garmentView, ivBack, ivIntervalInfo, ivPressure,
          ivPressureSettingSwitch, ivTime, ivTimeSettingSwitch, lblPlayerTime, lblPreferences,
          lblPressure, lblPressureLbl, lblPressureValue, lblTime, lblTimeLbl, lblTimeValue,
          lblTitle, lblTitlePlayerTime, lblTitleTotalTime, lblTotalTime, tvErrorMessage,
          tvIntervalTimeOFFBanner, verticalEndGuideline, verticalStartGuideline, viewBottomBackground);
    }
    // getResourceName gives the package:type/entry form, for example "com.miravo:id/btnEndRoutine"
    // when that button is absent, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned and no partial result is kept, so callers get either a complete
    // binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
