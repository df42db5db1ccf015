/*
 * Wraps item_ra_saved, whose views are a title label and four images, including imgDelete and
 * imgEdit, inside a ConstraintLayout root. inflate creates the tree and passes it to bind. bind
 * finds each image and the label by id and returns the holder only when all five are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaSavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * imgDelete and imgEdit are plain image views; the binding attaches no listeners, so the code
   * that holds it must wire any click handling.
   */
  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final AppCompatImageView ivSquareView;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final TextView lblTitle;

  private ItemRaSavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView imgDelete,
      @NonNull AppCompatImageView imgEdit, @NonNull AppCompatImageView ivSquareView,
      @NonNull AppCompatImageView ivThumb, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.container = container;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.ivSquareView = ivSquareView;
    this.ivThumb = ivThumb;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view joins the parent below only when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ra_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaSavedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the error path after the block can name the view
    // that was not found.
    missingId: {
      // The root doubles as container without a lookup. If the root is not a ConstraintLayout, the
      // cast throws here before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = (AppCompatImageView) rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = (AppCompatImageView) rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      // For example, if ivSquareView and ivThumb are both absent, the break happens here and only
      // ivSquareView is named.
      id = R.id.ivSquareView;
      AppCompatImageView ivSquareView = (AppCompatImageView) rootView.findViewById(id);
      if (ivSquareView == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      AppCompatImageView ivThumb = (AppCompatImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = (TextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // All five lookups succeeded, so every public field is non-null, as the NonNull annotations
      // declare.
      return new ItemRaSavedBinding((ConstraintLayout) rootView, container, imgDelete, imgEdit,
          ivSquareView, ivThumb, lblTitle);
    }
    // The missing id becomes its "package:id/name" text, which is appended to the fixed prefix of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
