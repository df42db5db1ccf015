/*
 * Holds direct references to the views of the fragment_pre_routine_ra layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind can also be called on its own for a view that was inflated elsewhere. bind finds the
 * child views by ID in a fixed order and, only if all of them are present, hands them to the
 * private constructor. Once built, the instance holds final references and does no further
 * lookups, so it reflects the view tree as it was when bind ran. A layout that lacks any required
 * ID makes bind throw a NullPointerException naming that ID.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

/**
 * getRoot returns the ConstraintLayout that the lookups were made from. Every public field is
 * final and non-null once an instance exists, because bind reaches the constructor only after each
 * lookup has succeeded.
 */
public final class FragmentPreRoutineRaBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout. It is the same object as
   * rootConstraint, so the two can be used interchangeably.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View although named as a button, so only View methods such as
   * setOnClickListener and setVisibility are available without a cast. The same holds for
   * btnPreferences and btnZones.
   */
  @NonNull
  public final View btnGarments;

  @NonNull
  public final View btnPreferences;

  @NonNull
  public final MaterialButton btnStartRoutine;

  @NonNull
  public final View btnZones;

  @NonNull
  public final ConstraintLayout constraintController;

  @NonNull
  public final ConstraintLayout constraintPressure;

  @NonNull
  public final ConstraintLayout constraintTime;

  @NonNull
  public final LinearLayout containerJetboot1;

  @NonNull
  public final LinearLayout containerJetboot2;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references.
   * Toggling groupRaGarment, groupRaPreferences or groupZoneControl therefore shows or hides a
   * whole set of views in one call.
   */
  @NonNull
  public final Group groupRaGarment;

  @NonNull
  public final Group groupRaPreferences;

  @NonNull
  public final Group groupZoneControl;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPressure;

  @NonNull
  public final AppCompatImageView ivPressureSettingSwitch;

  @NonNull
  public final AppCompatImageView ivRaGarment;

  @NonNull
  public final AppCompatImageView ivRaPreferences;

  @NonNull
  public final AppCompatImageView ivRaZoneControl;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final AppCompatImageView ivTimeSettingSwitch;

  @NonNull
  public final AppCompatTextView lblPressure;

  @NonNull
  public final AppCompatTextView lblPressureLbl;

  @NonNull
  public final AppCompatTextView lblPressureValue;

  @NonNull
  public final AppCompatTextView lblRaGarment;

  @NonNull
  public final AppCompatTextView lblRaGarmentValue;

  @NonNull
  public final AppCompatTextView lblRaPreferences;

  @NonNull
  public final AppCompatTextView lblRaRestoreDefault;

  @NonNull
  public final AppCompatTextView lblRaZoneControl;

  @NonNull
  public final AppCompatTextView lblSetting;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final AppCompatTextView lblTime;

  @NonNull
  public final AppCompatTextView lblTimeLbl;

  @NonNull
  public final AppCompatTextView lblTimeValue;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is present whether or not
   * the layout has a child with that name.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final AppCompatTextView tvJetbootCoonection1;

  @NonNull
  public final AppCompatTextView tvJetbootCoonection2;

  @NonNull
  public final AppCompatTextView tvJetbootHelp1;

  @NonNull
  public final AppCompatTextView tvJetbootHelp2;

  @NonNull
  public final AppCompatTextView txtDeviceName;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are constrained against.
   * Holding them lets code move one, for example with setGuidelinePercent, which also moves every
   * view constrained to it.
   */
  @NonNull
  public final Guideline verticalEndGuideline;

  @NonNull
  public final Guideline verticalStartGuideline;

  /**
   * Bound to the resource ID literally named view. The name tells nothing of its role, so check
   * the layout before changing how it is used.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewLinePreferences;

  @NonNull
  public final View viewLineZoneControl;

  /**
   * Private, so instances come only from bind, which ensures each argument is non-null. The
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private FragmentPreRoutineRaBinding(@NonNull ConstraintLayout rootView, @NonNull View btnGarments,
      @NonNull View btnPreferences, @NonNull MaterialButton btnStartRoutine,
      @NonNull View btnZones, @NonNull ConstraintLayout constraintController,
      @NonNull ConstraintLayout constraintPressure, @NonNull ConstraintLayout constraintTime,
      @NonNull LinearLayout containerJetboot1, @NonNull LinearLayout containerJetboot2,
      @NonNull Group groupRaGarment, @NonNull Group groupRaPreferences,
      @NonNull Group groupZoneControl, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBookmark, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivPressure, @NonNull AppCompatImageView ivPressureSettingSwitch,
      @NonNull AppCompatImageView ivRaGarment, @NonNull AppCompatImageView ivRaPreferences,
      @NonNull AppCompatImageView ivRaZoneControl, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivTime, @NonNull AppCompatImageView ivTimeSettingSwitch,
      @NonNull AppCompatTextView lblPressure, @NonNull AppCompatTextView lblPressureLbl,
      @NonNull AppCompatTextView lblPressureValue, @NonNull AppCompatTextView lblRaGarment,
      @NonNull AppCompatTextView lblRaGarmentValue, @NonNull AppCompatTextView lblRaPreferences,
      @NonNull AppCompatTextView lblRaRestoreDefault, @NonNull AppCompatTextView lblRaZoneControl,
      @NonNull AppCompatTextView lblSetting, @NonNull AppCompatTextView lblSubTitle,
      @NonNull AppCompatTextView lblTime, @NonNull AppCompatTextView lblTimeLbl,
      @NonNull AppCompatTextView lblTimeValue, @NonNull AppCompatTextView lblTitle,
      @NonNull LinearLayout lyStickyView, @NonNull NestedScrollView nestedScroll,
      @NonNull ConstraintLayout rootConstraint, @NonNull AppCompatTextView tvJetbootCoonection1,
      @NonNull AppCompatTextView tvJetbootCoonection2, @NonNull AppCompatTextView tvJetbootHelp1,
      @NonNull AppCompatTextView tvJetbootHelp2, @NonNull AppCompatTextView txtDeviceName,
      @NonNull Guideline verticalEndGuideline, @NonNull Guideline verticalStartGuideline,
      @NonNull View view, @NonNull View viewLinePreferences, @NonNull View viewLineZoneControl) {
    // Plain stores with no checks: the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.btnGarments = btnGarments;
    this.btnPreferences = btnPreferences;
    this.btnStartRoutine = btnStartRoutine;
    this.btnZones = btnZones;
    this.constraintController = constraintController;
    this.constraintPressure = constraintPressure;
    this.constraintTime = constraintTime;
    this.containerJetboot1 = containerJetboot1;
    this.containerJetboot2 = containerJetboot2;
    this.groupRaGarment = groupRaGarment;
    this.groupRaPreferences = groupRaPreferences;
    this.groupZoneControl = groupZoneControl;
    this.ivBack = ivBack;
    this.ivBookmark = ivBookmark;
    this.ivIcon = ivIcon;
    this.ivPressure = ivPressure;
    this.ivPressureSettingSwitch = ivPressureSettingSwitch;
    this.ivRaGarment = ivRaGarment;
    this.ivRaPreferences = ivRaPreferences;
    this.ivRaZoneControl = ivRaZoneControl;
    this.ivShare = ivShare;
    this.ivTime = ivTime;
    this.ivTimeSettingSwitch = ivTimeSettingSwitch;
    this.lblPressure = lblPressure;
    this.lblPressureLbl = lblPressureLbl;
    this.lblPressureValue = lblPressureValue;
    this.lblRaGarment = lblRaGarment;
    this.lblRaGarmentValue = lblRaGarmentValue;
    this.lblRaPreferences = lblRaPreferences;
    this.lblRaRestoreDefault = lblRaRestoreDefault;
    this.lblRaZoneControl = lblRaZoneControl;
    this.lblSetting = lblSetting;
    this.lblSubTitle = lblSubTitle;
    this.lblTime = lblTime;
    this.lblTimeLbl = lblTimeLbl;
    this.lblTimeValue = lblTimeValue;
    this.lblTitle = lblTitle;
    this.lyStickyView = lyStickyView;
    this.nestedScroll = nestedScroll;
    this.rootConstraint = rootConstraint;
    this.tvJetbootCoonection1 = tvJetbootCoonection1;
    this.tvJetbootCoonection2 = tvJetbootCoonection2;
    this.tvJetbootHelp1 = tvJetbootHelp1;
    this.tvJetbootHelp2 = tvJetbootHelp2;
    this.txtDeviceName = txtDeviceName;
    this.verticalEndGuideline = verticalEndGuideline;
    this.verticalStartGuideline = verticalStartGuideline;
    this.view = view;
    this.viewLinePreferences = viewLinePreferences;
    this.viewLineZoneControl = viewLineZoneControl;
  }

  /**
   * For a binding made through inflate, this is the freshly inflated layout root. It has been
   * added to parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML get no LayoutParams from
   * any container, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentPreRoutineRaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentPreRoutineRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so LayoutInflater returns the layout root itself rather than
    // parent; the addView below does the attaching. A non-null parent still supplies LayoutParams
    // for the root.
    View root = inflater.inflate(R.layout.fragment_pre_routine_ra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID fails only after the view has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required IDs, not only one built by inflate.
   * findViewById checks the view itself and its descendants and returns the first match, so with
   * duplicate IDs the first in tree order wins.
   */
  @NonNull
  public static FragmentPreRoutineRaBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // A labelled block used as a forward jump. Any failed lookup breaks out to the error path
    // below, while success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Each step sets id before its lookup. If the assignment came afterwards, a break would
      // report the previous ID instead of the missing one.
      id = R.id.btnGarments;
      View btnGarments = rootView.findViewById(id);
      if (btnGarments == null) {
        break missingId;
      }

      id = R.id.btnPreferences;
      View btnPreferences = rootView.findViewById(id);
      if (btnPreferences == null) {
        break missingId;
      }

      id = R.id.btnStartRoutine;
      // findViewById is generic, so its result is cast to MaterialButton on assignment. A view
      // with this ID but of another type throws ClassCastException rather than producing null.
      MaterialButton btnStartRoutine = rootView.findViewById(id);
      if (btnStartRoutine == null) {
        break missingId;
      }

      id = R.id.btnZones;
      View btnZones = rootView.findViewById(id);
      if (btnZones == null) {
        break missingId;
      }

      id = R.id.constraintController;
      ConstraintLayout constraintController = rootView.findViewById(id);
      if (constraintController == null) {
        break missingId;
      }

      id = R.id.constraintPressure;
      ConstraintLayout constraintPressure = rootView.findViewById(id);
      if (constraintPressure == null) {
        break missingId;
      }

      id = R.id.constraintTime;
      ConstraintLayout constraintTime = rootView.findViewById(id);
      if (constraintTime == null) {
        break missingId;
      }

      id = R.id.containerJetboot1;
      LinearLayout containerJetboot1 = rootView.findViewById(id);
      if (containerJetboot1 == null) {
        break missingId;
      }

      id = R.id.containerJetboot2;
      LinearLayout containerJetboot2 = rootView.findViewById(id);
      if (containerJetboot2 == null) {
        break missingId;
      }

      id = R.id.groupRaGarment;
      // Group helpers are views in the hierarchy, so they are found like any child, and a missing
      // one fails bind in the same way.
      Group groupRaGarment = rootView.findViewById(id);
      if (groupRaGarment == null) {
        break missingId;
      }

      id = R.id.groupRaPreferences;
      Group groupRaPreferences = rootView.findViewById(id);
      if (groupRaPreferences == null) {
        break missingId;
      }

      id = R.id.groupZoneControl;
      Group groupZoneControl = rootView.findViewById(id);
      if (groupZoneControl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      AppCompatImageView ivBookmark = rootView.findViewById(id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPressure;
      AppCompatImageView ivPressure = rootView.findViewById(id);
      if (ivPressure == null) {
        break missingId;
      }

      id = R.id.ivPressureSettingSwitch;
      AppCompatImageView ivPressureSettingSwitch = rootView.findViewById(id);
      if (ivPressureSettingSwitch == null) {
        break missingId;
      }

      id = R.id.ivRaGarment;
      AppCompatImageView ivRaGarment = rootView.findViewById(id);
      if (ivRaGarment == null) {
        break missingId;
      }

      id = R.id.ivRaPreferences;
      AppCompatImageView ivRaPreferences = rootView.findViewById(id);
      if (ivRaPreferences == null) {
        break missingId;
      }

      id = R.id.ivRaZoneControl;
      AppCompatImageView ivRaZoneControl = rootView.findViewById(id);
      if (ivRaZoneControl == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivTime;
      AppCompatImageView ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ivTimeSettingSwitch;
      AppCompatImageView ivTimeSettingSwitch = rootView.findViewById(id);
      if (ivTimeSettingSwitch == null) {
        break missingId;
      }

      id = R.id.lblPressure;
      AppCompatTextView lblPressure = rootView.findViewById(id);
      if (lblPressure == null) {
        break missingId;
      }

      id = R.id.lblPressureLbl;
      AppCompatTextView lblPressureLbl = rootView.findViewById(id);
      if (lblPressureLbl == null) {
        break missingId;
      }

      id = R.id.lblPressureValue;
      AppCompatTextView lblPressureValue = rootView.findViewById(id);
      if (lblPressureValue == null) {
        break missingId;
      }

      id = R.id.lblRaGarment;
      AppCompatTextView lblRaGarment = rootView.findViewById(id);
      if (lblRaGarment == null) {
        break missingId;
      }

      id = R.id.lblRaGarmentValue;
      AppCompatTextView lblRaGarmentValue = rootView.findViewById(id);
      if (lblRaGarmentValue == null) {
        break missingId;
      }

      id = R.id.lblRaPreferences;
      AppCompatTextView lblRaPreferences = rootView.findViewById(id);
      if (lblRaPreferences == null) {
        break missingId;
      }

      id = R.id.lblRaRestoreDefault;
      AppCompatTextView lblRaRestoreDefault = rootView.findViewById(id);
      if (lblRaRestoreDefault == null) {
        break missingId;
      }

      id = R.id.lblRaZoneControl;
      AppCompatTextView lblRaZoneControl = rootView.findViewById(id);
      if (lblRaZoneControl == null) {
        break missingId;
      }

      id = R.id.lblSetting;
      AppCompatTextView lblSetting = rootView.findViewById(id);
      if (lblSetting == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTime;
      AppCompatTextView lblTime = rootView.findViewById(id);
      if (lblTime == null) {
        break missingId;
      }

      id = R.id.lblTimeLbl;
      AppCompatTextView lblTimeLbl = rootView.findViewById(id);
      if (lblTimeLbl == null) {
        break missingId;
      }

      id = R.id.lblTimeValue;
      AppCompatTextView lblTimeValue = rootView.findViewById(id);
      if (lblTimeValue == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      LinearLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      // The root itself becomes rootConstraint, with no lookup. This cast runs before the
      // remaining checks, so a root of another type surfaces as a ClassCastException even if later
      // IDs are also missing.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      // From here several IDs are snake_case, unlike the camelCase ones above. The fields convert
      // them, so tv_jetboot_coonection_1 maps to tvJetbootCoonection1; changing the ID in the
      // layout means changing this R.id reference too.
      id = R.id.tv_jetboot_coonection_1;
      AppCompatTextView tvJetbootCoonection1 = rootView.findViewById(id);
      if (tvJetbootCoonection1 == null) {
        break missingId;
      }

      id = R.id.tv_jetboot_coonection_2;
      AppCompatTextView tvJetbootCoonection2 = rootView.findViewById(id);
      if (tvJetbootCoonection2 == null) {
        break missingId;
      }

      id = R.id.tv_jetboot_help_1;
      AppCompatTextView tvJetbootHelp1 = rootView.findViewById(id);
      if (tvJetbootHelp1 == null) {
        break missingId;
      }

      id = R.id.tv_jetboot_help_2;
      AppCompatTextView tvJetbootHelp2 = rootView.findViewById(id);
      if (tvJetbootHelp2 == null) {
        break missingId;
      }

      id = R.id.txtDeviceName;
      AppCompatTextView txtDeviceName = rootView.findViewById(id);
      if (txtDeviceName == null) {
        break missingId;
      }

      // Guidelines are matched by ID like any other view, and both must exist even though they
      // draw nothing.
      id = R.id.vertical_end_guideline;
      Guideline verticalEndGuideline = rootView.findViewById(id);
      if (verticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_start_guideline;
      Guideline verticalStartGuideline = rootView.findViewById(id);
      if (verticalStartGuideline == null) {
        break missingId;
      }

      // Because findViewById returns the first match, a nested include that reuses this ID would
      // bind whichever one comes first in tree order.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewLinePreferences;
      View viewLinePreferences = rootView.findViewById(id);
      if (viewLinePreferences == null) {
        break missingId;
      }

      id = R.id.viewLineZoneControl;
      View viewLineZoneControl = rootView.findViewById(id);
      if (viewLineZoneControl == null) {
        break missingId;
      }

      // Reached only when no break occurred, so every argument is non-null. This cast repeats the
      // one made for rootConstraint and cannot fail here.
      return new FragmentPreRoutineRaBinding((ConstraintLayout) rootView, btnGarments,
          btnPreferences, btnStartRoutine, btnZones, constraintController, constraintPressure,
          constraintTime, containerJetboot1, containerJetboot2, groupRaGarment, groupRaPreferences,
          groupZoneControl, ivBack, ivBookmark, ivIcon, ivPressure, ivPressureSettingSwitch,
          ivRaGarment, ivRaPreferences, ivRaZoneControl, ivShare, ivTime, ivTimeSettingSwitch,
          lblPressure, lblPressureLbl, lblPressureValue, lblRaGarment, lblRaGarmentValue,
          lblRaPreferences, lblRaRestoreDefault, lblRaZoneControl, lblSetting, lblSubTitle, lblTime,
          lblTimeLbl, lblTimeValue, lblTitle, lyStickyView, nestedScroll, rootConstraint,
          tvJetbootCoonection1, tvJetbootCoonection2, tvJetbootHelp1, tvJetbootHelp2, txtDeviceName,
          verticalEndGuideline, verticalStartGuideline, view, viewLinePreferences,
          viewLineZoneControl);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing btnZones
    // reads as the package followed by :id/btnZones, which points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. Only the first missing ID in lookup
    // order is reported, and restoring it may expose the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
