/*
 * Wraps the small item_ra_rp_detail layout: an image plus title and subtitle labels inside a
 * ConstraintLayout root. inflate produces the view tree, and bind checks for the three children by
 * id before building the typed holder. A missing child ends binding with a NullPointerException
 * naming it.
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

public final class ItemRaRpDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the root itself, assigned in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivItem;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  private ItemRaRpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivItem,
      @NonNull TextView lblSubText, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivItem = ivItem;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaRpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaRpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; when attachToParent is true it is added to parent
    // below, which must then be non-null.
    View root = inflater.inflate(R.layout.item_ra_rp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaRpDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only three children are looked up, in the order ivItem, lblSubText, lblTitle, and the
      // first one missing decides the message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivItem;
      AppCompatImageView ivItem = (AppCompatImageView) rootView.findViewById(id);
      if (ivItem == null) {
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

      // The root is cast once more for rootView, giving two fields that hold one object.
      return new ItemRaRpDetailBinding((ConstraintLayout) rootView, container, ivItem, lblSubText,
          lblTitle);
    }
    // For example, a layout with no lblTitle produces a message ending in its
    // "package:id/lblTitle" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
