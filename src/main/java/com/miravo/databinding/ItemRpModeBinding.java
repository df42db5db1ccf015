/*
 * Binds one RP mode item. inflate expands R.layout.item_rp_mode. bind finds an inner
 * ConstraintLayout, a radio button, and title and subtitle texts by id, and exposes the root as
 * container. If any of the four looked-up views is missing, bind throws with its resource name.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRpModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id inside the root, unlike container, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Found by id like the text views, so a layout without it fails bind.
   */
  @NonNull
  public final AppCompatRadioButton radioDefault;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemRpModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintView, @NonNull ConstraintLayout container,
      @NonNull AppCompatRadioButton radioDefault, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.container = container;
    this.radioDefault = radioDefault;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRpModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRpModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root. With attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_rp_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRpModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run constraintView, radioDefault, tvSubTitle, then tvTitle, with id set before each,
    // so the throw reports the first view not found.
    missingId: {
      id = R.id.constraintView;
      ConstraintLayout constraintView = rootView.findViewById(id);
      if (constraintView == null) {
        break missingId;
      }

      // Cast from the root, so it needs no lookup or null check and leaves id unchanged.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.radioDefault;
      AppCompatRadioButton radioDefault = rootView.findViewById(id);
      if (radioDefault == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRpModeBinding((ConstraintLayout) rootView, constraintView, container,
          radioDefault, tvSubTitle, tvTitle);
    }
    // The resource name, not the raw int, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
