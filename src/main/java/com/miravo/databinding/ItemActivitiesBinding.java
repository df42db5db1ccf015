/*
 * Binds the item_activities layout, a ConstraintLayout root with two guidelines, an image and a
 * text view, to public final fields. The root is also stored as constraintView, so bind casts it
 * first, before any lookup. bind then finds the four children in order and throws a
 * NullPointerException naming the first missing ID; otherwise the private constructor receives
 * them.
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

public final class ItemActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintView;

  /**
   * Guidelines only position other views and draw nothing, yet a missing one still makes bind
   * fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView imgActivity;

  @NonNull
  public final AppCompatTextView txtActivityName;

  private ItemActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AppCompatImageView imgActivity,
      @NonNull AppCompatTextView txtActivityName) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgActivity = imgActivity;
    this.txtActivityName = txtActivityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for the root's layout params. The root is attached by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitiesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before id is ever
      // assigned. id needs no initial value because every break comes after an assignment.
      ConstraintLayout constraintView = (ConstraintLayout) rootView;

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imgActivity;
      AppCompatImageView imgActivity = rootView.findViewById(id);
      if (imgActivity == null) {
        break missingId;
      }

      id = R.id.txtActivityName;
      AppCompatTextView txtActivityName = rootView.findViewById(id);
      if (txtActivityName == null) {
        break missingId;
      }

      // constraintView and the root argument are the same object, so getRoot and constraintView
      // never differ.
      return new ItemActivitiesBinding((ConstraintLayout) rootView, constraintView, guidelineEnd,
          guidelineStart, imgActivity, txtActivityName);
    }
    // The message names the first missing ID, for example "com.miravo:id/imgActivity".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
