/*
 * Inflates view_intro_foryou, or wraps an existing copy, and keeps typed references to its root, a
 * Material button, an image view and three text views. bind resolves the five views in order, one
 * of them through an ID from a different R class. It throws naming the first ID not found.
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
import com.google.android.material.button.MaterialButton;

public final class ViewIntroForyouBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is cast in bind, never found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatTextView txtDescriptions;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ViewIntroForyouBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStart, @NonNull AppCompatImageView imgCenter,
      @NonNull AppCompatTextView txtDescriptions, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.imgCenter = imgCenter;
    this.txtDescriptions = txtDescriptions;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroForyouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroForyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching, if asked for, is a separate step so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.view_intro_foryou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroForyouBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order is btnStart, imgCenter, txtDescriptions, txtSubTitle, txtTitle. If imgCenter and
      // txtTitle are both missing, only imgCenter is reported.
      id = R.id.btnStart;
      MaterialButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
        break missingId;
      }

      // This ID comes from com.miravo.china.R, not com.miravo.R. The view in the layout must carry
      // that exact ID, or this check fails and reports it.
      id = com.miravo.china.R.id.txtDescriptions;
      AppCompatTextView txtDescriptions = rootView.findViewById(id);
      if (txtDescriptions == null) {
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

      // The cast is the final step, so a root that is not a ConstraintLayout fails here with
      // ClassCastException only after every view was found.
      return new ViewIntroForyouBinding((ConstraintLayout) rootView, btnStart, imgCenter,
          txtDescriptions, txtSubTitle, txtTitle);
    }
    // id holds whichever constant failed, including the com.miravo.china.R one, so getResourceName
    // reports its full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive an unchecked NullPointerException, and only the message text tells a missing
    // view apart from other null failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
