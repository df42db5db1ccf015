/*
 * Binds the views of the dialog_save_edit_routine layout to six typed fields, so callers reach
 * them without repeating lookups. Either inflate method creates the view tree and passes its root
 * to bind; bind can also be called directly on a tree that is already inflated. bind resolves
 * every required child by id and then builds the immutable binding, or throws on the first child
 * it cannot find. getRoot returns the root view that the caller displays.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class DialogSaveEditRoutineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final AppCompatEditText etxRoutineName;

  @NonNull
  public final AppCompatTextView txtCharLimit;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtTitleSaveRoutine;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * bind's null check.
   */
  private DialogSaveEditRoutineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull AppCompatEditText etxRoutineName, @NonNull AppCompatTextView txtCharLimit,
      @NonNull AppCompatTextView txtError, @NonNull AppCompatTextView txtTitleSaveRoutine) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etxRoutineName = etxRoutineName;
    this.txtCharLimit = txtCharLimit;
    this.txtError = txtError;
    this.txtTitleSaveRoutine = txtTitleSaveRoutine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveEditRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveEditRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so parent only supplies layout params and the call
    // returns the layout's own root rather than parent; attaching is done separately through
    // addView, and parent is dereferenced only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_save_edit_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveEditRoutineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnNegative;
      // findViewById searches rootView and all its descendants; its generic result is cast on
      // assignment, so a view with this id but a different class throws ClassCastException here
      // instead of reaching the break.
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.etxRoutineName;
      AppCompatEditText etxRoutineName = rootView.findViewById(id);
      if (etxRoutineName == null) {
        break missingId;
      }

      id = R.id.txtCharLimit;
      AppCompatTextView txtCharLimit = rootView.findViewById(id);
      if (txtCharLimit == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtTitleSaveRoutine;
      AppCompatTextView txtTitleSaveRoutine = rootView.findViewById(id);
      if (txtTitleSaveRoutine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException, but only after all six
      // children have been found.
      return new DialogSaveEditRoutineBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          etxRoutineName, txtCharLimit, txtError, txtTitleSaveRoutine);
    }
    // getResourceName turns the int id into a full name of the form package:id/txtError; checks
    // stop at the first gap, so if both txtError and txtTitleSaveRoutine are absent, only txtError
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
