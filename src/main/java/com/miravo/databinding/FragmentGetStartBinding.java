/*
 * Binds the fragment_get_start layout, a ConstraintLayout root holding a MaterialButton and a
 * ViewPager2, to typed fields. The inflate overloads build the tree and pass it to bind, which
 * looks up both children by id and throws if either is absent.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentGetStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetStart;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGetStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGetStart, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnGetStart = btnGetStart;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false; parent, when given, serves only to shape layout
    // params, and addView does the real attaching.
    View root = inflater.inflate(R.layout.fragment_get_start, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetStartBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so the throw below names the missing view. If btnGetStart is
    // missing, viewPager is never looked up.
    missingId: {
      id = R.id.btnGetStart;
      MaterialButton btnGetStart = rootView.findViewById(id);
      if (btnGetStart == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentGetStartBinding((ConstraintLayout) rootView, btnGetStart, viewPager);
    }
    // getResourceName expands the id into its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
