/*
 * Binds the activity_home layout, with its bottom navigation, action button, progress overlay and
 * nested progress view, to typed fields. inflate creates the tree and optionally attaches it; bind
 * then checks each required child by ID and returns an instance only when all are found.
 * constraintHome is the root view itself, not a child.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miravo.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ConstraintLayout constraintHome;

  @NonNull
  public final FloatingActionButton fabDeviceManage;

  @NonNull
  public final ConstraintLayout lytProgressBar;

  @NonNull
  public final ViewProgressBarBinding viewProgressBar;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull ConstraintLayout constraintHome,
      @NonNull FloatingActionButton fabDeviceManage, @NonNull ConstraintLayout lytProgressBar,
      @NonNull ViewProgressBarBinding viewProgressBar) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.constraintHome = constraintHome;
    this.fabDeviceManage = fabDeviceManage;
    this.lytProgressBar = lytProgressBar;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view even when a parent is given, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If fabDeviceManage is absent, id
    // still holds its ID when the block breaks, and lytProgressBar is never checked.
    missingId: {
      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup and cannot trigger the missing-view
      // error.
      ConstraintLayout constraintHome = (ConstraintLayout) rootView;

      id = R.id.fabDeviceManage;
      FloatingActionButton fabDeviceManage = rootView.findViewById(id);
      if (fabDeviceManage == null) {
        break missingId;
      }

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
      // The nested progress view gets its own binding type, built from the found view.
      ViewProgressBarBinding binding_viewProgressBar = ViewProgressBarBinding.bind(viewProgressBar);

      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavView, constraintHome,
          fabDeviceManage, lytProgressBar, binding_viewProgressBar);
    }
    // Only a break reaches here. The ID left in id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
