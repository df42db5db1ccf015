/*
 * Gives typed access to the views of the fragment_preset_ftu layout. Either inflate method hands
 * the new root to bind, and bind also accepts a root inflated elsewhere. bind finds each required
 * child by id in a fixed order and builds the object only once every lookup succeeds. Otherwise it
 * throws, naming the first id it could not find.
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

public final class FragmentPresetFtuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLetsGetStart;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ConstraintLayout rlContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rlContaisner;

  @NonNull
  public final View view;

  @NonNull
  public final View viewHeight;

  /**
   * Only bind calls this, and only after every lookup returned non-null.
   */
  private FragmentPresetFtuBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLetsGetStart, @NonNull AppCompatImageView imgCenter,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView lblSubTitle,
      @NonNull TextView lblTitle, @NonNull ConstraintLayout rlContainer,
      @NonNull ConstraintLayout rlContaisner, @NonNull View view, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnLetsGetStart = btnLetsGetStart;
    this.imgCenter = imgCenter;
    this.ivBack = ivBack;
    this.lblSubTitle = lblSubTitle;
    this.lblTitle = lblTitle;
    this.rlContainer = rlContainer;
    this.rlContaisner = rlContaisner;
    this.view = view;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetFtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetFtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the step below, since attachToRoot is false here.
    View root = inflater.inflate(R.layout.fragment_preset_ftu, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetFtuBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a break leaves the block this still holds the
    // id that failed. For example, a missing ivBack leaves R.id.ivBack for the message below.
    int id;
    missingId: {
      id = R.id.btnLetsGetStart;
      MaterialButton btnLetsGetStart = rootView.findViewById(id);
      if (btnLetsGetStart == null) {
        break missingId;
      }

      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      ConstraintLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // ConstraintLayout.
      ConstraintLayout rlContaisner = (ConstraintLayout) rootView;

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentPresetFtuBinding((ConstraintLayout) rootView, btnLetsGetStart, imgCenter,
          ivBack, lblSubTitle, lblTitle, rlContainer, rlContaisner, view, viewHeight);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
