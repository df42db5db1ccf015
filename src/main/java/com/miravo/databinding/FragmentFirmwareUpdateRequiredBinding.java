/*
 * Wraps the fragment_firmware_update_required layout: a ConstraintLayout root holding a
 * MaterialButton, two AppCompatImageViews, two AppCompatTextViews and a ScrollView named
 * scrollView2. The inflate overloads build the view tree and pass its root to bind. bind finds
 * each of the six children by id and hands them to the private constructor. A missing child makes
 * bind throw NullPointerException, so every public field of a returned binding is non-null.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFirmwareUpdateRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdateFirmware;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivUpdate;

  @NonNull
  public final AppCompatTextView lblUpdateRequired;

  @NonNull
  public final AppCompatTextView lblUpdateRequiredSubTitle;

  /**
   * A ScrollView found by id beneath the root, not the root itself; getRoot() returns the
   * ConstraintLayout.
   */
  @NonNull
  public final ScrollView scrollView2;

  private FragmentFirmwareUpdateRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdateFirmware, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView ivUpdate, @NonNull AppCompatTextView lblUpdateRequired,
      @NonNull AppCompatTextView lblUpdateRequiredSubTitle, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.btnUpdateFirmware = btnUpdateFirmware;
    this.imgClose = imgClose;
    this.ivUpdate = ivUpdate;
    this.lblUpdateRequired = lblUpdateRequired;
    this.lblUpdateRequiredSubTitle = lblUpdateRequiredSubTitle;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the ConstraintLayout root; attaching here would
    // make the inflater return parent instead.
    View root = inflater.inflate(R.layout.fragment_firmware_update_required, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateRequiredBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Example: with btnUpdateFirmware and imgClose found but ivUpdate missing, the third break
      // leaves id at R.id.ivUpdate. The two label lookups and the scrollView2 lookup are skipped.
      id = R.id.btnUpdateFirmware;
      MaterialButton btnUpdateFirmware = rootView.findViewById(id);
      if (btnUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivUpdate;
      AppCompatImageView ivUpdate = rootView.findViewById(id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.lblUpdateRequired;
      AppCompatTextView lblUpdateRequired = rootView.findViewById(id);
      if (lblUpdateRequired == null) {
        break missingId;
      }

      id = R.id.lblUpdateRequiredSubTitle;
      AppCompatTextView lblUpdateRequiredSubTitle = rootView.findViewById(id);
      if (lblUpdateRequiredSubTitle == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      // As the last lookup, scrollView2 appears in an error only when the other five ids all
      // resolved.
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a wrong root type surfaces as
      // ClassCastException only when no child was missing.
      return new FragmentFirmwareUpdateRequiredBinding((ConstraintLayout) rootView,
          btnUpdateFirmware, imgClose, ivUpdate, lblUpdateRequired, lblUpdateRequiredSubTitle,
          scrollView2);
    }
    // id is the value set just before the break that exited the labeled block, so the message
    // names that lookup's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
