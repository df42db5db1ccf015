/*
 * Holds typed references to the views of the dialog_ra_program_limit layout that this class names,
 * so callers reach them without repeated lookups. Both inflate overloads build the layout and hand
 * its root to bind, which is where every reference is found. bind can also be called on a root
 * inflated elsewhere. Once found, the views go through the private constructor into final fields,
 * so a binding never changes after creation. If a named view is absent, construction stops with a
 * NullPointerException that names the first missing ID.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class DialogRaProgramLimitBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final AppCompatRadioButton currentRadioBtn;

  @NonNull
  public final ConstraintLayout currentSharedView;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final TextView lblBody;

  @NonNull
  public final AppCompatTextView lblCancel;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatRadioButton newRadioBtn;

  @NonNull
  public final ConstraintLayout newSharedView;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final AppCompatTextView tvCurrentSubTitle;

  @NonNull
  public final AppCompatTextView tvCurrentTitle;

  @NonNull
  public final AppCompatTextView tvNewSubTitle;

  @NonNull
  public final AppCompatTextView tvNewTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogRaProgramLimitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CoordinatorLayout container,
      @NonNull AppCompatRadioButton currentRadioBtn, @NonNull ConstraintLayout currentSharedView,
      @NonNull ImageView handle, @NonNull TextView lblBody, @NonNull AppCompatTextView lblCancel,
      @NonNull TextView lblTitle, @NonNull AppCompatRadioButton newRadioBtn,
      @NonNull ConstraintLayout newSharedView, @NonNull ConstraintLayout rlProgressMain,
      @NonNull AppCompatTextView tvCurrentSubTitle, @NonNull AppCompatTextView tvCurrentTitle,
      @NonNull AppCompatTextView tvNewSubTitle, @NonNull AppCompatTextView tvNewTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.currentRadioBtn = currentRadioBtn;
    this.currentSharedView = currentSharedView;
    this.handle = handle;
    this.lblBody = lblBody;
    this.lblCancel = lblCancel;
    this.lblTitle = lblTitle;
    this.newRadioBtn = newRadioBtn;
    this.newSharedView = newSharedView;
    this.rlProgressMain = rlProgressMain;
    this.tvCurrentSubTitle = tvCurrentSubTitle;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvNewSubTitle = tvNewSubTitle;
    this.tvNewTitle = tvNewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaProgramLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout attributes have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaProgramLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // still returning the root itself; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_ra_program_limit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaProgramLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the view that was absent.
    // The lookups run in this fixed order and only the first absent view is reported.
    missingId: {
      id = R.id.btnContinue;
      // findViewById searches the root and its descendants. If a view with this ID exists but is
      // not a MaterialButton, the assignment throws ClassCastException instead of breaking out.
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // Casting the root happens only after btnContinue was found. It throws ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.currentRadioBtn;
      AppCompatRadioButton currentRadioBtn = rootView.findViewById(id);
      if (currentRadioBtn == null) {
        break missingId;
      }

      id = R.id.currentSharedView;
      ConstraintLayout currentSharedView = rootView.findViewById(id);
      if (currentSharedView == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.lblBody;
      TextView lblBody = rootView.findViewById(id);
      if (lblBody == null) {
        break missingId;
      }

      id = R.id.lblCancel;
      AppCompatTextView lblCancel = rootView.findViewById(id);
      if (lblCancel == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.newRadioBtn;
      AppCompatRadioButton newRadioBtn = rootView.findViewById(id);
      if (newRadioBtn == null) {
        break missingId;
      }

      id = R.id.newSharedView;
      ConstraintLayout newSharedView = rootView.findViewById(id);
      if (newSharedView == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.tvCurrentSubTitle;
      AppCompatTextView tvCurrentSubTitle = rootView.findViewById(id);
      if (tvCurrentSubTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      AppCompatTextView tvCurrentTitle = rootView.findViewById(id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tvNewSubTitle;
      AppCompatTextView tvNewSubTitle = rootView.findViewById(id);
      if (tvNewSubTitle == null) {
        break missingId;
      }

      id = R.id.tvNewTitle;
      AppCompatTextView tvNewTitle = rootView.findViewById(id);
      if (tvNewTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new DialogRaProgramLimitBinding((CoordinatorLayout) rootView, btnContinue, container,
          currentRadioBtn, currentSharedView, handle, lblBody, lblCancel, lblTitle, newRadioBtn,
          newSharedView, rlProgressMain, tvCurrentSubTitle, tvCurrentTitle, tvNewSubTitle,
          tvNewTitle);
    }
    // Example: if every view up to lblCancel is found but lblTitle is absent, id is R.id.lblTitle.
    // The message then ends with that ID's full resource name in package:id/lblTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
