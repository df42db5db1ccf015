/*
 * Builds the object that holds the views of the forgot-password screen. The two static inflate
 * methods create the view tree from R.layout.fragment_forgot and pass it to bind. bind can also be
 * called directly on a tree that already exists. It looks up five child views by id and stores
 * them in final public fields of a new instance. It throws before construction if any lookup
 * fails, so every field of a returned instance is non-null and callers can read them without null
 * checks.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentForgotBinding implements ViewBinding {
  /**
   * The same object that was passed to bind. It is kept private and returned by getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnForgotPasswordSendEmail;

  @NonNull
  public final CustomTextInputEditText etxForgotPasswordEmail;

  @NonNull
  public final AppCompatImageView imgForgotBack;

  @NonNull
  public final AppCompatTextView txtForgotPassword;

  @NonNull
  public final AppCompatTextView txtForgotPasswordMessage;

  /**
   * Private, so instances come only from bind, after all five lookups have returned non-null
   * views.
   */
  private FragmentForgotBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnForgotPasswordSendEmail,
      @NonNull CustomTextInputEditText etxForgotPasswordEmail,
      @NonNull AppCompatImageView imgForgotBack, @NonNull AppCompatTextView txtForgotPassword,
      @NonNull AppCompatTextView txtForgotPasswordMessage) {
    this.rootView = rootView;
    this.btnForgotPasswordSendEmail = btnForgotPasswordSendEmail;
    this.etxForgotPasswordEmail = etxForgotPasswordEmail;
    this.imgForgotBack = imgForgotBack;
    this.txtForgotPassword = txtForgotPassword;
    this.txtForgotPasswordMessage = txtForgotPasswordMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and a false flag, so the root element's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout's own root and
    // not the parent. Attaching is done by hand on the next line. That line needs a non-null
    // parent whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in a fixed order and only the first one missing is reported. For example,
   * if etxForgotPasswordEmail and txtForgotPassword are both absent, the message names only
   * etxForgotPasswordEmail.
   */
  @NonNull
  public static FragmentForgotBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnForgotPasswordSendEmail;
      MaterialButton btnForgotPasswordSendEmail = rootView.findViewById(id);
      if (btnForgotPasswordSendEmail == null) {
        break missingId;
      }

      id = R.id.etxForgotPasswordEmail;
      CustomTextInputEditText etxForgotPasswordEmail = rootView.findViewById(id);
      if (etxForgotPasswordEmail == null) {
        break missingId;
      }

      id = R.id.imgForgotBack;
      AppCompatImageView imgForgotBack = rootView.findViewById(id);
      if (imgForgotBack == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      AppCompatTextView txtForgotPassword = rootView.findViewById(id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtForgotPasswordMessage;
      AppCompatTextView txtForgotPasswordMessage = rootView.findViewById(id);
      if (txtForgotPasswordMessage == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a ConstraintLayout
      // therefore gives a ClassCastException instead of the missing-view error.
      return new FragmentForgotBinding((ConstraintLayout) rootView, btnForgotPasswordSendEmail,
          etxForgotPasswordEmail, imgForgotBack, txtForgotPassword, txtForgotPasswordMessage);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
