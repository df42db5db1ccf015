/*
 * Inflates view_custom_edittext, or wraps an existing copy, and exposes typed references to its
 * root, a nested LinearLayout, a RelativeLayout, a Material text input layout with its edit text,
 * and an error TextView. Callers reach views through the public final fields. bind fills them once
 * and stops at the first ID it cannot find.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewCustomEdittextBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout borderView;

  /**
   * Taken from the root by cast, not by ID, so container and getRoot() are the same LinearLayout.
   * borderView is a separate view found by ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextInputLayout textLayout;

  private ViewCustomEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout borderView, @NonNull LinearLayout container,
      @NonNull RelativeLayout content, @NonNull TextInputEditText editText,
      @NonNull TextView errorTextView, @NonNull TextInputLayout textLayout) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.container = container;
    this.content = content;
    this.editText = editText;
    this.errorTextView = errorTextView;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come only from the layout itself and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Whether root is added depends on
    // attachToParent, and bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.view_custom_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomEdittextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.borderView;
      LinearLayout borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      // The cast comes after the borderView lookup, so a missing borderView is reported as a
      // missing ID even when the root type is also wrong. Otherwise a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      // Checked last, so it is reported only when all earlier views were found.
      id = R.id.textLayout;
      TextInputLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      return new ViewCustomEdittextBinding((LinearLayout) rootView, borderView, container, content,
          editText, errorTextView, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
