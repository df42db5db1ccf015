/*
 * Binds the variant of the device-list tab layout that has a title text view, tab strip, plain
 * view and pager but no back icon. inflate creates the tree and passes its root to bind. bind
 * looks up each required child once in a fixed order and builds the immutable holder only when all
 * are found.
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

public final class FragmentDeviceListTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View view6;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind calls this, after confirming that all four looked-up children exist.
   */
  private FragmentDeviceListTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView txtTitle, @NonNull View view6, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
    this.view6 = view6;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, which is
    // why it can only be true when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_device_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // containerView is the root cast to ConstraintLayout, so it is the same object as getRoot().
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // Lookups run in the order tabLayout, txtTitle, view6, viewpager; the first missing one
      // leaves its ID in id and exits the block, e.g. a layout without txtTitle throws naming
      // R.id.txtTitle.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentDeviceListTabBinding((ConstraintLayout) rootView, containerView, tabLayout,
          txtTitle, view6, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
