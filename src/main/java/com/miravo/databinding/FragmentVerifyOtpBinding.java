/*
 * Binds the fragment_verify_otp layout, rooted in a ScrollView, to eight required child views: a
 * confirm button, an OtpTextView, a back image and five text views. inflate builds the tree from
 * the layout resource and passes it to bind. bind resolves the IDs in a fixed sequence and builds
 * the binding through the private constructor once every view is found. A missing view stops the
 * sequence and becomes a NullPointerException carrying the resource name of the ID being looked
 * up. The views are public final fields, so callers read them directly and cannot swap them.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.otpview.OtpTextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnConfirmAccount;

  @NonNull
  public final OtpTextView confirmOtpView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView txtConfirmYourAccountGetText;

  @NonNull
  public final AppCompatTextView txtConfirmYourAccountMessage;

  @NonNull
  public final AppCompatTextView txtConfirmationCodeError;

  @NonNull
  public final AppCompatTextView txtSendAgain;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so an instance exists only after bind has found every view, and none of these fields
   * is null.
   */
  private FragmentVerifyOtpBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnConfirmAccount, @NonNull OtpTextView confirmOtpView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView txtConfirmYourAccountGetText,
      @NonNull AppCompatTextView txtConfirmYourAccountMessage,
      @NonNull AppCompatTextView txtConfirmationCodeError, @NonNull AppCompatTextView txtSendAgain,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnConfirmAccount = btnConfirmAccount;
    this.confirmOtpView = confirmOtpView;
    this.imgBack = imgBack;
    this.txtConfirmYourAccountGetText = txtConfirmYourAccountGetText;
    this.txtConfirmYourAccountMessage = txtConfirmYourAccountMessage;
    this.txtConfirmationCodeError = txtConfirmationCodeError;
    this.txtSendAgain = txtSendAgain;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps attachment inside this
    // method; with attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyOtpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // id is assigned before each lookup, so whichever lookup breaks out leaves its own ID for the
    // message below.
    missingId: {
      id = R.id.btnConfirmAccount;
      MaterialButton btnConfirmAccount = rootView.findViewById(id);
      if (btnConfirmAccount == null) {
        break missingId;
      }

      id = R.id.confirmOtpView;
      // OtpTextView is an app widget. A view with this ID but of an unrelated class fails the
      // assignment with ClassCastException instead of breaking out.
      OtpTextView confirmOtpView = rootView.findViewById(id);
      if (confirmOtpView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.txtConfirmYourAccountGetText;
      AppCompatTextView txtConfirmYourAccountGetText = rootView.findViewById(id);
      if (txtConfirmYourAccountGetText == null) {
        break missingId;
      }

      id = R.id.txtConfirmYourAccountMessage;
      AppCompatTextView txtConfirmYourAccountMessage = rootView.findViewById(id);
      if (txtConfirmYourAccountMessage == null) {
        break missingId;
      }

      id = R.id.txtConfirmationCodeError;
      AppCompatTextView txtConfirmationCodeError = rootView.findViewById(id);
      if (txtConfirmationCodeError == null) {
        break missingId;
      }

      id = R.id.txtSendAgain;
      AppCompatTextView txtSendAgain = rootView.findViewById(id);
      if (txtSendAgain == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only with all eight views non-null. The ScrollView cast happens last, so a wrong
      // root type is reported only after every child lookup has succeeded.
      return new FragmentVerifyOtpBinding((ScrollView) rootView, btnConfirmAccount, confirmOtpView,
          imgBack, txtConfirmYourAccountGetText, txtConfirmYourAccountMessage,
          txtConfirmationCodeError, txtSendAgain, txtTitle);
    }
    // getResourceName gives the full name, for example "com.miravo:id/confirmOtpView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
