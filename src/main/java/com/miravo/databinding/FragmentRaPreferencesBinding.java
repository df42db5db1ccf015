/*
 * Holds typed references to the views of the fragment_ra_preferences layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which then pass the new root to bind, or passes an already inflated root straight to
 * bind. bind resolves each view by its id under that root, stops at the first id it cannot find
 * and throws with that id's resource name, and otherwise builds the binding through the private
 * constructor. Once built, the binding only stores the references and never looks views up again.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * Implements ViewBinding by returning the layout root from getRoot. Every public field is final
 * and set once in the constructor, so a binding stays tied to the view tree it was built from. If
 * the layout is inflated again, a new binding has to be made through bind, because the old fields
 * would still point at the earlier views.
 */
public final class FragmentRaPreferencesBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind passes the same object
   * in as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkPreTreatment;

  @NonNull
  public final AppCompatCheckBox chkProgramLock;

  /**
   * Not found by id: bind fills it with the root itself, so this field and getRoot always refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintToolTip;

  @NonNull
  public final ConstraintLayout containerCycle;

  @NonNull
  public final ConstraintLayout containerHoldTime;

  @NonNull
  public final ConstraintLayout containerLockProgram;

  @NonNull
  public final ConstraintLayout containerPreTreatment;

  @NonNull
  public final ConstraintLayout containerReleaseTime;

  @NonNull
  public final ConstraintLayout containerRestaurDefault;

  @NonNull
  public final ConstraintLayout containerTimeOff;

  @NonNull
  public final ConstraintLayout containerTotalTime;

  /**
   * Divider fields are typed as plain View, so bind stores them without a cast and accepts a view
   * of any class that carries the matching id.
   */
  @NonNull
  public final View dividerCycle;

  @NonNull
  public final View dividerHoldTime;

  @NonNull
  public final View dividerPreTreatment;

  @NonNull
  public final View dividerProgramLock;

  @NonNull
  public final View dividerReleaseTime;

  @NonNull
  public final View dividerRestaurDefault;

  @NonNull
  public final View dividerTimeOff;

  @NonNull
  public final View dividerTotalTime;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivInfo;

  /**
   * Declared as plain TextView, unlike the hold, release, time-off and total value labels, so only
   * TextView methods are reachable here without a cast.
   */
  @NonNull
  public final TextView lblCycleValue;

  @NonNull
  public final AppCompatTextView lblHoldTimeUnit;

  @NonNull
  public final AppCompatTextView lblHoldTimeValue;

  @NonNull
  public final AppCompatTextView lblInfo;

  @NonNull
  public final AppCompatTextView lblReleaseTimeUnit;

  @NonNull
  public final AppCompatTextView lblReleaseTimeValue;

  /**
   * Sub text and title labels are plain TextView, while the unit, value, info and heading labels
   * use AppCompatTextView. bind casts to exactly these types, so a view whose class is neither the
   * field type nor a subclass of it makes bind throw ClassCastException instead of the missing
   * view message.
   */
  @NonNull
  public final TextView lblSubTextCycle;

  @NonNull
  public final TextView lblSubTextHoldTime;

  @NonNull
  public final TextView lblSubTextLockProgram;

  @NonNull
  public final TextView lblSubTextPreTreatment;

  @NonNull
  public final TextView lblSubTextReleaseTime;

  @NonNull
  public final TextView lblSubTextTimeOff;

  @NonNull
  public final TextView lblSubTextTotalTime;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final AppCompatTextView lblTimeOffUnit;

  @NonNull
  public final AppCompatTextView lblTimeOffValue;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final TextView lblTitleCycle;

  @NonNull
  public final TextView lblTitleHoldTime;

  @NonNull
  public final TextView lblTitleLockProgram;

  @NonNull
  public final TextView lblTitlePreTreatment;

  @NonNull
  public final TextView lblTitleReleaseTime;

  @NonNull
  public final TextView lblTitleRestaurDefault;

  @NonNull
  public final TextView lblTitleTimeOff;

  @NonNull
  public final TextView lblTitleTotalTime;

  @NonNull
  public final AppCompatTextView lblTotalTimeUnit;

  @NonNull
  public final AppCompatTextView lblTotalTimeValue;

  /**
   * Private, so the only way to obtain a binding is through bind, which passes only non-null
   * references; the constructor stores the arguments as given and checks nothing itself.
   */
  private FragmentRaPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkPreTreatment, @NonNull AppCompatCheckBox chkProgramLock,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintToolTip,
      @NonNull ConstraintLayout containerCycle, @NonNull ConstraintLayout containerHoldTime,
      @NonNull ConstraintLayout containerLockProgram,
      @NonNull ConstraintLayout containerPreTreatment,
      @NonNull ConstraintLayout containerReleaseTime,
      @NonNull ConstraintLayout containerRestaurDefault,
      @NonNull ConstraintLayout containerTimeOff, @NonNull ConstraintLayout containerTotalTime,
      @NonNull View dividerCycle, @NonNull View dividerHoldTime, @NonNull View dividerPreTreatment,
      @NonNull View dividerProgramLock, @NonNull View dividerReleaseTime,
      @NonNull View dividerRestaurDefault, @NonNull View dividerTimeOff,
      @NonNull View dividerTotalTime, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivInfo, @NonNull TextView lblCycleValue,
      @NonNull AppCompatTextView lblHoldTimeUnit, @NonNull AppCompatTextView lblHoldTimeValue,
      @NonNull AppCompatTextView lblInfo, @NonNull AppCompatTextView lblReleaseTimeUnit,
      @NonNull AppCompatTextView lblReleaseTimeValue, @NonNull TextView lblSubTextCycle,
      @NonNull TextView lblSubTextHoldTime, @NonNull TextView lblSubTextLockProgram,
      @NonNull TextView lblSubTextPreTreatment, @NonNull TextView lblSubTextReleaseTime,
      @NonNull TextView lblSubTextTimeOff, @NonNull TextView lblSubTextTotalTime,
      @NonNull AppCompatTextView lblSubTitle, @NonNull AppCompatTextView lblTimeOffUnit,
      @NonNull AppCompatTextView lblTimeOffValue, @NonNull AppCompatTextView lblTitle,
      @NonNull TextView lblTitleCycle, @NonNull TextView lblTitleHoldTime,
      @NonNull TextView lblTitleLockProgram, @NonNull TextView lblTitlePreTreatment,
      @NonNull TextView lblTitleReleaseTime, @NonNull TextView lblTitleRestaurDefault,
      @NonNull TextView lblTitleTimeOff, @NonNull TextView lblTitleTotalTime,
      @NonNull AppCompatTextView lblTotalTimeUnit, @NonNull AppCompatTextView lblTotalTimeValue) {
    this.rootView = rootView;
    this.chkPreTreatment = chkPreTreatment;
    this.chkProgramLock = chkProgramLock;
    this.constraintLayout = constraintLayout;
    this.constraintToolTip = constraintToolTip;
    this.containerCycle = containerCycle;
    this.containerHoldTime = containerHoldTime;
    this.containerLockProgram = containerLockProgram;
    this.containerPreTreatment = containerPreTreatment;
    this.containerReleaseTime = containerReleaseTime;
    this.containerRestaurDefault = containerRestaurDefault;
    this.containerTimeOff = containerTimeOff;
    this.containerTotalTime = containerTotalTime;
    this.dividerCycle = dividerCycle;
    this.dividerHoldTime = dividerHoldTime;
    this.dividerPreTreatment = dividerPreTreatment;
    this.dividerProgramLock = dividerProgramLock;
    this.dividerReleaseTime = dividerReleaseTime;
    this.dividerRestaurDefault = dividerRestaurDefault;
    this.dividerTimeOff = dividerTimeOff;
    this.dividerTotalTime = dividerTotalTime;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.lblCycleValue = lblCycleValue;
    this.lblHoldTimeUnit = lblHoldTimeUnit;
    this.lblHoldTimeValue = lblHoldTimeValue;
    this.lblInfo = lblInfo;
    this.lblReleaseTimeUnit = lblReleaseTimeUnit;
    this.lblReleaseTimeValue = lblReleaseTimeValue;
    this.lblSubTextCycle = lblSubTextCycle;
    this.lblSubTextHoldTime = lblSubTextHoldTime;
    this.lblSubTextLockProgram = lblSubTextLockProgram;
    this.lblSubTextPreTreatment = lblSubTextPreTreatment;
    this.lblSubTextReleaseTime = lblSubTextReleaseTime;
    this.lblSubTextTimeOff = lblSubTextTimeOff;
    this.lblSubTextTotalTime = lblSubTextTotalTime;
    this.lblSubTitle = lblSubTitle;
    this.lblTimeOffUnit = lblTimeOffUnit;
    this.lblTimeOffValue = lblTimeOffValue;
    this.lblTitle = lblTitle;
    this.lblTitleCycle = lblTitleCycle;
    this.lblTitleHoldTime = lblTitleHoldTime;
    this.lblTitleLockProgram = lblTitleLockProgram;
    this.lblTitlePreTreatment = lblTitlePreTreatment;
    this.lblTitleReleaseTime = lblTitleReleaseTime;
    this.lblTitleRestaurDefault = lblTitleRestaurDefault;
    this.lblTitleTimeOff = lblTitleTimeOff;
    this.lblTitleTotalTime = lblTitleTotalTime;
    this.lblTotalTimeUnit = lblTotalTimeUnit;
    this.lblTotalTimeValue = lblTotalTimeValue;
  }

  /**
   * Returns the stored root rather than looking it up, typed as ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has no container to
   * build layout params for, so the root's XML layout attributes are dropped, and the container
   * that later receives the view supplies default params instead.
   */
  @NonNull
  public static FragmentRaPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only so the root's XML layout attributes become params suited to
   * that parent. It always inflates with attach set to false: with attach true the inflater would
   * return the parent rather than the layout root, and bind needs the layout root.
   */
  @NonNull
  public static FragmentRaPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ra_preferences, parent, false);
    // Attaching happens here instead. A parent is required when attachToParent is true, since a
    // null parent throws NullPointerException at addView. The view is added before bind runs, so
    // if bind then throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere. It looks views up in the same order as the
   * fields. The root must be a ConstraintLayout and must contain every id, otherwise no binding is
   * returned.
   */
  @NonNull
  public static FragmentRaPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block lets every failed lookup leave through one break to the shared error path
    // below the block. Reaching the return at its end means all lookups succeeded. Because the
    // first missing id ends the block, later ids are never checked, so when several views are
    // missing only the earliest in this order is reported.
    missingId: {
      id = R.id.chkPreTreatment;
      // findViewById searches the root and its descendants. The cast runs before the null test,
      // and casting null succeeds, so a missing view reaches the check while a view of the wrong
      // class fails right here with ClassCastException.
      AppCompatCheckBox chkPreTreatment = (AppCompatCheckBox) rootView.findViewById(id);
      if (chkPreTreatment == null) {
        break missingId;
      }

      id = R.id.chkProgramLock;
      AppCompatCheckBox chkProgramLock = (AppCompatCheckBox) rootView.findViewById(id);
      if (chkProgramLock == null) {
        break missingId;
      }

      // The root itself fills constraintLayout, so no id and no null check are involved. If the
      // root is not a ConstraintLayout, this cast throws ClassCastException after the two check
      // box lookups have already run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintToolTip;
      ConstraintLayout constraintToolTip = (ConstraintLayout) rootView.findViewById(id);
      if (constraintToolTip == null) {
        break missingId;
      }

      id = R.id.containerCycle;
      ConstraintLayout containerCycle = (ConstraintLayout) rootView.findViewById(id);
      if (containerCycle == null) {
        break missingId;
      }

      id = R.id.containerHoldTime;
      ConstraintLayout containerHoldTime = (ConstraintLayout) rootView.findViewById(id);
      if (containerHoldTime == null) {
        break missingId;
      }

      id = R.id.containerLockProgram;
      ConstraintLayout containerLockProgram = (ConstraintLayout) rootView.findViewById(id);
      if (containerLockProgram == null) {
        break missingId;
      }

      id = R.id.containerPreTreatment;
      ConstraintLayout containerPreTreatment = (ConstraintLayout) rootView.findViewById(id);
      if (containerPreTreatment == null) {
        break missingId;
      }

      id = R.id.containerReleaseTime;
      ConstraintLayout containerReleaseTime = (ConstraintLayout) rootView.findViewById(id);
      if (containerReleaseTime == null) {
        break missingId;
      }

      id = R.id.containerRestaurDefault;
      ConstraintLayout containerRestaurDefault = (ConstraintLayout) rootView.findViewById(id);
      if (containerRestaurDefault == null) {
        break missingId;
      }

      id = R.id.containerTimeOff;
      ConstraintLayout containerTimeOff = (ConstraintLayout) rootView.findViewById(id);
      if (containerTimeOff == null) {
        break missingId;
      }

      id = R.id.containerTotalTime;
      ConstraintLayout containerTotalTime = (ConstraintLayout) rootView.findViewById(id);
      if (containerTotalTime == null) {
        break missingId;
      }

      id = R.id.dividerCycle;
      // Dividers need no cast, so only a missing id can stop the lookup at this point.
      View dividerCycle = rootView.findViewById(id);
      if (dividerCycle == null) {
        break missingId;
      }

      id = R.id.dividerHoldTime;
      View dividerHoldTime = rootView.findViewById(id);
      if (dividerHoldTime == null) {
        break missingId;
      }

      id = R.id.dividerPreTreatment;
      View dividerPreTreatment = rootView.findViewById(id);
      if (dividerPreTreatment == null) {
        break missingId;
      }

      id = R.id.dividerProgramLock;
      View dividerProgramLock = rootView.findViewById(id);
      if (dividerProgramLock == null) {
        break missingId;
      }

      id = R.id.dividerReleaseTime;
      View dividerReleaseTime = rootView.findViewById(id);
      if (dividerReleaseTime == null) {
        break missingId;
      }

      id = R.id.dividerRestaurDefault;
      View dividerRestaurDefault = rootView.findViewById(id);
      if (dividerRestaurDefault == null) {
        break missingId;
      }

      id = R.id.dividerTimeOff;
      View dividerTimeOff = rootView.findViewById(id);
      if (dividerTimeOff == null) {
        break missingId;
      }

      id = R.id.dividerTotalTime;
      View dividerTotalTime = rootView.findViewById(id);
      if (dividerTotalTime == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = (AppCompatImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      // From here on, each label lookup follows the same pattern: record the id, cast to the
      // field's declared type, and break on null. Inserting a new view means adding its step in
      // field order so the reported id stays the first missing one.
      id = R.id.lblCycleValue;
      TextView lblCycleValue = (TextView) rootView.findViewById(id);
      if (lblCycleValue == null) {
        break missingId;
      }

      id = R.id.lblHoldTimeUnit;
      AppCompatTextView lblHoldTimeUnit = (AppCompatTextView) rootView.findViewById(id);
      if (lblHoldTimeUnit == null) {
        break missingId;
      }

      id = R.id.lblHoldTimeValue;
      AppCompatTextView lblHoldTimeValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblHoldTimeValue == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      AppCompatTextView lblInfo = (AppCompatTextView) rootView.findViewById(id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.lblReleaseTimeUnit;
      AppCompatTextView lblReleaseTimeUnit = (AppCompatTextView) rootView.findViewById(id);
      if (lblReleaseTimeUnit == null) {
        break missingId;
      }

      id = R.id.lblReleaseTimeValue;
      AppCompatTextView lblReleaseTimeValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblReleaseTimeValue == null) {
        break missingId;
      }

      id = R.id.lblSubTextCycle;
      TextView lblSubTextCycle = (TextView) rootView.findViewById(id);
      if (lblSubTextCycle == null) {
        break missingId;
      }

      id = R.id.lblSubTextHoldTime;
      TextView lblSubTextHoldTime = (TextView) rootView.findViewById(id);
      if (lblSubTextHoldTime == null) {
        break missingId;
      }

      id = R.id.lblSubTextLockProgram;
      TextView lblSubTextLockProgram = (TextView) rootView.findViewById(id);
      if (lblSubTextLockProgram == null) {
        break missingId;
      }

      id = R.id.lblSubTextPreTreatment;
      TextView lblSubTextPreTreatment = (TextView) rootView.findViewById(id);
      if (lblSubTextPreTreatment == null) {
        break missingId;
      }

      id = R.id.lblSubTextReleaseTime;
      TextView lblSubTextReleaseTime = (TextView) rootView.findViewById(id);
      if (lblSubTextReleaseTime == null) {
        break missingId;
      }

      id = R.id.lblSubTextTimeOff;
      TextView lblSubTextTimeOff = (TextView) rootView.findViewById(id);
      if (lblSubTextTimeOff == null) {
        break missingId;
      }

      id = R.id.lblSubTextTotalTime;
      TextView lblSubTextTotalTime = (TextView) rootView.findViewById(id);
      if (lblSubTextTotalTime == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTimeOffUnit;
      AppCompatTextView lblTimeOffUnit = (AppCompatTextView) rootView.findViewById(id);
      if (lblTimeOffUnit == null) {
        break missingId;
      }

      id = R.id.lblTimeOffValue;
      AppCompatTextView lblTimeOffValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblTimeOffValue == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblTitleCycle;
      TextView lblTitleCycle = (TextView) rootView.findViewById(id);
      if (lblTitleCycle == null) {
        break missingId;
      }

      id = R.id.lblTitleHoldTime;
      TextView lblTitleHoldTime = (TextView) rootView.findViewById(id);
      if (lblTitleHoldTime == null) {
        break missingId;
      }

      id = R.id.lblTitleLockProgram;
      TextView lblTitleLockProgram = (TextView) rootView.findViewById(id);
      if (lblTitleLockProgram == null) {
        break missingId;
      }

      id = R.id.lblTitlePreTreatment;
      TextView lblTitlePreTreatment = (TextView) rootView.findViewById(id);
      if (lblTitlePreTreatment == null) {
        break missingId;
      }

      id = R.id.lblTitleReleaseTime;
      TextView lblTitleReleaseTime = (TextView) rootView.findViewById(id);
      if (lblTitleReleaseTime == null) {
        break missingId;
      }

      id = R.id.lblTitleRestaurDefault;
      TextView lblTitleRestaurDefault = (TextView) rootView.findViewById(id);
      if (lblTitleRestaurDefault == null) {
        break missingId;
      }

      id = R.id.lblTitleTimeOff;
      TextView lblTitleTimeOff = (TextView) rootView.findViewById(id);
      if (lblTitleTimeOff == null) {
        break missingId;
      }

      id = R.id.lblTitleTotalTime;
      TextView lblTitleTotalTime = (TextView) rootView.findViewById(id);
      if (lblTitleTotalTime == null) {
        break missingId;
      }

      id = R.id.lblTotalTimeUnit;
      AppCompatTextView lblTotalTimeUnit = (AppCompatTextView) rootView.findViewById(id);
      if (lblTotalTimeUnit == null) {
        break missingId;
      }

      id = R.id.lblTotalTimeValue;
      AppCompatTextView lblTotalTimeValue = (AppCompatTextView) rootView.findViewById(id);
      if (lblTotalTimeValue == null) {
        break missingId;
      }

      // Reached only when no break fired, so every local here is non-null, which is what upholds
      // the @NonNull fields. The root is cast again for the rootView argument and is the same
      // object passed as constraintLayout.
      return new FragmentRaPreferencesBinding((ConstraintLayout) rootView, chkPreTreatment,
          chkProgramLock, constraintLayout, constraintToolTip, containerCycle, containerHoldTime,
          containerLockProgram, containerPreTreatment, containerReleaseTime,
          containerRestaurDefault, containerTimeOff, containerTotalTime, dividerCycle,
          dividerHoldTime, dividerPreTreatment, dividerProgramLock, dividerReleaseTime,
          dividerRestaurDefault, dividerTimeOff, dividerTotalTime, ivBack, ivInfo, lblCycleValue,
          lblHoldTimeUnit, lblHoldTimeValue, lblInfo, lblReleaseTimeUnit, lblReleaseTimeValue,
          lblSubTextCycle, lblSubTextHoldTime, lblSubTextLockProgram, lblSubTextPreTreatment,
          lblSubTextReleaseTime, lblSubTextTimeOff, lblSubTextTotalTime, lblSubTitle, lblTimeOffUnit,
          lblTimeOffValue, lblTitle, lblTitleCycle, lblTitleHoldTime, lblTitleLockProgram,
          lblTitlePreTreatment, lblTitleReleaseTime, lblTitleRestaurDefault, lblTitleTimeOff,
          lblTitleTotalTime, lblTotalTimeUnit, lblTotalTimeValue);
    }
    // Reached only through a break, so id holds the id whose lookup returned null, and
    // getResourceName turns it into the package:type/entry form. For example, if the layout lacked
    // lblInfo, every lookup up to lblHoldTimeValue succeeds, id is set to R.id.lblInfo, that
    // lookup returns null, and the message ends with id/lblInfo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
