/*
 * Builds the object that holds the views of the For You onboarding screen,
 * R.layout.fragment_foryou_onboarding. The inflate methods create that tree and pass it to bind.
 * bind finds six child views by id, including a MaterialButton, a LinearLayout and a plain View,
 * and builds a new instance around them and the root. A missing id makes bind throw
 * NullPointerException with that id's name, so no field of a built instance is null. bind also
 * expects a ConstraintLayout root, because it casts to that type.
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

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentForyouOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only View methods are available on this field without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind, after every lookup has returned non-null. The values are assigned
   * exactly as passed.
   */
  private FragmentForyouOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatImageView imgCenter,
      @NonNull LinearLayout lyStickyView, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgCenter = imgCenter;
    this.lyStickyView = lyStickyView;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag, so no container is used to resolve the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below, so the returned root is the layout's own view. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_foryou_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouOnboardingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // Checking goes in the order btnNext, imgCenter, lyStickyView, txtSubTitle, txtTitle, view,
    // and stops at the first null. If lyStickyView and view are both missing, only lyStickyView
    // appears in the message.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      LinearLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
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

      // The cast follows all six lookups. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException, not with the missing-view message.
      return new FragmentForyouOnboardingBinding((ConstraintLayout) rootView, btnNext, imgCenter,
          lyStickyView, txtSubTitle, txtTitle, view);
    }
    // id keeps the value set by the step that broke out, which names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
