/*
 * Binds the fragment_routine_player layout, a screen of thirty child views: a play/pause button
 * with its progress bar, an end button, a timer, a step list and step image, an error text, a
 * force indicator, a speed seek bar, and icons, labels and value texts for attachment, force,
 * frequency and grip. Callers either inflate through an inflate overload or hand an existing root
 * to bind. Every path runs the same thirty lookups before the private constructor stores them.
 * Fields are public and final, so a fragment reads them directly and they never change after bind
 * returns.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.forceindicator.ForceIndicator;
import com.miravo.widget.speedbar.SpeedSeekBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentRoutinePlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same view bind received, cast once every child has
   * been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup result that bind
   * checked for null, so no field is null on a returned binding.
   */
  @NonNull
  public final MaterialButton btnEndRoutine;

  @NonNull
  public final RelativeLayout containerAttachments;

  @NonNull
  public final LinearLayout containerBottomControl;

  @NonNull
  public final RelativeLayout containerForceControls;

  @NonNull
  public final RelativeLayout containerGrips;

  @NonNull
  public final RelativeLayout containerSpeedControls;

  @NonNull
  public final FloatingActionButton fabPlayPause;

  @NonNull
  public final ContentLoadingProgressBar fabProgress;

  @NonNull
  public final ForceIndicator forceIndicator;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgStepImage;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivForce;

  @NonNull
  public final ImageView ivFrequency;

  @NonNull
  public final ImageView ivGrip;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView lblAttachment;

  @NonNull
  public final TextView lblForce;

  @NonNull
  public final TextView lblFrequency;

  @NonNull
  public final TextView lblGrip;

  @NonNull
  public final RelativeLayout rlDragView;

  @NonNull
  public final RecyclerView rvStepsList;

  @NonNull
  public final SpeedSeekBar speedBar;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final TextView tvForce;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvFrequencyStatus;

  @NonNull
  public final TextView tvGrip;

  @NonNull
  public final AppCompatTextView tvRoutineTimer;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument list in
   * bind's return statement: nine parameters are TextView and five are RelativeLayout, so a swap
   * would compile but wire the wrong views.
   */
  private FragmentRoutinePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEndRoutine, @NonNull RelativeLayout containerAttachments,
      @NonNull LinearLayout containerBottomControl,
      @NonNull RelativeLayout containerForceControls, @NonNull RelativeLayout containerGrips,
      @NonNull RelativeLayout containerSpeedControls, @NonNull FloatingActionButton fabPlayPause,
      @NonNull ContentLoadingProgressBar fabProgress, @NonNull ForceIndicator forceIndicator,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgStepImage,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivForce, @NonNull ImageView ivFrequency,
      @NonNull ImageView ivGrip, @NonNull ImageView ivLine, @NonNull TextView lblAttachment,
      @NonNull TextView lblForce, @NonNull TextView lblFrequency, @NonNull TextView lblGrip,
      @NonNull RelativeLayout rlDragView, @NonNull RecyclerView rvStepsList,
      @NonNull SpeedSeekBar speedBar, @NonNull TextView tvAttachment,
      @NonNull AppCompatTextView tvErrorMessage, @NonNull TextView tvForce,
      @NonNull TextView tvFrequency, @NonNull TextView tvFrequencyStatus,
      @NonNull TextView tvGrip, @NonNull AppCompatTextView tvRoutineTimer) {
    // Plain field copies. No view is modified or given listeners here, so all setup happens in the
    // caller after bind returns.
    this.rootView = rootView;
    this.btnEndRoutine = btnEndRoutine;
    this.containerAttachments = containerAttachments;
    this.containerBottomControl = containerBottomControl;
    this.containerForceControls = containerForceControls;
    this.containerGrips = containerGrips;
    this.containerSpeedControls = containerSpeedControls;
    this.fabPlayPause = fabPlayPause;
    this.fabProgress = fabProgress;
    this.forceIndicator = forceIndicator;
    this.imgBack = imgBack;
    this.imgStepImage = imgStepImage;
    this.ivAttachment = ivAttachment;
    this.ivForce = ivForce;
    this.ivFrequency = ivFrequency;
    this.ivGrip = ivGrip;
    this.ivLine = ivLine;
    this.lblAttachment = lblAttachment;
    this.lblForce = lblForce;
    this.lblFrequency = lblFrequency;
    this.lblGrip = lblGrip;
    this.rlDragView = rlDragView;
    this.rvStepsList = rvStepsList;
    this.speedBar = speedBar;
    this.tvAttachment = tvAttachment;
    this.tvErrorMessage = tvErrorMessage;
    this.tvForce = tvForce;
    this.tvFrequency = tvFrequency;
    this.tvFrequencyStatus = tvFrequencyStatus;
    this.tvGrip = tvGrip;
    this.tvRoutineTimer = tvRoutineTimer;
  }

  /**
   * Returns the view passed to bind, typed as ConstraintLayout. The cast in bind guarantees that
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutinePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so layout attributes on the layout's root are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutinePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the layout's own root
    // rather than the parent that inflate returns when it attaches. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_routine_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutinePlayerBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup. When the labeled block is left by break, it still holds the id
    // that failed, which the code after the block turns into a readable name.
    int id;
    // Any break jumps past the return at the end of the block, so the only way out without an
    // exception is finding all thirty views. For example, if ivForce (the 13th lookup) and tvGrip
    // (the 29th) are both absent, the block stops at ivForce and only that id is reported, and
    // tvGrip is never looked up.
    missingId: {
      id = R.id.btnEndRoutine;
      // findViewById searches rootView and its descendants, and the assignment casts the match to
      // MaterialButton. A view carrying this id but of another type therefore throws
      // ClassCastException rather than breaking out.
      MaterialButton btnEndRoutine = rootView.findViewById(id);
      if (btnEndRoutine == null) {
        break missingId;
      }

      id = R.id.containerAttachments;
      RelativeLayout containerAttachments = rootView.findViewById(id);
      if (containerAttachments == null) {
        break missingId;
      }

      id = R.id.containerBottomControl;
      LinearLayout containerBottomControl = rootView.findViewById(id);
      if (containerBottomControl == null) {
        break missingId;
      }

      id = R.id.containerForceControls;
      RelativeLayout containerForceControls = rootView.findViewById(id);
      if (containerForceControls == null) {
        break missingId;
      }

      id = R.id.containerGrips;
      RelativeLayout containerGrips = rootView.findViewById(id);
      if (containerGrips == null) {
        break missingId;
      }

      id = R.id.containerSpeedControls;
      RelativeLayout containerSpeedControls = rootView.findViewById(id);
      if (containerSpeedControls == null) {
        break missingId;
      }

      id = R.id.fabPlayPause;
      FloatingActionButton fabPlayPause = rootView.findViewById(id);
      if (fabPlayPause == null) {
        break missingId;
      }

      id = R.id.fabProgress;
      ContentLoadingProgressBar fabProgress = rootView.findViewById(id);
      if (fabProgress == null) {
        break missingId;
      }

      id = R.id.forceIndicator;
      ForceIndicator forceIndicator = rootView.findViewById(id);
      if (forceIndicator == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgStepImage;
      AppCompatImageView imgStepImage = rootView.findViewById(id);
      if (imgStepImage == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = rootView.findViewById(id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivForce;
      ImageView ivForce = rootView.findViewById(id);
      if (ivForce == null) {
        break missingId;
      }

      id = R.id.ivFrequency;
      ImageView ivFrequency = rootView.findViewById(id);
      if (ivFrequency == null) {
        break missingId;
      }

      id = R.id.ivGrip;
      ImageView ivGrip = rootView.findViewById(id);
      if (ivGrip == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.lblAttachment;
      TextView lblAttachment = rootView.findViewById(id);
      if (lblAttachment == null) {
        break missingId;
      }

      id = R.id.lblForce;
      TextView lblForce = rootView.findViewById(id);
      if (lblForce == null) {
        break missingId;
      }

      id = R.id.lblFrequency;
      TextView lblFrequency = rootView.findViewById(id);
      if (lblFrequency == null) {
        break missingId;
      }

      id = R.id.lblGrip;
      TextView lblGrip = rootView.findViewById(id);
      if (lblGrip == null) {
        break missingId;
      }

      id = R.id.rlDragView;
      RelativeLayout rlDragView = rootView.findViewById(id);
      if (rlDragView == null) {
        break missingId;
      }

      // The RecyclerView is only located here. No adapter or layout manager is set, so the caller
      // must attach them.
      id = R.id.rvStepsList;
      RecyclerView rvStepsList = rootView.findViewById(id);
      if (rvStepsList == null) {
        break missingId;
      }

      id = R.id.speedBar;
      SpeedSeekBar speedBar = rootView.findViewById(id);
      if (speedBar == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = rootView.findViewById(id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      AppCompatTextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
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

      id = R.id.tvFrequencyStatus;
      TextView tvFrequencyStatus = rootView.findViewById(id);
      if (tvFrequencyStatus == null) {
        break missingId;
      }

      id = R.id.tvGrip;
      TextView tvGrip = rootView.findViewById(id);
      if (tvGrip == null) {
        break missingId;
      }

      id = R.id.tvRoutineTimer;
      AppCompatTextView tvRoutineTimer = rootView.findViewById(id);
      if (tvRoutineTimer == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when all thirty views exist. Arguments follow the constructor
      // order exactly.
      return new FragmentRoutinePlayerBinding((ConstraintLayout) rootView, btnEndRoutine,
          containerAttachments, containerBottomControl, containerForceControls, containerGrips,
          containerSpeedControls, fabPlayPause, fabProgress, forceIndicator, imgBack, imgStepImage,
          ivAttachment, ivForce, ivFrequency, ivGrip, ivLine, lblAttachment, lblForce, lblFrequency,
          lblGrip, rlDragView, rvStepsList, speedBar, tvAttachment, tvErrorMessage, tvForce,
          tvFrequency, tvFrequencyStatus, tvGrip, tvRoutineTimer);
    }
    // The message carries the full resource name, for example com.miravo:id/tvGrip, rather than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
