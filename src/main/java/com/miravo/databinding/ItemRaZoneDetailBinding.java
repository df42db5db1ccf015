/*
 * Binds one zone-detail item layout. inflate expands R.layout.item_ra_zone_detail, and bind
 * exposes the root as container plus an image and two text views found by id. A missing image or
 * text view makes bind throw with that view's resource name.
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

public final class ItemRaZoneDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns the root itself, so container and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivItem;

  /**
   * Declared as a plain TextView, so any TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  private ItemRaZoneDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemRaZoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaZoneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ra_zone_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaZoneDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast from the root, so this cannot be null and needs no id check. A root of another type
      // throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups go image, subtitle, then title. id always holds the current one, so the throw
      // names the first absent view.
      id = R.id.ivItem;
      AppCompatImageView ivItem = rootView.findViewById(id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.lblSubText;
      TextView lblSubText = rootView.findViewById(id);
      if (lblSubText == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      return new ItemRaZoneDetailBinding((ConstraintLayout) rootView, container, ivItem,
          lblSubText, lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
