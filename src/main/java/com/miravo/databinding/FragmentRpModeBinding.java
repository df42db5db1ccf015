/*
 * Gives typed, non-null access to the views of the fragment_rp_mode layout. inflate hands the
 * layout's root to bind. bind treats the root as constraintLayout and looks up six children by id,
 * including a separate inner ConstraintLayout. The private constructor runs only when all six are
 * found; otherwise bind throws, naming the first id that was not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRpModeBinding implements ViewBinding {
  /**
   * rootView and constraintLayout end up as the same object, because bind takes both from the
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Here constraintView is a child found by id, not the root, so a layout without it fails to
   * bind.
   */
  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvRpMode;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentRpModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintView,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvRpMode,
      @NonNull AppCompatTextView tvErrorMsg, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintView = constraintView;
    this.ivBack = ivBack;
    this.rvRpMode = rvRpMode;
    this.tvErrorMsg = tvErrorMsg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRpModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRpModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attaching is always false here; actual
    // attachment happens just below.
    View root = inflater.inflate(R.layout.fragment_rp_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRpModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this label skips the return, so execution reaches the throw with id set to
    // the lookup that came back null.
    missingId: {
      // The root is cast and not searched for, so it needs no null check, but the cast throws
      // ClassCastException for any other root class.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintView;
      ConstraintLayout constraintView = rootView.findViewById(id);
      if (constraintView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvRpMode;
      // The RecyclerView is only located here; its adapter and layout manager are left for the
      // caller to set.
      RecyclerView rvRpMode = rootView.findViewById(id);
      if (rvRpMode == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      AppCompatTextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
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

      // The root is passed twice, once as rootView and once as constraintLayout, so getRoot and
      // the public field return the same view.
      return new FragmentRpModeBinding((ConstraintLayout) rootView, constraintLayout,
          constraintView, ivBack, rvRpMode, tvErrorMsg, tvSubTitle, tvTitle);
    }
    // The name comes from whichever id was assigned last before the break, which is always the
    // failing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
