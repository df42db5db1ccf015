/*
 * Binds the view_password_validate layout, exposing three image views, three text views and the
 * layout's root. Creation follows one path: inflate builds the layout, bind resolves each child by
 * id, and the private constructor stores the results in final fields. The constraintView field is
 * the root itself, not a separate child, so constraintView and getRoot always return the same
 * object. The class holds no logic beyond finding and keeping these views.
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

public final class ViewPasswordValidateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final AppCompatImageView imgMinimumChar;

  @NonNull
  public final AppCompatImageView imgMinimumNumber;

  @NonNull
  public final AppCompatImageView imgMinimumUpper;

  @NonNull
  public final AppCompatTextView textMinimumChar;

  @NonNull
  public final AppCompatTextView textMinimumNumber;

  @NonNull
  public final AppCompatTextView textMinimumUpper;

  private ViewPasswordValidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintView, @NonNull AppCompatImageView imgMinimumChar,
      @NonNull AppCompatImageView imgMinimumNumber, @NonNull AppCompatImageView imgMinimumUpper,
      @NonNull AppCompatTextView textMinimumChar, @NonNull AppCompatTextView textMinimumNumber,
      @NonNull AppCompatTextView textMinimumUpper) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.imgMinimumChar = imgMinimumChar;
    this.imgMinimumNumber = imgMinimumNumber;
    this.imgMinimumUpper = imgMinimumUpper;
    this.textMinimumChar = textMinimumChar;
    this.textMinimumNumber = textMinimumNumber;
    this.textMinimumUpper = textMinimumUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through an explicit addView. With attachToParent false, the caller
    // gets a root that has parent-based layout params but no parent yet.
    View root = inflater.inflate(R.layout.view_password_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordValidateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is done for constraintView: the root is cast and reused, so it cannot be
      // missing. A root of another type throws ClassCastException before any child is checked.
      ConstraintLayout constraintView = (ConstraintLayout) rootView;

      // Suppose imgMinimumChar is present but imgMinimumNumber is absent. The block then breaks at
      // the second check with id equal to R.id.imgMinimumNumber, and that name goes into the
      // exception.
      id = R.id.imgMinimumChar;
      AppCompatImageView imgMinimumChar = rootView.findViewById(id);
      if (imgMinimumChar == null) {
        break missingId;
      }

      id = R.id.imgMinimumNumber;
      AppCompatImageView imgMinimumNumber = rootView.findViewById(id);
      if (imgMinimumNumber == null) {
        break missingId;
      }

      id = R.id.imgMinimumUpper;
      AppCompatImageView imgMinimumUpper = rootView.findViewById(id);
      if (imgMinimumUpper == null) {
        break missingId;
      }

      id = R.id.textMinimumChar;
      AppCompatTextView textMinimumChar = rootView.findViewById(id);
      if (textMinimumChar == null) {
        break missingId;
      }

      id = R.id.textMinimumNumber;
      AppCompatTextView textMinimumNumber = rootView.findViewById(id);
      if (textMinimumNumber == null) {
        break missingId;
      }

      id = R.id.textMinimumUpper;
      AppCompatTextView textMinimumUpper = rootView.findViewById(id);
      if (textMinimumUpper == null) {
        break missingId;
      }

      // rootView and constraintView are passed as the same object, so the stored root and the
      // constraintView field refer to one view.
      return new ViewPasswordValidateBinding((ConstraintLayout) rootView, constraintView,
          imgMinimumChar, imgMinimumNumber, imgMinimumUpper, textMinimumChar, textMinimumNumber,
          textMinimumUpper);
    }
    // Reached only by a break, so an instance is never built with some children missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
