/*
 * Connects the item_attachment_detail layout to a holder with typed fields for its RelativeLayout
 * root and seven child views. The inflate overloads build the tree and call bind, and bind
 * resolves each child by ID in a fixed order. The instance is built only after every lookup
 * succeeds. The first missing view stops the search, and bind throws a NullPointerException
 * carrying that view's resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemAttachmentDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView lblLevel;

  @NonNull
  public final TextView lblLevelValue;

  @NonNull
  public final TextView lblSubText;

  @NonNull
  public final TextView lblTitle;

  /**
   * Declared as LinearLayout, so the view with this ID must be a LinearLayout or a subclass of it,
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout lyLevelContainer;

  private ItemAttachmentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView lblLevel, @NonNull TextView lblLevelValue, @NonNull TextView lblSubText,
      @NonNull TextView lblTitle, @NonNull LinearLayout lyLevelContainer) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.lblLevel = lblLevel;
    this.lblLevelValue = lblLevelValue;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
    this.lyLevelContainer = lyLevelContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false makes inflate
    // return the root itself. The addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_attachment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and its descendants. If an ID occurs more than once, the
    // first match found is bound.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lblLevel;
      TextView lblLevel = rootView.findViewById(id);
      if (lblLevel == null) {
        break missingId;
      }

      id = R.id.lblLevelValue;
      TextView lblLevelValue = rootView.findViewById(id);
      if (lblLevelValue == null) {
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

      id = R.id.lyLevelContainer;
      LinearLayout lyLevelContainer = rootView.findViewById(id);
      if (lyLevelContainer == null) {
        break missingId;
      }

      // Reaching this line means all seven children were found. The cast fails if the root is not
      // a RelativeLayout.
      return new ItemAttachmentDetailBinding((RelativeLayout) rootView, container, ivIcon, lblLevel,
          lblLevelValue, lblSubText, lblTitle, lyLevelContainer);
    }
    // id still holds the ID that failed, so the message names only the first missing view, for
    // example one ending in id/lblLevelValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
