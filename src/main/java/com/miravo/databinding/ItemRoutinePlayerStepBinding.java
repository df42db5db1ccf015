/*
 * Binds one routine-player step item. inflate expands R.layout.item_routine_player_step, and bind
 * resolves seven required children by id plus the root itself as rootViews. The children are a
 * background View, a step icon, a progress background image, a Guideline, and subtitle, timer and
 * title texts. bind either returns a full binding or throws, naming the first missing view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRoutinePlayerStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivStepIcon;

  @NonNull
  public final AppCompatImageView progressBG;

  /**
   * A ConstraintLayout Guideline, which findViewById finds by its id like any other child view.
   */
  @NonNull
  public final Guideline progressGuideline;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by searching.
   */
  @NonNull
  public final ConstraintLayout rootViews;

  @NonNull
  public final AppCompatTextView tvStepSubTitle;

  @NonNull
  public final AppCompatTextView tvStepTimer;

  @NonNull
  public final AppCompatTextView tvStepTitle;

  private ItemRoutinePlayerStepBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView ivStepIcon, @NonNull AppCompatImageView progressBG,
      @NonNull Guideline progressGuideline, @NonNull ConstraintLayout rootViews,
      @NonNull AppCompatTextView tvStepSubTitle, @NonNull AppCompatTextView tvStepTimer,
      @NonNull AppCompatTextView tvStepTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivStepIcon = ivStepIcon;
    this.progressBG = progressBG;
    this.progressGuideline = progressGuideline;
    this.rootViews = rootViews;
    this.tvStepSubTitle = tvStepSubTitle;
    this.tvStepTimer = tvStepTimer;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutinePlayerStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutinePlayerStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root. It is added to parent only when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_routine_player_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutinePlayerStepBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bgView, ivStepIcon, progressBG, progressGuideline, then the three texts. id
    // is set before each, so if both progressBG and tvStepTimer are missing, progressBG is the one
    // reported.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivStepIcon;
      AppCompatImageView ivStepIcon = rootView.findViewById(id);
      if (ivStepIcon == null) {
        break missingId;
      }

      id = R.id.progressBG;
      AppCompatImageView progressBG = rootView.findViewById(id);
      if (progressBG == null) {
        break missingId;
      }

      id = R.id.progressGuideline;
      Guideline progressGuideline = rootView.findViewById(id);
      if (progressGuideline == null) {
        break missingId;
      }

      // Taken from the root, so it needs no null check and does not change id.
      ConstraintLayout rootViews = (ConstraintLayout) rootView;

      id = R.id.tvStepSubTitle;
      AppCompatTextView tvStepSubTitle = rootView.findViewById(id);
      if (tvStepSubTitle == null) {
        break missingId;
      }

      id = R.id.tvStepTimer;
      AppCompatTextView tvStepTimer = rootView.findViewById(id);
      if (tvStepTimer == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      AppCompatTextView tvStepTitle = rootView.findViewById(id);
      if (tvStepTitle == null) {
        break missingId;
      }

      return new ItemRoutinePlayerStepBinding((ConstraintLayout) rootView, bgView, ivStepIcon,
          progressBG, progressGuideline, rootViews, tvStepSubTitle, tvStepTimer, tvStepTitle);
    }
    // Converts the numeric id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
