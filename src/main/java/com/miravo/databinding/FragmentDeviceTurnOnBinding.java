/*
 * Holds the views of the fragment_device_turn_on layout: a ConstraintLayout root with a
 * MaterialButton, an image and two text views. inflate creates the tree and passes its root to
 * bind. bind looks up the four children in a fixed order and calls the private constructor only
 * once all are found. The first missing child is reported by a NullPointerException carrying its
 * resource name.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDeviceTurnOnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final AppCompatImageView ivTurnOn;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final AppCompatTextView lblTitle;

  private FragmentDeviceTurnOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatImageView ivTurnOn,
      @NonNull AppCompatTextView lblSubTitle, @NonNull AppCompatTextView lblTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivTurnOn = ivTurnOn;
    this.lblSubTitle = lblSubTitle;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceTurnOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so XML layout parameters on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceTurnOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root instead of the parent. A
    // manual addView then attaches it when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_device_turn_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceTurnOnBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block bypasses the return and reaches the throw below, with id set to the
    // failed lookup.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivTurnOn;
      AppCompatImageView ivTurnOn = rootView.findViewById(id);
      if (ivTurnOn == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a wrong root type surfaces only once
      // every child was found.
      return new FragmentDeviceTurnOnBinding((ConstraintLayout) rootView, btnContinue, ivTurnOn,
          lblSubTitle, lblTitle);
    }
    // Example: if btnContinue is present but ivTurnOn is not, id holds R.id.ivTurnOn and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
