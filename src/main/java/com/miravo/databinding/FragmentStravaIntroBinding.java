/*
 * Binds the fragment_strava_intro layout to public final fields. The layout is a ConstraintLayout
 * root holding a button, three images, a nested ConstraintLayout, three text views and a plain
 * View. inflate creates the view tree and hands it to bind, and bind also serves a tree inflated
 * elsewhere. bind resolves the nine child IDs one after another and stops at the first one
 * findViewById cannot find; otherwise it passes every view to the private constructor. Callers
 * then reach the views through the fields and the root through getRoot.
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

public final class FragmentStravaIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAppSync;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatImageView imgStravaLogo;

  @NonNull
  public final AppCompatImageView imgStravaLogoConnect;

  @NonNull
  public final ConstraintLayout lyStickyView;

  @NonNull
  public final AppCompatTextView txtConnect;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View view;

  private FragmentStravaIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAppSync, @NonNull AppCompatImageView imgCenter,
      @NonNull AppCompatImageView imgStravaLogo, @NonNull AppCompatImageView imgStravaLogoConnect,
      @NonNull ConstraintLayout lyStickyView, @NonNull AppCompatTextView txtConnect,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnAppSync = btnAppSync;
    this.imgCenter = imgCenter;
    this.imgStravaLogo = imgStravaLogo;
    this.imgStravaLogoConnect = imgStravaLogoConnect;
    this.lyStickyView = lyStickyView;
    this.txtConnect = txtConnect;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the tree, the very object bind received and cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentStravaIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStravaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it directly
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_strava_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStravaIntroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnAppSync;
      // findViewById checks rootView itself and then its descendants. The assignment casts the
      // result to the declared type, so a view with this ID but of another class fails with
      // ClassCastException rather than giving null.
      MaterialButton btnAppSync = rootView.findViewById(id);
      if (btnAppSync == null) {
        break missingId;
      }

      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.imgStravaLogo;
      AppCompatImageView imgStravaLogo = rootView.findViewById(id);
      if (imgStravaLogo == null) {
        break missingId;
      }

      id = R.id.imgStravaLogoConnect;
      AppCompatImageView imgStravaLogoConnect = rootView.findViewById(id);
      if (imgStravaLogoConnect == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      ConstraintLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
        break missingId;
      }

      id = R.id.txtConnect;
      AppCompatTextView txtConnect = rootView.findViewById(id);
      if (txtConnect == null) {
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

      // The cast is reached only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the NullPointerException
      // below.
      return new FragmentStravaIntroBinding((ConstraintLayout) rootView, btnAppSync, imgCenter,
          imgStravaLogo, imgStravaLogoConnect, lyStickyView, txtConnect, txtSubTitle, txtTitle,
          view);
    }
    // The name has the form package:type/entry, for example "com.miravo:id/txtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
