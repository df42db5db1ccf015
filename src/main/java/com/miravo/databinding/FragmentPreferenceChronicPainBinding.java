/*
 * Holds direct references to the ten child views of the fragment_preference_chronic_pain layout,
 * plus its root. inflate attaches to a parent only on request and then hands the root to bind.
 * bind looks up each ID in a fixed order and either builds the instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPreferenceChronicPainBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field exposes the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView txtMainTitle;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View viewLine;

  /**
   * This class only holds the reference. Pairing the pager with tabLayout, and setting its
   * adapter, has to be done by the caller after binding.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, and reached only from bind after all ten lookups have succeeded.
   */
  private FragmentPreferenceChronicPainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull AppCompatImageView imgBack,
      @NonNull LinearLayout lyStickyView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView txtMainTitle, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View view, @NonNull View viewLine,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgBack = imgBack;
    this.lyStickyView = lyStickyView;
    this.tabLayout = tabLayout;
    this.txtMainTitle = txtMainTitle;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.view = view;
    this.viewLine = viewLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceChronicPainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceChronicPainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_preference_chronic_pain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceChronicPainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that ID. Success returns inside the block,
    // so the lines after it run only on failure.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      LinearLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtMainTitle;
      AppCompatTextView txtMainTitle = rootView.findViewById(id);
      if (txtMainTitle == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // all the lookups, so a missing ID is reported before a wrong root type.
      return new FragmentPreferenceChronicPainBinding((ConstraintLayout) rootView, btnSave, imgBack,
          lyStickyView, tabLayout, txtMainTitle, txtSubTitle, txtTitle, view, viewLine, viewpager);
    }
    // The message carries the full resource name of the first missing ID in lookup order; later
    // missing IDs show up only once this one is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
