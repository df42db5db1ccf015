/*
 * Binds the view_snackbar layout to typed fields: a LinearLayout root with a card, an inner
 * ConstraintLayout, a close image and an error text. inflate builds the tree and passes it to
 * bind, which checks the four child IDs and either returns the holder or throws an exception
 * naming the first absent one. The lyRoot field and getRoot both hold the same root LinearLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintViewSnackBar;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * Not found by ID: bind sets it by casting the root, so it is always the same view as getRoot.
   */
  @NonNull
  public final LinearLayout lyRoot;

  @NonNull
  public final AppCompatTextView textErrorMessage;

  private ViewSnackbarBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintViewSnackBar, @NonNull AppCompatImageView imgClose,
      @NonNull LinearLayout lyRoot, @NonNull AppCompatTextView textErrorMessage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintViewSnackBar = constraintViewSnackBar;
    this.imgClose = imgClose;
    this.lyRoot = lyRoot;
    this.textErrorMessage = textErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root carries
    // none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintViewSnackBar;
      ConstraintLayout constraintViewSnackBar = rootView.findViewById(id);
      if (constraintViewSnackBar == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // The cast sits after three lookups, so a missing cardView, constraintViewSnackBar or
      // imgClose is reported before a wrong root type raises ClassCastException.
      LinearLayout lyRoot = (LinearLayout) rootView;

      id = R.id.textErrorMessage;
      AppCompatTextView textErrorMessage = rootView.findViewById(id);
      if (textErrorMessage == null) {
        break missingId;
      }

      return new ViewSnackbarBinding((LinearLayout) rootView, cardView, constraintViewSnackBar,
          imgClose, lyRoot, textErrorMessage);
    }
    // id still holds the ID whose lookup returned null; for example, it is textErrorMessage when
    // the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
