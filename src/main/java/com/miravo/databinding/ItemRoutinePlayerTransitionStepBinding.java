/*
 * Binds one transition-step item of the routine player. inflate expands
 * R.layout.item_routine_player_transition_step, and bind finds a step icon and a title text by id
 * and reuses the root as rootViews. bind throws with the resource name of whichever of the two
 * looked-up views is absent first.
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

public final class ItemRoutinePlayerTransitionStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivStepIcon;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout rootViews;

  @NonNull
  public final AppCompatTextView tvStepTitle;

  private ItemRoutinePlayerTransitionStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivStepIcon, @NonNull ConstraintLayout rootViews,
      @NonNull AppCompatTextView tvStepTitle) {
    this.rootView = rootView;
    this.ivStepIcon = ivStepIcon;
    this.rootViews = rootViews;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutinePlayerTransitionStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutinePlayerTransitionStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back. Attaching to parent is a separate, optional
    // step.
    View root = inflater.inflate(R.layout.item_routine_player_transition_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutinePlayerTransitionStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the title, so if both are missing, the icon's id is the one
      // reported.
      id = R.id.ivStepIcon;
      AppCompatImageView ivStepIcon = rootView.findViewById(id);
      if (ivStepIcon == null) {
        break missingId;
      }

      // Cast from the root, so it cannot be null. Only the two lookups can reach the throw.
      ConstraintLayout rootViews = (ConstraintLayout) rootView;

      id = R.id.tvStepTitle;
      AppCompatTextView tvStepTitle = rootView.findViewById(id);
      if (tvStepTitle == null) {
        break missingId;
      }

      return new ItemRoutinePlayerTransitionStepBinding((ConstraintLayout) rootView, ivStepIcon,
          rootViews, tvStepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
