/*
 * Binds the item_attachments layout to an object holding its RelativeLayout root and six child
 * views as typed fields. The inflate overloads create the tree and hand the root to bind, which
 * looks up each child in turn. The object is built only when every lookup succeeds. A failed
 * lookup ends the search with a NullPointerException naming the missing ID.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkAttachment;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so any kind of view with this ID is accepted. Only its absence can fail
   * the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  private ItemAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox chkAttachment, @NonNull ConstraintLayout container,
      @NonNull View dividerView, @NonNull AppCompatImageView ivIcon, @NonNull TextView lblSubText,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.chkAttachment = chkAttachment;
    this.container = container;
    this.dividerView = dividerView;
    this.ivIcon = ivIcon;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root needed by bind, while the
    // parent still shapes the root's layout params. Attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.item_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the first missing view. The
    // check order decides which one is reported when several are absent.
    missingId: {
      id = R.id.chkAttachment;
      // The lookup result is cast to the declared type. A view with this ID that is not an
      // AppCompatCheckBox throws ClassCastException here.
      AppCompatCheckBox chkAttachment = rootView.findViewById(id);
      if (chkAttachment == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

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

      // All six children were found, but the cast still throws if the root handed to bind is not a
      // RelativeLayout.
      return new ItemAttachmentsBinding((RelativeLayout) rootView, chkAttachment, container,
          dividerView, ivIcon, lblSubText, lblTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
