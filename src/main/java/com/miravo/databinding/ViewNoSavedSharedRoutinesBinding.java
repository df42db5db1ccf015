/*
 * Holds typed references to the bookmark image and the two text views of the
 * view_no_saved_shared_routines layout. The one-argument inflate delegates to the three-argument
 * one with no parent. That overload inflates the layout and passes the root to bind, which finds
 * every child by id before creating the instance. If any child is absent, no instance is created
 * and a NullPointerException names the missing id.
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

public final class ViewNoSavedSharedRoutinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBookmarkIcon;

  @NonNull
  public final AppCompatTextView txtNoRoutines;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  private ViewNoSavedSharedRoutinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBookmarkIcon, @NonNull AppCompatTextView txtNoRoutines,
      @NonNull AppCompatTextView txtSubtitle) {
    this.rootView = rootView;
    this.imgBookmarkIcon = imgBookmarkIcon;
    this.txtNoRoutines = txtNoRoutines;
    this.txtSubtitle = txtSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoSavedSharedRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoSavedSharedRoutinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached even when a parent is given, so addView below is the only place the
    // root can join the parent.
    View root = inflater.inflate(R.layout.view_no_saved_shared_routines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoSavedSharedRoutinesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in the order image, title text, subtitle. id always holds the id being checked,
    // and that is what the error message reports after a break.
    missingId: {
      id = R.id.imgBookmarkIcon;
      AppCompatImageView imgBookmarkIcon = rootView.findViewById(id);
      if (imgBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.txtNoRoutines;
      AppCompatTextView txtNoRoutines = rootView.findViewById(id);
      if (txtNoRoutines == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      AppCompatTextView txtSubtitle = rootView.findViewById(id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ViewNoSavedSharedRoutinesBinding((ConstraintLayout) rootView, imgBookmarkIcon,
          txtNoRoutines, txtSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
