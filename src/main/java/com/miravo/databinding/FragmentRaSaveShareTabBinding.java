/*
 * Binds the fragment_ra_save_share_tab layout: a TabLayout, a title, a divider, a ViewPager2 and
 * an included block. Both inflate overloads end in bind, which finds each child by id in order and
 * throws NullPointerException naming the first absent one. The included block is found like any
 * other view, then handed to ViewNoSavedSharedRoutinesBinding.bind. This binding therefore holds a
 * nested binding object for that block rather than a plain View.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRaSaveShareTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewHDivider;

  /**
   * A nested binding, not a view. It is built from the view found at R.id.viewNoRoutines.
   */
  @NonNull
  public final ViewNoSavedSharedRoutinesBinding viewNoRoutines;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentRaSaveShareTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewHDivider, @NonNull ViewNoSavedSharedRoutinesBinding viewNoRoutines,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewHDivider = viewHDivider;
    this.viewNoRoutines = viewNoRoutines;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaSaveShareTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaSaveShareTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind receives this layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_ra_save_share_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaSaveShareTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewHDivider;
      View viewHDivider = rootView.findViewById(id);
      if (viewHDivider == null) {
        break missingId;
      }

      id = R.id.viewNoRoutines;
      View viewNoRoutines = rootView.findViewById(id);
      if (viewNoRoutines == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a found view. Nothing
      // here catches an exception it throws, so any such exception passes straight out of this
      // bind.
      ViewNoSavedSharedRoutinesBinding binding_viewNoRoutines = ViewNoSavedSharedRoutinesBinding.bind(viewNoRoutines);

      // Looked up after the nested bind, so a missing viewpager is reported only if the included
      // block binds first.
      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Only the root needs to be a ConstraintLayout, and this cast is the one place that rule is
      // enforced, after every lookup has succeeded.
      return new FragmentRaSaveShareTabBinding((ConstraintLayout) rootView, tabLayout, tvTitle,
          viewHDivider, binding_viewNoRoutines, viewpager);
    }
    // Names the first missing view found in this layout, for example "com.miravo:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
