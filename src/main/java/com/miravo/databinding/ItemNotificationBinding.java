package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * The type Item notification binding.
 */
public final class ItemNotificationBinding implements ViewBinding {
  /**
   * Root of item_notification. No field aliases it, so all four exposed views are children.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Chk notification.
   */
  @NonNull
  public final AppCompatCheckBox chkNotification;

  /**
   * The Txt action title.
   */
  @NonNull
  public final AppCompatTextView txtActionTitle;

  /**
   * The Txt header sub title.
   */
  @NonNull
  public final AppCompatTextView txtHeaderSubTitle;

  /**
   * The Txt header title.
   */
  @NonNull
  public final AppCompatTextView txtHeaderTitle;

  /**
   * Private, so instances exist only through bind, after each view was found.
   */
  private ItemNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox chkNotification, @NonNull AppCompatTextView txtActionTitle,
      @NonNull AppCompatTextView txtHeaderSubTitle, @NonNull AppCompatTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.chkNotification = chkNotification;
    this.txtActionTitle = txtActionTitle;
    this.txtHeaderSubTitle = txtHeaderSubTitle;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item notification binding.
   *
   * @param inflater the inflater
   * @return the item notification binding
   */
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item notification binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item notification binding
   */
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so inflate returns the item root. The parent must be non-null when attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item notification binding.
   *
   * @param rootView the root view
   * @return the item notification binding
   */
  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checked in order: checkbox, action title, subtitle, header title. The first null breaks out
    // with its id.
    missingId: {
      id = R.id.chkNotification;
      AppCompatCheckBox chkNotification = rootView.findViewById(id);
      if (chkNotification == null) {
        break missingId;
      }

      id = R.id.txtActionTitle;
      AppCompatTextView txtActionTitle = rootView.findViewById(id);
      if (txtActionTitle == null) {
        break missingId;
      }

      id = R.id.txtHeaderSubTitle;
      AppCompatTextView txtHeaderSubTitle = rootView.findViewById(id);
      if (txtHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      AppCompatTextView txtHeaderTitle = rootView.findViewById(id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups
      // passed.
      return new ItemNotificationBinding((RelativeLayout) rootView, chkNotification,
          txtActionTitle, txtHeaderSubTitle, txtHeaderTitle);
    }
    // Produces a name of the form package:id/txtHeaderTitle. getResourceName throws if the id is
    // not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
