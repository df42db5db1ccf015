/*
 * Wraps the fragment_device_category_add layout, whose root is a ConstraintLayout with a back
 * image, a title, a RecyclerView and a plain View. inflate builds the tree and calls bind. bind
 * casts the root, looks up the four children in order and fails on the first one absent. Only a
 * complete set reaches the private constructor.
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

public final class FragmentDeviceCategoryAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final View viewHeight;

  private FragmentDeviceCategoryAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblTitle, @NonNull RecyclerView rvDevices, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvDevices = rvDevices;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceCategoryAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCategoryAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned and bound. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_category_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceCategoryAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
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

      id = R.id.rvDevices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      // Typed only as View, so any widget type with this ID is accepted.
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentDeviceCategoryAddBinding((ConstraintLayout) rootView, containerView, ivBack,
          lblTitle, rvDevices, viewHeight);
    }
    // Reached only by a break. id names the child that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
