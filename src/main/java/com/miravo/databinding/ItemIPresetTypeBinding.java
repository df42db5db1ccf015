package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * The type Item i preset type binding.
 */
public final class ItemIPresetTypeBinding implements ViewBinding {
  /**
   * Root of item_i_preset_type. The same view is also exposed as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Container.
   */
  @NonNull
  public final ConstraintLayout container;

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

  private ItemIPresetTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView lblSubText,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.container = container;
    this.lblSubText = lblSubText;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item i preset type binding.
   *
   * @param inflater the inflater
   * @return the item i preset type binding
   */
  @NonNull
  public static ItemIPresetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item i preset type binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item i preset type binding
   */
  @NonNull
  public static ItemIPresetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the item root. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_i_preset_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item i preset type binding.
   *
   * @param rootView the root view
   * @return the item i preset type binding
   */
  @NonNull
  public static ItemIPresetTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as container, so it is never missing. A non-ConstraintLayout root throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // Only reached when both labels were found, so every field is non-null.
      return new ItemIPresetTypeBinding((ConstraintLayout) rootView, container, lblSubText,
          lblTitle);
    }
    // The message names the first missing label: lblSubText is checked before lblTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
