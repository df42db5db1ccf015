/*
 * Binds the fragment_edit_profile layout, whose root is a ScrollView, into twenty-two view fields.
 * These cover name, email and password inputs with their layouts and labels, a password Group,
 * action texts and divider views. inflate creates the layout and passes its root to bind. bind
 * then looks up each field by id in alphabetical order and calls the private constructor only when
 * all are found. A single absent view stops the lookups, and bind throws a NullPointerException
 * naming that id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etxEmail;

  @NonNull
  public final TextInputEditText etxName;

  @NonNull
  public final TextInputEditText etxPassword;

  /**
   * A ConstraintLayout helper: setting its visibility applies to every view it references, so it
   * can show or hide several views in one call.
   */
  @NonNull
  public final Group groupPasswordFields;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextInputLayout textLayoutName;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final AppCompatTextView txtDeleteAccount;

  @NonNull
  public final AppCompatTextView txtEditEmail;

  @NonNull
  public final AppCompatTextView txtEditPassword;

  @NonNull
  public final AppCompatTextView txtEmail;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPassword;

  @NonNull
  public final AppCompatTextView txtSave;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View viewDeleteACLine;

  @NonNull
  public final View viewDeleteLine;

  @NonNull
  public final View viewEmail;

  @NonNull
  public final View viewName;

  @NonNull
  public final View viewPassword;

  /**
   * Arguments follow the same order as bind's call. Many share a type, such as the seven
   * AppCompatTextView parameters from txtEditEmail through txtTitle. Swapping two of them would
   * still compile but bind the wrong views.
   */
  private FragmentEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etxEmail, @NonNull TextInputEditText etxName,
      @NonNull TextInputEditText etxPassword, @NonNull Group groupPasswordFields,
      @NonNull AppCompatImageView imgBack, @NonNull TextInputLayout textLayoutEmail,
      @NonNull TextInputLayout textLayoutName, @NonNull TextInputLayout textLayoutPassword,
      @NonNull AppCompatTextView txtDeleteAccount, @NonNull AppCompatTextView txtEditEmail,
      @NonNull AppCompatTextView txtEditPassword, @NonNull AppCompatTextView txtEmail,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPassword,
      @NonNull AppCompatTextView txtSave, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View viewDeleteACLine,
      @NonNull View viewDeleteLine, @NonNull View viewEmail, @NonNull View viewName,
      @NonNull View viewPassword) {
    this.rootView = rootView;
    this.etxEmail = etxEmail;
    this.etxName = etxName;
    this.etxPassword = etxPassword;
    this.groupPasswordFields = groupPasswordFields;
    this.imgBack = imgBack;
    this.textLayoutEmail = textLayoutEmail;
    this.textLayoutName = textLayoutName;
    this.textLayoutPassword = textLayoutPassword;
    this.txtDeleteAccount = txtDeleteAccount;
    this.txtEditEmail = txtEditEmail;
    this.txtEditPassword = txtEditPassword;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtPassword = txtPassword;
    this.txtSave = txtSave;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.viewDeleteACLine = viewDeleteACLine;
    this.viewDeleteLine = viewDeleteLine;
    this.viewEmail = viewEmail;
    this.viewName = viewName;
    this.viewPassword = viewPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ScrollView root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Twenty-two lookups run in the order below, and the first null ends them. A layout missing
    // only viewPassword therefore performs all twenty-two lookups before reporting it. If etxEmail
    // is also missing, the report names etxEmail after a single lookup.
    missingId: {
      id = R.id.etxEmail;
      TextInputEditText etxEmail = rootView.findViewById(id);
      if (etxEmail == null) {
        break missingId;
      }

      id = R.id.etxName;
      TextInputEditText etxName = rootView.findViewById(id);
      if (etxName == null) {
        break missingId;
      }

      id = R.id.etxPassword;
      TextInputEditText etxPassword = rootView.findViewById(id);
      if (etxPassword == null) {
        break missingId;
      }

      // The Group is found by id like any other child, so it must carry the groupPasswordFields id
      // in the layout.
      id = R.id.groupPasswordFields;
      Group groupPasswordFields = rootView.findViewById(id);
      if (groupPasswordFields == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.textLayoutEmail;
      TextInputLayout textLayoutEmail = rootView.findViewById(id);
      if (textLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textLayoutName;
      TextInputLayout textLayoutName = rootView.findViewById(id);
      if (textLayoutName == null) {
        break missingId;
      }

      id = R.id.textLayoutPassword;
      TextInputLayout textLayoutPassword = rootView.findViewById(id);
      if (textLayoutPassword == null) {
        break missingId;
      }

      // From here the AppCompatTextView lookups must each resolve to an AppCompatTextView.
      // findViewById infers its return type from the assignment, so a view of another class under
      // one of these ids fails with ClassCastException, not the missing-view exception.
      id = R.id.txtDeleteAccount;
      AppCompatTextView txtDeleteAccount = rootView.findViewById(id);
      if (txtDeleteAccount == null) {
        break missingId;
      }

      id = R.id.txtEditEmail;
      AppCompatTextView txtEditEmail = rootView.findViewById(id);
      if (txtEditEmail == null) {
        break missingId;
      }

      id = R.id.txtEditPassword;
      AppCompatTextView txtEditPassword = rootView.findViewById(id);
      if (txtEditPassword == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      AppCompatTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      AppCompatTextView txtPassword = rootView.findViewById(id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtSave;
      AppCompatTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The remaining five lookups take plain View, so any view class is accepted under these ids.
      id = R.id.viewDeleteACLine;
      View viewDeleteACLine = rootView.findViewById(id);
      if (viewDeleteACLine == null) {
        break missingId;
      }

      id = R.id.viewDeleteLine;
      View viewDeleteLine = rootView.findViewById(id);
      if (viewDeleteLine == null) {
        break missingId;
      }

      id = R.id.viewEmail;
      View viewEmail = rootView.findViewById(id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.viewName;
      View viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPassword;
      View viewPassword = rootView.findViewById(id);
      if (viewPassword == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every lookup. A root of another type with all
      // ids present throws ClassCastException at this point. If such a root also lacks an id, it
      // throws the missing-view NullPointerException first.
      return new FragmentEditProfileBinding((ScrollView) rootView, etxEmail, etxName, etxPassword,
          groupPasswordFields, imgBack, textLayoutEmail, textLayoutName, textLayoutPassword,
          txtDeleteAccount, txtEditEmail, txtEditPassword, txtEmail, txtName, txtPassword, txtSave,
          txtSubTitle, txtTitle, viewDeleteACLine, viewDeleteLine, viewEmail, viewName,
          viewPassword);
    }
    // id holds the resource id of the first view not found, turned into package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time instead of leaving a null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
