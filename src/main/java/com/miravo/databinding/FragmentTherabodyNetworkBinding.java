/*
 * Binds the fragment_therabody_network layout, whose root is a ScrollView, to fourteen typed child
 * views. Among them are a phone number field, a spinner, a country code label, an error label and
 * a send button. Either inflate overload creates the tree and calls bind. bind looks up each ID in
 * declaration order, keeps every hit in a local and builds the binding only when all fourteen are
 * present. The first missing ID ends the search, so later IDs go unchecked and only one missing
 * view is reported per failure.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentTherabodyNetworkBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the tree, kept private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final ConstraintLayout constraintNumber;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by ID. Looking it up here only
   * checks that the helper exists, not the views it refers to.
   */
  @NonNull
  public final Group countryGroup;

  @NonNull
  public final CustomTextInputEditText etxPhoneNumber;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * rootConstraint is a separate child found by ID, not the root; the root of this layout is the
   * ScrollView in rootView.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final AppCompatSpinner spDiscountAmount;

  @NonNull
  public final AppCompatTextView txtCountryCode;

  @NonNull
  public final TextView txtDiscountAmount;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentTherabodyNetworkBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSendCode, @NonNull ConstraintLayout constraintNumber,
      @NonNull Group countryGroup, @NonNull CustomTextInputEditText etxPhoneNumber,
      @NonNull ImageView imageView, @NonNull AppCompatImageView imgArrow,
      @NonNull AppCompatImageView imgBack, @NonNull ConstraintLayout rootConstraint,
      @NonNull AppCompatSpinner spDiscountAmount, @NonNull AppCompatTextView txtCountryCode,
      @NonNull TextView txtDiscountAmount, @NonNull AppCompatTextView txtError,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.constraintNumber = constraintNumber;
    this.countryGroup = countryGroup;
    this.etxPhoneNumber = etxPhoneNumber;
    this.imageView = imageView;
    this.imgArrow = imgArrow;
    this.imgBack = imgBack;
    this.rootConstraint = rootConstraint;
    this.spDiscountAmount = spDiscountAmount;
    this.txtCountryCode = txtCountryCode;
    this.txtDiscountAmount = txtDiscountAmount;
    this.txtError = txtError;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTherabodyNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that inflates with no parent and no attachment. The root comes back detached, and
    // adding it to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTherabodyNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater only uses parent for layout params. When
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_therabody_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTherabodyNetworkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnSendCode;
      MaterialButton btnSendCode = rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.constraintNumber;
      ConstraintLayout constraintNumber = rootView.findViewById(id);
      if (constraintNumber == null) {
        break missingId;
      }

      id = R.id.countryGroup;
      Group countryGroup = rootView.findViewById(id);
      if (countryGroup == null) {
        break missingId;
      }

      id = R.id.etxPhoneNumber;
      // CustomTextInputEditText is an app widget; the lookup only requires that the view with this
      // ID is that class or a subclass.
      CustomTextInputEditText etxPhoneNumber = rootView.findViewById(id);
      if (etxPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      AppCompatImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rootConstraint;
      ConstraintLayout rootConstraint = rootView.findViewById(id);
      if (rootConstraint == null) {
        break missingId;
      }

      id = R.id.spDiscountAmount;
      AppCompatSpinner spDiscountAmount = rootView.findViewById(id);
      if (spDiscountAmount == null) {
        break missingId;
      }

      id = R.id.txtCountryCode;
      AppCompatTextView txtCountryCode = rootView.findViewById(id);
      if (txtCountryCode == null) {
        break missingId;
      }

      id = R.id.txtDiscountAmount;
      // Declared as a plain TextView, so any TextView subclass in the layout satisfies the
      // assignment.
      TextView txtDiscountAmount = rootView.findViewById(id);
      if (txtDiscountAmount == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = rootView.findViewById(id);
      if (txtError == null) {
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

      // The cast to ScrollView runs only after all lookups pass; if the root is some other class,
      // this line throws ClassCastException.
      return new FragmentTherabodyNetworkBinding((ScrollView) rootView, btnSendCode,
          constraintNumber, countryGroup, etxPhoneNumber, imageView, imgArrow, imgBack,
          rootConstraint, spDiscountAmount, txtCountryCode, txtDiscountAmount, txtError, txtSubTitle,
          txtTitle);
    }
    // id still holds the ID whose lookup failed, so the message names that exact view, for example
    // "com.miravo:id/txtError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
