/*
 * Binds the fragment_ra_saved layout: a header, a progress bar, a RecyclerView and two included
 * blocks. Both inflate overloads end in bind. bind searches for the children by id in order,
 * throws NullPointerException naming the first absent one, and turns each included block into its
 * own nested binding before building this one. The root must be a ConstraintLayout, which is
 * checked by the cast in the final constructor call.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRaSavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lblHeader;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRASave;

  @NonNull
  public final ViewNoSavedSharedRoutinesBinding viewNoRoutines;

  /**
   * Held as an ItemRaSavedBinding, so the view at R.id.viewNoRoutinesPrimeJetBoot is wrapped by a
   * different binding class than the one used for viewNoRoutines.
   */
  @NonNull
  public final ItemRaSavedBinding viewNoRoutinesPrimeJetBoot;

  private FragmentRaSavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lblHeader, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView rvRASave, @NonNull ViewNoSavedSharedRoutinesBinding viewNoRoutines,
      @NonNull ItemRaSavedBinding viewNoRoutinesPrimeJetBoot) {
    this.rootView = rootView;
    this.lblHeader = lblHeader;
    this.progressBar = progressBar;
    this.rvRASave = rvRASave;
    this.viewNoRoutines = viewNoRoutines;
    this.viewNoRoutinesPrimeJetBoot = viewNoRoutinesPrimeJetBoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and any attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.fragment_ra_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaSavedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lblHeader;
      AppCompatTextView lblHeader = (AppCompatTextView) rootView.findViewById(id);
      if (lblHeader == null) {
        break missingId;
      }

      // If a plain ProgressBar sat at this id, this cast would throw ClassCastException rather
      // than report a missing view.
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRASave;
      RecyclerView rvRASave = (RecyclerView) rootView.findViewById(id);
      if (rvRASave == null) {
        break missingId;
      }

      id = R.id.viewNoRoutines;
      View viewNoRoutines = rootView.findViewById(id);
      if (viewNoRoutines == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookup. If it throws,
      // viewNoRoutinesPrimeJetBoot is never searched.
      ViewNoSavedSharedRoutinesBinding binding_viewNoRoutines = ViewNoSavedSharedRoutinesBinding.bind(viewNoRoutines);

      id = R.id.viewNoRoutinesPrimeJetBoot;
      View viewNoRoutinesPrimeJetBoot = rootView.findViewById(id);
      if (viewNoRoutinesPrimeJetBoot == null) {
        break missingId;
      }
      // The second included block is bound with ItemRaSavedBinding, not
      // ViewNoSavedSharedRoutinesBinding, even though both blocks are found the same way.
      ItemRaSavedBinding binding_viewNoRoutinesPrimeJetBoot = ItemRaSavedBinding.bind(viewNoRoutinesPrimeJetBoot);

      // At this point all five children have been found and both nested bindings built. rootView
      // is cast only now, so a root that is not a ConstraintLayout fails after all lookups rather
      // than before them.
      return new FragmentRaSavedBinding((ConstraintLayout) rootView, lblHeader, progressBar,
          rvRASave, binding_viewNoRoutines, binding_viewNoRoutinesPrimeJetBoot);
    }
    // id is the last one assigned before the break. For example, it is R.id.progressBar if the
    // header exists but the progress bar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
