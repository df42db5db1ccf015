/*
 * Binds the activity_main layout's progress overlay and nested progress view to typed fields, and
 * exposes the root as constraintMain. inflate builds the tree and may attach it; bind resolves the
 * two children by ID and throws naming the first one not found.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final ConstraintLayout lytProgressBar;

  @NonNull
  public final ViewProgressBarBinding viewProgressBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMain, @NonNull ConstraintLayout lytProgressBar,
      @NonNull ViewProgressBarBinding viewProgressBar) {
    this.rootView = rootView;
    this.constraintMain = constraintMain;
    this.lytProgressBar = lytProgressBar;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards only when asked, so the
    // returned root is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as constraintMain, so only the two children below can fail.
      ConstraintLayout constraintMain = (ConstraintLayout) rootView;

      id = R.id.lytProgressBar;
      ConstraintLayout lytProgressBar = rootView.findViewById(id);
      if (lytProgressBar == null) {
        break missingId;
      }

      id = R.id.viewProgressBar;
      View viewProgressBar = rootView.findViewById(id);
      if (viewProgressBar == null) {
        break missingId;
      }
      // Wraps the found progress view in its own binding type.
      ViewProgressBarBinding binding_viewProgressBar = ViewProgressBarBinding.bind(viewProgressBar);

      return new ActivityMainBinding((ConstraintLayout) rootView, constraintMain, lytProgressBar,
          binding_viewProgressBar);
    }
    // The ID left from the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
