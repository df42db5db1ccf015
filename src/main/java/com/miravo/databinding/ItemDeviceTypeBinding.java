/*
 * Binds the item_device_type layout to typed fields for its ConstraintLayout root and three child
 * views. The inflate overloads create the tree and call bind, which reuses the root as container
 * and looks up the other three views by ID. The binding is returned only if all three are found.
 * Otherwise bind throws a NullPointerException naming the first missing ID.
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

public final class ItemDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the same object as rootView, since bind assigns the root itself to it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  private ItemDeviceTypeBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attachToRoot false makes inflate return the root
    // that bind needs. A true attachToParent requires a non-null parent for the addView.
    View root = inflater.inflate(R.layout.item_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTypeBinding bind(@NonNull View rootView) {
    int id;
    // The first statement in the block assigns no ID, but every break comes after an assignment to
    // id, so id is still defined at the throw.
    missingId: {
      // The root layout itself serves as container.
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

      // Passing the cast root twice makes getRoot and container return the same view.
      return new ItemDeviceTypeBinding((ConstraintLayout) rootView, container, ivIcon, lblSubText,
          lblTitle);
    }
    // The message names the first of ivIcon, lblSubText and lblTitle that was not found, in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
