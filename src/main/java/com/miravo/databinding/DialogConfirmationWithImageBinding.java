/*
 * Binds dialog_confirmation_with_image, whose root is a CardView holding a header image, title,
 * subtitle and one OK button inside an inner ConstraintLayout. inflate builds the tree and bind
 * resolves each child by id into final fields. A missing child stops bind with a
 * NullPointerException that names it, so no half-filled binding is ever returned.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class DialogConfirmationWithImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnOk;

  /**
   * Inner layout found by id; unlike container it is not the root.
   */
  @NonNull
  public final ConstraintLayout childContainer;

  /**
   * Same CardView as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatImageView imgHeader;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogConfirmationWithImageBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnOk, @NonNull ConstraintLayout childContainer,
      @NonNull CardView container, @NonNull AppCompatImageView imgHeader,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.childContainer = childContainer;
    this.container = container;
    this.imgHeader = imgHeader;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout params come only from the layout XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens on the next
    // lines, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirmation_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationWithImageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it holds the id that came back null.
    int id;
    missingId: {
      id = R.id.btnOk;
      MaterialButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.childContainer;
      ConstraintLayout childContainer = rootView.findViewById(id);
      if (childContainer == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after btnOk and childContainer have
      // already been found.
      CardView container = (CardView) rootView;

      id = R.id.imgHeader;
      AppCompatImageView imgHeader = rootView.findViewById(id);
      if (imgHeader == null) {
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

      // The root appears twice, as rootView and as container, so both refer to one object.
      return new DialogConfirmationWithImageBinding((CardView) rootView, btnOk, childContainer,
          container, imgHeader, txtSubTitle, txtTitle);
    }
    // Example: without txtSubTitle in the tree, id is R.id.txtSubTitle and getResourceName turns
    // it into the text added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
