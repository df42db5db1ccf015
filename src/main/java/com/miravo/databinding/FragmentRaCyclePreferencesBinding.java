/*
 * Binds the fragment_ra_cycle_preferences layout's inner constraint layout, back icon and
 * preference list to typed fields. inflate builds the tree and optionally attaches it, then bind
 * looks up the three children by ID and throws naming the first one it cannot find.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRaCyclePreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintCycle;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final RecyclerView rvRaCyclePreferences;

  private FragmentRaCyclePreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintCycle, @NonNull AppCompatImageView imgBack,
      @NonNull RecyclerView rvRaCyclePreferences) {
    this.rootView = rootView;
    this.constraintCycle = constraintCycle;
    this.imgBack = imgBack;
    this.rvRaCyclePreferences = rvRaCyclePreferences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaCyclePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaCyclePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view even when a parent is given; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_ra_cycle_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaCyclePreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the activity layouts, constraintCycle is a child found by ID rather than the root
      // itself, so it can be the view reported as missing.
      id = R.id.constraintCycle;
      ConstraintLayout constraintCycle = rootView.findViewById(id);
      if (constraintCycle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      // If the list is absent but the first two views are found, the error names
      // rvRaCyclePreferences.
      id = R.id.rvRaCyclePreferences;
      RecyclerView rvRaCyclePreferences = rootView.findViewById(id);
      if (rvRaCyclePreferences == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout separately from constraintCycle, so the two fields
      // are different views.
      return new FragmentRaCyclePreferencesBinding((ConstraintLayout) rootView, constraintCycle,
          imgBack, rvRaCyclePreferences);
    }
    // Only a break from the block reaches here; id holds the ID of the failed lookup, and its
    // resource name becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
