/*
 * Builds the object that holds the views of the For You onboarding loading screen,
 * R.layout.fragment_foryou_onboarding_loading. It holds the same three views as the plain loading
 * binding: imgCenter, txtSubTitle and txtTitle. The inflate methods create that tree and bind
 * wraps it. bind looks up each view by id and throws NullPointerException naming the first one it
 * cannot find, so a constructed instance has all three fields set.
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

import com.miravo.R;

public final class FragmentForyouOnboardingLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances come only from bind after all three views have been found.
   */
  private FragmentForyouOnboardingLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCenter, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgCenter = imgCenter;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_foryou_onboarding_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouOnboardingLoadingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // The order imgCenter, txtSubTitle, txtTitle decides which id is named when several are
    // missing. Lookups only search below rootView, so the same names in other layouts do not
    // interfere.
    missingId: {
      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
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

      // The ConstraintLayout cast runs after the lookups. A root of another type ends in
      // ClassCastException.
      return new FragmentForyouOnboardingLoadingBinding((ConstraintLayout) rootView, imgCenter,
          txtSubTitle, txtTitle);
    }
    // id is the value from the failed step, turned into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
