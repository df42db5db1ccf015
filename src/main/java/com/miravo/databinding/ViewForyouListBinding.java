/*
 * Inflates view_foryou_list, or wraps an existing copy, and keeps typed references to its root, an
 * image view, a TabLayout, a plain View and a ViewPager2. bind checks the four IDs in order and
 * throws, naming the first missing one, before building anything.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewForyouListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgSetting;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so its lookup accepts any view type with that ID.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final ViewPager2 viewpager;

  private ViewForyouListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgSetting, @NonNull TabLayout tabLayout, @NonNull View view6,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.imgSetting = imgSetting;
    this.tabLayout = tabLayout;
    this.view6 = view6;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForyouListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForyouListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. attachToParent separately controls adding root, and
    // bind gets the layout root in both cases.
    View root = inflater.inflate(R.layout.view_foryou_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForyouListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order is imgSetting, tabLayout, view6, viewpager. With tabLayout and viewpager both
      // missing, tabLayout is reported.
      id = R.id.imgSetting;
      AppCompatImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // A view of another type under this ID fails with ClassCastException at this assignment, not
      // with the missing-ID error.
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast happens last, after all four views were found.
      return new ViewForyouListBinding((ConstraintLayout) rootView, imgSetting, tabLayout, view6,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
