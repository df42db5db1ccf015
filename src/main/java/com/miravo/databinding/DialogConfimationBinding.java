/*
 * Binds the dialog_confimation layout, giving typed access to a title, a message, positive and
 * negative MaterialButtons and a progress area. inflate builds the tree and bind resolves each
 * child by id. bind walks the ids in a fixed order and stops at the first one not found. The root
 * FrameLayout doubles as the container field.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class DialogConfimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  /**
   * Same object as rootView; it is filled from the root cast in bind, not from a lookup.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Found by id under the root, so unlike container it is a separate view from the root.
   */
  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogConfimationBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull FrameLayout container, @NonNull ConstraintLayout rlProgressMain,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.container = container;
    this.rlProgressMain = rlProgressMain;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so addView can be called explicitly below; the parent only lends layout
    // params. A null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfimationBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id so the failure path can report it.
    int id;
    missingId: {
      id = R.id.btnNegative;
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // No lookup is needed for the root. If it is not a FrameLayout, ClassCastException is thrown
      // here after both button lookups have passed.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the new binding is
      // set.
      return new DialogConfimationBinding((FrameLayout) rootView, btnNegative, btnPositive,
          container, rlProgressMain, tvMsg, tvTitle);
    }
    // Example: if btnPositive is absent, id equals R.id.btnPositive and its resource name ends the
    // message "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
