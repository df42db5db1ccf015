/*
 * Wraps item_ra_mode, whose views include an icon, an expand image, title and subtitle labels,
 * bleContainer, nonBleContainer, a LinearLayout and a plain view. inflate and bind together
 * produce an instance only when all eight looked-up children exist under the root; container is
 * the root itself. The binding sets no state on these views. Callers drive content and visibility
 * through the public fields after binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bleContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ConstraintLayout nonBleContainer;

  @NonNull
  public final LinearLayout nonBleLayout;

  /**
   * The field is typed as a plain View, so a caller needs a cast for any subclass method. bind
   * only checks that a view with R.id.view exists.
   */
  @NonNull
  public final View view;

  private ItemRaModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bleContainer, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivExpand, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView lblSubText, @NonNull TextView lblTitle,
      @NonNull ConstraintLayout nonBleContainer, @NonNull LinearLayout nonBleLayout,
      @NonNull View view) {
    this.rootView = rootView;
    this.bleContainer = bleContainer;
    this.container = container;
    this.ivExpand = ivExpand;
    this.ivIcon = ivIcon;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
    this.nonBleContainer = nonBleContainer;
    this.nonBleLayout = nonBleLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params, and the caller adds the
    // returned root where needed. With it true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ra_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaModeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id holding the missing view's id. Nothing
    // after the block runs on success, because the block ends in a return.
    missingId: {
      // bleContainer is looked up first, so a layout that lacks both it and ivIcon reports
      // bleContainer.
      id = R.id.bleContainer;
      ConstraintLayout bleContainer = (ConstraintLayout) rootView.findViewById(id);
      if (bleContainer == null) {
        break missingId;
      }

      // container needs no lookup or null check because it is the root; the cast fails with
      // ClassCastException if the root is another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = (AppCompatImageView) rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lblSubText;
      TextView lblSubText = (TextView) rootView.findViewById(id);
      if (lblSubText == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = (TextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.nonBleContainer;
      ConstraintLayout nonBleContainer = (ConstraintLayout) rootView.findViewById(id);
      if (nonBleContainer == null) {
        break missingId;
      }

      id = R.id.nonBleLayout;
      LinearLayout nonBleLayout = (LinearLayout) rootView.findViewById(id);
      if (nonBleLayout == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns the first match, so a
      // duplicate id binds whichever view comes first in that search.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // All ten references are stored once and never reassigned, so the binding keeps pointing at
      // these views for its lifetime.
      return new ItemRaModeBinding((ConstraintLayout) rootView, bleContainer, container, ivExpand,
          ivIcon, lblSubText, lblTitle, nonBleContainer, nonBleLayout, view);
    }
    // For example, a missing nonBleLayout leaves id at R.id.nonBleLayout, and the message ends in
    // "id/nonBleLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
