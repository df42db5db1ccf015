/*
 * Binds the fragment_add_recent layout, whose ConstraintLayout root must contain a RecyclerView
 * with id rvAddRecent, and throws if that view is absent.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentAddRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAddRecent;

  private FragmentAddRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAddRecent) {
    // Only the root is cast; because bind checks rvAddRecent first, a missing list is reported
    // before a wrong root type.
    this.rootView = rootView;
    this.rvAddRecent = rvAddRecent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned; parent is touched
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvAddRecent;
      // This is the single lookup, so the only possible missing-view message names
      // package:id/rvAddRecent.
      RecyclerView rvAddRecent = rootView.findViewById(id);
      if (rvAddRecent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after the list has been
      // found.
      return new FragmentAddRecentBinding((ConstraintLayout) rootView, rvAddRecent);
    }
    // Throwing instead of returning null means a successful call always yields a binding with its
    // one field set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
