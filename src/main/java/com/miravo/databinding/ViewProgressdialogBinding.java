/*
 * Binds the view_progressdialog layout: a ContentLoadingProgressBar and a message TextView inside
 * a ConstraintLayout root. inflate builds the layout and calls bind, which resolves the two
 * children by id. The rlProgressMain field is the root itself, so it and getRoot return one
 * object.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewProgressdialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView progressMsg;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  private ViewProgressdialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView progressMsg,
      @NonNull ConstraintLayout rlProgressMain) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressMsg = progressMsg;
    this.rlProgressMain = rlProgressMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached; the view joins the parent only through addView below.
    View root = inflater.inflate(R.layout.view_progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressdialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If progressBar is missing, id stays at R.id.progressBar and the message lookup is skipped,
    // so only that name is reported.
    missingId: {
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressMsg;
      TextView progressMsg = rootView.findViewById(id);
      if (progressMsg == null) {
        break missingId;
      }

      // rlProgressMain needs no null check because it is the root cast to ConstraintLayout. A root
      // of a different type throws ClassCastException here.
      ConstraintLayout rlProgressMain = (ConstraintLayout) rootView;

      return new ViewProgressdialogBinding((ConstraintLayout) rootView, progressBar, progressMsg,
          rlProgressMain);
    }
    // Reached only after a break, never when both children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
