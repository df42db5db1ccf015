/*
 * Holds typed references to the views of an information sheet rooted in a CoordinatorLayout, with
 * a handle, an image pair, a title and a message inside a sub container. Either inflate overload
 * loads the layout and passes it to bind. bind casts the root and then resolves each child by id
 * in a fixed order before building the instance through the private constructor.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * Class describing the DialogRaIntervalInfoBinding
 *
 */
public final class DialogRaIntervalInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatTextView lbMessage;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final ConstraintLayout subContainer;

  private DialogRaIntervalInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull RelativeLayout handle,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLine,
      @NonNull AppCompatTextView lbMessage, @NonNull AppCompatTextView lblTitle,
      @NonNull ConstraintLayout subContainer) {
    this.rootView = rootView;
    this.container = container;
    this.handle = handle;
    this.ivBack = ivBack;
    this.ivLine = ivLine;
    this.lbMessage = lbMessage;
    this.lblTitle = lblTitle;
    this.subContainer = subContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaIntervalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaIntervalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper layout params without
    // attaching it; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_ra_interval_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaIntervalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another class fails with ClassCastException
      // even if every child is present, and no id has been set yet for the missing-view report.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.handle;
      // The result is cast to RelativeLayout, so a view with this id but another class throws
      // ClassCastException rather than giving null.
      RelativeLayout handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.lbMessage;
      AppCompatTextView lbMessage = rootView.findViewById(id);
      if (lbMessage == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.subContainer;
      ConstraintLayout subContainer = rootView.findViewById(id);
      if (subContainer == null) {
        break missingId;
      }

      return new DialogRaIntervalInfoBinding((CoordinatorLayout) rootView, container, handle,
          ivBack, ivLine, lbMessage, lblTitle, subContainer);
    }
    // Only the first failed lookup is reported. For example, if ivBack and subContainer are both
    // absent, the message names ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
