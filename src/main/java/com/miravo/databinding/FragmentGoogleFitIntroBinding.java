/*
 * Binds the fragment_google_fit_intro layout to typed fields: a MaterialButton, an
 * AppCompatImageView, a LinearLayout, two AppCompatTextViews and a plain View under a
 * ConstraintLayout root. Both inflate overloads create the tree from the layout resource and
 * delegate to bind. bind looks up each child in a fixed order and throws on the first id it cannot
 * find. Instances exist only through bind, since the constructor is private.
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

public final class FragmentGoogleFitIntroBinding implements ViewBinding {
  /**
   * The root returned by getRoot. Unlike some sibling bindings, no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAppSync;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Typed only as View, so any widget class at this id is accepted. It is still required, and bind
   * throws when it is absent.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, once every lookup has succeeded, so no field is null.
   */
  private FragmentGoogleFitIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAppSync, @NonNull AppCompatImageView imgCenter,
      @NonNull LinearLayout lyStickyView, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnAppSync = btnAppSync;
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
  public static FragmentGoogleFitIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleFitIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so layout params come
    // from parent while addView below adds the view.
    View root = inflater.inflate(R.layout.fragment_google_fit_intro, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleFitIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so the error message reports the first view
    // missing in this order.
    missingId: {
      id = R.id.btnAppSync;
      MaterialButton btnAppSync = rootView.findViewById(id);
      if (btnAppSync == null) {
        break missingId;
      }

      id = R.id.imgCenter;
      // The generic findViewById casts at assignment, so a view of a different class with this id
      // fails here with a ClassCastException.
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

      return new FragmentGoogleFitIntroBinding((ConstraintLayout) rootView, btnAppSync, imgCenter,
          lyStickyView, txtSubTitle, txtTitle, view);
    }
    // Runs only after a break. The resource name, in package:type/entry form, identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
