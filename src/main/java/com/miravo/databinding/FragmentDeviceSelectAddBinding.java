/*
 * Binds the views of the device-select-add layout to typed fields so a fragment can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind finds the back image, title text and device list by id, then either returns a filled
 * instance or throws naming the first id it could not find. containerView and the private root
 * field hold the same object.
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

public final class FragmentDeviceSelectAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvDevices;

  private FragmentDeviceSelectAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblTitle, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated layout itself rather than
    // the parent; attaching is done by addView below when asked.
    View root = inflater.inflate(R.layout.fragment_device_select_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectAddBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-view error.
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

      // This id comes from com.miravo.china.R, not com.miravo.R.
      id = com.miravo.china.R.id.rvDevices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      return new FragmentDeviceSelectAddBinding((ConstraintLayout) rootView, containerView, ivBack,
          lblTitle, rvDevices);
    }
    // id still holds the last id tried, the one whose lookup returned null, and getResourceName
    // turns it into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
