/*
 * Wraps the fragment_firmware_info layout, whose root is a ScrollView, and exposes twelve child
 * views as final fields: a MaterialButton, an AppCompatImageView, a TextView, two RecyclerViews,
 * four AppCompatTextViews, two Guidelines and a plain View. inflate builds the view tree from the
 * layout and delegates to bind. bind resolves each child by id in a fixed order and passes them
 * all to the private constructor. Any absent id stops binding with a NullPointerException, so
 * callers can use each public field without null checks.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFirmwareInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnUpdateDevice;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvNotes;

  @NonNull
  public final RecyclerView rvWarnings;

  @NonNull
  public final AppCompatTextView txtDownloadingDesc1;

  @NonNull
  public final AppCompatTextView txtDownloadingFirmware;

  @NonNull
  public final AppCompatTextView txtFirmwareDescription;

  @NonNull
  public final AppCompatTextView txtFirmwareVersion;

  private FragmentFirmwareInfoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnUpdateDevice, @NonNull View divider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatImageView ivBack, @NonNull TextView lblTitle, @NonNull RecyclerView rvNotes,
      @NonNull RecyclerView rvWarnings, @NonNull AppCompatTextView txtDownloadingDesc1,
      @NonNull AppCompatTextView txtDownloadingFirmware,
      @NonNull AppCompatTextView txtFirmwareDescription,
      @NonNull AppCompatTextView txtFirmwareVersion) {
    this.rootView = rootView;
    this.btnUpdateDevice = btnUpdateDevice;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvNotes = rvNotes;
    this.rvWarnings = rvWarnings;
    this.txtDownloadingDesc1 = txtDownloadingDesc1;
    this.txtDownloadingFirmware = txtDownloadingFirmware;
    this.txtFirmwareDescription = txtFirmwareDescription;
    this.txtFirmwareVersion = txtFirmwareVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, for callers that attach getRoot()
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root itself; passing true would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_firmware_info, parent, false);
    // Requires a non-null parent in this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareInfoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters for the error. If both rvNotes and txtFirmwareVersion are absent, the break
      // at rvNotes fires first, so only rvNotes is named, and the lookups after it never run.
      id = R.id.btnUpdateDevice;
      MaterialButton btnUpdateDevice = rootView.findViewById(id);
      if (btnUpdateDevice == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so any widget with this id passes. Only a null result
      // fails the check.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // Each local's declared type is applied to findViewById's generic result. A view with this
      // id that is not a Guideline raises ClassCastException here rather than a missing-view
      // error.
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rvNotes;
      RecyclerView rvNotes = rootView.findViewById(id);
      if (rvNotes == null) {
        break missingId;
      }

      id = R.id.rvWarnings;
      RecyclerView rvWarnings = rootView.findViewById(id);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.txtDownloadingDesc1;
      AppCompatTextView txtDownloadingDesc1 = rootView.findViewById(id);
      if (txtDownloadingDesc1 == null) {
        break missingId;
      }

      id = R.id.txtDownloadingFirmware;
      AppCompatTextView txtDownloadingFirmware = rootView.findViewById(id);
      if (txtDownloadingFirmware == null) {
        break missingId;
      }

      id = R.id.txtFirmwareDescription;
      AppCompatTextView txtFirmwareDescription = rootView.findViewById(id);
      if (txtFirmwareDescription == null) {
        break missingId;
      }

      id = R.id.txtFirmwareVersion;
      AppCompatTextView txtFirmwareVersion = rootView.findViewById(id);
      if (txtFirmwareVersion == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all twelve lookups succeed. A missing child is
      // therefore reported before a root of the wrong type causes ClassCastException.
      return new FragmentFirmwareInfoBinding((ScrollView) rootView, btnUpdateDevice, divider,
          guidelineEnd, guidelineStart, ivBack, lblTitle, rvNotes, rvWarnings, txtDownloadingDesc1,
          txtDownloadingFirmware, txtFirmwareDescription, txtFirmwareVersion);
    }
    // Reaching this line means a break fired, and id is the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind, on both inflate
    // overloads and on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
