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

/**
 * The type Item garment detail binding.
 */
public final class ItemGarmentDetailBinding implements ViewBinding {
  /**
   * Root of item_garment_detail. It is the same view as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Container.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The Iv icon.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * The Lbl sub text.
   */
  @NonNull
  public final TextView lblSubText;

  /**
   * The Lbl title.
   */
  @NonNull
  public final TextView lblTitle;

  private ItemGarmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView lblSubText, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item garment detail binding.
   *
   * @param inflater the inflater
   * @return the item garment detail binding
   */
  @NonNull
  public static ItemGarmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item garment detail binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item garment detail binding
   */
  @NonNull
  public static ItemGarmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root. If attachToParent is true with a
    // null parent, addView fails.
    View root = inflater.inflate(R.layout.item_garment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item garment detail binding.
   *
   * @param rootView the root view
   * @return the item garment detail binding
   */
  @NonNull
  public static ItemGarmentDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports exactly the first
    // missing view.
    missingId: {
      // container is the root itself and is never null. A root of another type throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      return new ItemGarmentDetailBinding((ConstraintLayout) rootView, container, ivIcon,
          lblSubText, lblTitle);
    }
    // The name comes from the id that failed. For example, package:id/lblTitle when only the title
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
