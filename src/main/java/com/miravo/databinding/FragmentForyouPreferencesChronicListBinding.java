/*
 * Builds the object that holds the views of R.layout.fragment_foryou_preferences_chronic_list,
 * whose only required child is one RecyclerView. The inflate methods create the tree, optionally
 * add it to a parent, and pass it to bind. bind finds the list by id and returns an instance, or
 * throws NullPointerException naming that id if it is absent.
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

public final class FragmentForyouPreferencesChronicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvActivities;

  /**
   * Only bind calls this, once the RecyclerView lookup has returned non-null.
   */
  private FragmentForyouPreferencesChronicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvActivities) {
    this.rootView = rootView;
    this.rvActivities = rvActivities;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouPreferencesChronicListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouPreferencesChronicListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_foryou_preferences_chronic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouPreferencesChronicListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // With one lookup, the only id this block can report is rvActivities.
    missingId: {
      id = R.id.rvActivities;
      RecyclerView rvActivities = rootView.findViewById(id);
      if (rvActivities == null) {
        break missingId;
      }

      // The root is cast only after the list is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentForyouPreferencesChronicListBinding((ConstraintLayout) rootView,
          rvActivities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
