/*
 * Binds the RA mode layout. inflate expands R.layout.fragment_ra_mode and passes its root to bind.
 * bind resolves five required children by id and also exposes the root itself as constraintLayout.
 * It either returns a complete binding or throws, naming the first view it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRaModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintRAMode;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivDevicesImage;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final RecyclerView rvRAMode;

  private FragmentRaModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintRAMode,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivDevicesImage,
      @NonNull AppCompatTextView lblSubTitle, @NonNull RecyclerView rvRAMode) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintRAMode = constraintRAMode;
    this.ivBackground = ivBackground;
    this.ivDevicesImage = ivDevicesImage;
    this.lblSubTitle = lblSubTitle;
    this.rvRAMode = rvRAMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ra_mode, parent, false);
    // attachToParent true needs a non-null parent. The root is added to it only after being
    // inflated detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, so it is never null and needs neither a null check nor an id
      // assignment. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // From here each id is written before its lookup, so a break leaves id on the first child
      // not found. For example, a layout lacking ivBackground reports that id even if later
      // children are missing too.
      id = R.id.constraintRAMode;
      ConstraintLayout constraintRAMode = rootView.findViewById(id);
      if (constraintRAMode == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDevicesImage;
      AppCompatImageView ivDevicesImage = rootView.findViewById(id);
      if (ivDevicesImage == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.rvRAMode;
      RecyclerView rvRAMode = rootView.findViewById(id);
      if (rvRAMode == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so both fields end up referring to the same
      // view.
      return new FragmentRaModeBinding((ConstraintLayout) rootView, constraintLayout,
          constraintRAMode, ivBackground, ivDevicesImage, lblSubTitle, rvRAMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
