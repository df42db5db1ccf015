/*
 * Binds the fragment_confirm_account layout, a ScrollView holding an image and three text views,
 * to final fields. inflate creates the tree and delegates to bind. bind fetches the four children
 * in declaration order and stops at the first one that is absent. The private constructor is
 * reached only when every child exists, so callers may use any field without a null check.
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

public final class FragmentConfirmAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView imgConfirmBack;

  @NonNull
  public final AppCompatTextView txtConfirmYourAccount;

  @NonNull
  public final AppCompatTextView txtConfirmYourAccountGetEmail;

  @NonNull
  public final AppCompatTextView txtConfirmYourAccountMessage;

  private FragmentConfirmAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView imgConfirmBack,
      @NonNull AppCompatTextView txtConfirmYourAccount,
      @NonNull AppCompatTextView txtConfirmYourAccountGetEmail,
      @NonNull AppCompatTextView txtConfirmYourAccountMessage) {
    this.rootView = rootView;
    this.imgConfirmBack = imgConfirmBack;
    this.txtConfirmYourAccount = txtConfirmYourAccount;
    this.txtConfirmYourAccountGetEmail = txtConfirmYourAccountGetEmail;
    this.txtConfirmYourAccountMessage = txtConfirmYourAccountMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment. The returned binding's root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root and not the parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_confirm_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor call and jumps to the error path.
    // id still holds the last ID that was tried.
    missingId: {
      id = R.id.imgConfirmBack;
      AppCompatImageView imgConfirmBack = rootView.findViewById(id);
      if (imgConfirmBack == null) {
        break missingId;
      }

      id = R.id.txtConfirmYourAccount;
      AppCompatTextView txtConfirmYourAccount = rootView.findViewById(id);
      if (txtConfirmYourAccount == null) {
        break missingId;
      }

      id = R.id.txtConfirmYourAccountGetEmail;
      AppCompatTextView txtConfirmYourAccountGetEmail = rootView.findViewById(id);
      if (txtConfirmYourAccountGetEmail == null) {
        break missingId;
      }

      id = R.id.txtConfirmYourAccountMessage;
      AppCompatTextView txtConfirmYourAccountMessage = rootView.findViewById(id);
      if (txtConfirmYourAccountMessage == null) {
        break missingId;
      }

      // The root cast to ScrollView happens here, after the lookups. A root of a different type
      // therefore fails only once all four children were found.
      return new FragmentConfirmAccountBinding((ScrollView) rootView, imgConfirmBack,
          txtConfirmYourAccount, txtConfirmYourAccountGetEmail, txtConfirmYourAccountMessage);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
