/*
 * Maps the fragment_device_select_list layout, a ConstraintLayout root holding an icon, a title
 * and a RecyclerView, to final fields. inflate builds the tree and calls bind. bind finds the
 * three children and constructs the instance only when none is missing. Otherwise it throws a
 * NullPointerException naming the absent resource.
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

public final class FragmentDeviceSelectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvDevices;

  private FragmentDeviceSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull TextView lblTitle,
      @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lblTitle = lblTitle;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root to bind. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the label break leaves it on the child that was not
    // found.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      // Unlike the other bindings with a ConstraintLayout root, the root is cast only here, after
      // all lookups succeed.
      return new FragmentDeviceSelectListBinding((ConstraintLayout) rootView, ivIcon, lblTitle,
          rvDevices);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
