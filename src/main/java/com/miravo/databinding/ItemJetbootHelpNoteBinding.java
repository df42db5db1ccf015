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

/**
 * The type Item jetboot help note binding.
 */
public final class ItemJetbootHelpNoteBinding implements ViewBinding {
  /**
   * Root of item_jetboot_help_note. rootViews refers to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Iv point.
   */
  @NonNull
  public final AppCompatImageView ivPoint;

  /**
   * The Constraint root views.
   */
  @NonNull
  public final ConstraintLayout rootViews;

  /**
   * The Txt title.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemJetbootHelpNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPoint, @NonNull ConstraintLayout rootViews,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.rootViews = rootViews;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item jetboot help note binding.
   *
   * @param inflater the inflater
   * @return the item jetboot help note binding
   */
  @NonNull
  public static ItemJetbootHelpNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item jetboot help note binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item jetboot help note binding
   */
  @NonNull
  public static ItemJetbootHelpNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item root. Attaching happens only through addView,
    // which needs a parent.
    View root = inflater.inflate(R.layout.item_jetboot_help_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item jetboot help note binding.
   *
   * @param rootView the root view
   * @return the item jetboot help note binding
   */
  @NonNull
  public static ItemJetbootHelpNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivPoint is searched first, so when both it and txtTitle are absent, the message names
      // ivPoint.
      id = R.id.ivPoint;
      AppCompatImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing. It also leaves id
      // unchanged.
      ConstraintLayout rootViews = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemJetbootHelpNoteBinding((ConstraintLayout) rootView, ivPoint, rootViews,
          txtTitle);
    }
    // Reports the resource name of the failed id. An id unknown to these resources throws from
    // getResourceName instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
