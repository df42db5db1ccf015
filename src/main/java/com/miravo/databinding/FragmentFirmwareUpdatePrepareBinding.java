/*
 * Wraps the fragment_firmware_update_prepare layout, whose root is a ConstraintLayout, and exposes
 * a MaterialButton, an AppCompatImageView, two text views and containerView. containerView is not
 * looked up by id. bind assigns it the root view itself, so containerView and getRoot() return the
 * same object. Four ids are looked up, and if any is missing, bind throws instead of returning.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFirmwareUpdatePrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartUpdate;

  /**
   * The same object as rootView, made reachable as a public field instead of through getRoot.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentFirmwareUpdatePrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartUpdate, @NonNull ConstraintLayout containerView,
      @NonNull AppCompatImageView ivInfo, @NonNull TextView tvBody,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnStartUpdate = btnStartUpdate;
    this.containerView = containerView;
    this.ivInfo = ivInfo;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdatePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdatePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root rather than the parent
    // LayoutInflater would return for attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_firmware_update_prepare, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdatePrepareBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // btnStartUpdate is checked first. If it is missing, id is R.id.btnStartUpdate, and the root
      // cast that follows never runs.
      id = R.id.btnStartUpdate;
      MaterialButton btnStartUpdate = rootView.findViewById(id);
      if (btnStartUpdate == null) {
        break missingId;
      }

      // The container view is the root layout itself.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // Because the root is cast before this lookup, a root that is not a ConstraintLayout fails
      // with ClassCastException even if ivInfo, tvBody or tvTitle are also missing. Only
      // btnStartUpdate is checked before that cast.
      id = R.id.ivInfo;
      AppCompatImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once, already cast, as
      // containerView.
      return new FragmentFirmwareUpdatePrepareBinding((ConstraintLayout) rootView, btnStartUpdate,
          containerView, ivInfo, tvBody, tvTitle);
    }
    // id names the lookup that failed, since each break happens right after id is set for that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
