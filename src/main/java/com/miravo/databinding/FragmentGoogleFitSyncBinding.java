/*
 * Binds the fragment_google_fit_sync layout to typed fields: a MaterialButton, a TextView, and the
 * ConstraintLayout root, which is exposed both through getRoot and through the constraintLayout
 * field. The inflate overloads create the tree and hand it to bind. bind looks up the two children
 * and throws on the first missing id.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentGoogleFitSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConnectToGoogleFit;

  /**
   * The same object as the root, so changes made through this field and through getRoot affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView responseTxt;

  private FragmentGoogleFitSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConnectToGoogleFit, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView responseTxt) {
    this.rootView = rootView;
    this.btnConnectToGoogleFit = btnConnectToGoogleFit;
    this.constraintLayout = constraintLayout;
    this.responseTxt = responseTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root starts detached.
   */
  @NonNull
  public static FragmentGoogleFitSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleFitSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only informs layout params, and addView
    // attaches when asked.
    View root = inflater.inflate(R.layout.fragment_google_fit_sync, parent, false);
    if (attachToParent) {
      // attachToParent being true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleFitSyncBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup so the exception below names the view that was not found.
    missingId: {
      id = R.id.btnConnectToGoogleFit;
      MaterialButton btnConnectToGoogleFit = rootView.findViewById(id);
      if (btnConnectToGoogleFit == null) {
        break missingId;
      }

      // Not a lookup, so id still holds btnConnectToGoogleFit. A root of any other class fails
      // this cast with a ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.responseTxt;
      TextView responseTxt = rootView.findViewById(id);
      if (responseTxt == null) {
        break missingId;
      }

      return new FragmentGoogleFitSyncBinding((ConstraintLayout) rootView, btnConnectToGoogleFit,
          constraintLayout, responseTxt);
    }
    // Only reached via a break. getResourceName supplies the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
