/*
 * Gives typed, non-null access to the retry button, the image and the title and subtitle text
 * views of the view_no_internet layout. Either inflate overload builds the layout and passes its
 * root to bind, which finds each child by id and stores it in a new instance. bind can also be
 * called on a root inflated elsewhere. The fields never change afterwards, and getRoot returns the
 * top ConstraintLayout to place on screen.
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

public final class ViewNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final AppCompatImageView imgNoInternet;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ViewNoInternetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnRetry,
      @NonNull AppCompatImageView imgNoInternet, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgNoInternet = imgNoInternet;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it.
    // attachToRoot stays false, and the view is added below only when attachToParent is true, so
    // it is never added twice.
    View root = inflater.inflate(R.layout.view_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set to that view, so only the
    // first missing child is named. If imgNoInternet is absent, the message names it even when
    // later views are absent too.
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgNoInternet;
      AppCompatImageView imgNoInternet = rootView.findViewById(id);
      if (imgNoInternet == null) {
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

      return new ViewNoInternetBinding((ConstraintLayout) rootView, btnRetry, imgNoInternet,
          txtSubTitle, txtTitle);
    }
    // Runs only after a break, turning the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
