/*
 * Binds the tabbed statistics layout: a back image, a title, a tab strip, a divider and a
 * ViewPager2. inflate produces the tree, and bind resolves the five children by id into final
 * public fields that never change after construction. A missing child stops binding with a
 * NullPointerException that carries its resource name.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMyStatsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * It is declared as plain View, so the lookup accepts whatever view type the layout uses for
   * this id.
   */
  @NonNull
  public final View viewHDivider;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMyStatsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView lblTitle,
      @NonNull TabLayout tabLayout, @NonNull View viewHDivider, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.tabLayout = tabLayout;
    this.viewHDivider = viewHDivider;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStatsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStatsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns this layout's own root; that root, not the
    // parent, is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_my_stats_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStatsTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById is generic, so its result is cast to the declared type. A view of another
      // class under this id throws ClassCastException instead of taking the break path.
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewHDivider;
      View viewHDivider = rootView.findViewById(id);
      if (viewHDivider == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned non-null views. The root itself is
      // cast here without a type check.
      return new FragmentMyStatsTabBinding((ConstraintLayout) rootView, ivBack, lblTitle, tabLayout,
          viewHDivider, viewpager);
    }
    // getResourceName gives the package-qualified name of id, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
