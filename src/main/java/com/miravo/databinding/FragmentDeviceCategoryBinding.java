/*
 * Gives typed access to the fragment_device_category layout: a ConstraintLayout root, a
 * RecyclerView and a title text view. inflate produces the tree and hands its root to bind. bind
 * resolves both children and only then constructs the instance. A missing child ends in a
 * NullPointerException that names it.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentDeviceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentDeviceCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull RecyclerView rvDevices,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.rvDevices = rvDevices;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, which bind expects. Attaching
    // manually with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a wrong root type fails before the child checks.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.rvDevices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      // Checked after rvDevices. If both are missing, the message names rvDevices.
      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentDeviceCategoryBinding((ConstraintLayout) rootView, containerView, rvDevices,
          txtTitle);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
