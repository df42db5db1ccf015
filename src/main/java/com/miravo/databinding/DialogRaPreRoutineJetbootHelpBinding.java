/*
 * Holds typed references to the views of a help sheet rooted in a CoordinatorLayout, which
 * contains a handle, a title, a progress area, a step list and a retry label. The inflate
 * overloads load the layout and pass the tree to bind. bind casts the root first, then resolves
 * each child in a fixed order and builds the instance. Callers use the final fields, for example
 * to set an adapter on the step list.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * Class describing the DialogRaPreRoutineJetbootHelpBinding
 *
 */
public final class DialogRaPreRoutineJetbootHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the root view rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final RecyclerView rvStepsList;

  @NonNull
  public final TextView tvRetrypairing;

  private DialogRaPreRoutineJetbootHelpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull RelativeLayout handle,
      @NonNull AppCompatImageView ivLine, @NonNull AppCompatTextView lblTitle,
      @NonNull ConstraintLayout rlProgressMain, @NonNull RecyclerView rvStepsList,
      @NonNull TextView tvRetrypairing) {
    this.rootView = rootView;
    this.container = container;
    this.handle = handle;
    this.ivLine = ivLine;
    this.lblTitle = lblTitle;
    this.rlProgressMain = rlProgressMain;
    this.rvStepsList = rvStepsList;
    this.tvRetrypairing = tvRetrypairing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaPreRoutineJetbootHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaPreRoutineJetbootHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params; attachment happens
    // through addView when requested.
    View root = inflater.inflate(R.layout.dialog_ra_pre_routine_jetboot_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaPreRoutineJetbootHelpBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class throws ClassCastException
      // before any child is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.handle;
      RelativeLayout handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.rvStepsList;
      // The result is cast to RecyclerView. A view with this id but another class throws
      // ClassCastException instead of giving null.
      RecyclerView rvStepsList = rootView.findViewById(id);
      if (rvStepsList == null) {
        break missingId;
      }

      id = R.id.tvRetrypairing;
      TextView tvRetrypairing = rootView.findViewById(id);
      if (tvRetrypairing == null) {
        break missingId;
      }

      return new DialogRaPreRoutineJetbootHelpBinding((CoordinatorLayout) rootView, container,
          handle, ivLine, lblTitle, rlProgressMain, rvStepsList, tvRetrypairing);
    }
    // Only the earliest failed lookup in the order above is named. For example, if lblTitle and
    // tvRetrypairing are both absent, the message names lblTitle in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
