/*
 * Binds the fragment_dm_garment_details layout: a ConstraintLayout root holding a back image, a
 * title, a RecyclerView and a view with id viewHeight. inflate produces the layout and hands the
 * root to bind, which checks four children by id and builds the instance. The first absent child
 * ends the checks with a NullPointerException.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentDmGarmentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvGarments;

  @NonNull
  public final View viewHeight;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentDmGarmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblTitle, @NonNull RecyclerView rvGarments, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvGarments = rvGarments;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmGarmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmGarmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, which bind requires. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_dm_garment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmGarmentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child id is missing.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // If both rvGarments and viewHeight are absent, id stops at R.id.rvGarments and only that
      // name appears in the error.
      id = R.id.rvGarments;
      RecyclerView rvGarments = rootView.findViewById(id);
      if (rvGarments == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentDmGarmentDetailsBinding((ConstraintLayout) rootView, containerView, ivBack,
          lblTitle, rvGarments, viewHeight);
    }
    // id names the first missing view, converted to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
