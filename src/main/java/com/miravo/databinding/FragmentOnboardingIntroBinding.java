/*
 * Binds the onboarding intro layout: a continue button, an indicator row, a swipe hint text and a
 * ViewPager2 that holds the pages. Both inflate forms end in bind, which fetches the four children
 * in order and returns a binding only when all of them are present.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOnboardingIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * It is typed as LinearLayout, so the view under this id must be one; a different class throws
   * ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final AppCompatTextView txtSwipe;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOnboardingIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull LinearLayout indicator,
      @NonNull AppCompatTextView txtSwipe, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.indicator = indicator;
    this.txtSwipe = txtSwipe;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root. Attaching now would
    // return the parent, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_onboarding_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If this lookup fails, the break leaves id at this value and the remaining three lookups
      // are skipped.
      id = R.id.btnContinue;
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.txtSwipe;
      AppCompatTextView txtSwipe = rootView.findViewById(id);
      if (txtSwipe == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentOnboardingIntroBinding((ConstraintLayout) rootView, btnContinue,
          indicator, txtSwipe, viewPager);
    }
    // The message carries the resource name of whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
