/*
 * Binds dialog_delete_account_view, giving typed access to a warning icon, title, subtitle, a
 * checkbox, a delete button and a cancel text. inflate produces the tree and bind checks all six
 * children by id before building the instance. Unlike most bindings here there is no container
 * field; the root is reached only through getRoot.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class DialogDeleteAccountViewBinding implements ViewBinding {
  /**
   * The only reference to the root; no public field repeats it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  /**
   * MaterialCheckBox found by id; its checked state is not read or changed in this class.
   */
  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final AppCompatImageView ivRedWarning;

  @NonNull
  public final MaterialTextView tvSubTitle;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView txtCancel;

  private DialogDeleteAccountViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialCheckBox checkbox,
      @NonNull AppCompatImageView ivRedWarning, @NonNull MaterialTextView tvSubTitle,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView txtCancel) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.checkbox = checkbox;
    this.ivRedWarning = ivRedWarning;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.txtCancel = txtCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; layout params come from the XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching is done separately and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountViewBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the exception can name the failing one.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so with two views absent only the
      // earlier one is reported.
      id = R.id.btnDeleteAccount;
      MaterialButton btnDeleteAccount = rootView.findViewById(id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.checkbox;
      MaterialCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivRedWarning;
      AppCompatImageView ivRedWarning = rootView.findViewById(id);
      if (ivRedWarning == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      MaterialTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      MaterialTextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type passes all six lookups and then
      // throws ClassCastException, not the missing-id message.
      return new DialogDeleteAccountViewBinding((ConstraintLayout) rootView, btnDeleteAccount,
          checkbox, ivRedWarning, tvSubTitle, tvTitle, txtCancel);
    }
    // Example: without txtCancel, id still holds R.id.txtCancel and its resource name is put into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
