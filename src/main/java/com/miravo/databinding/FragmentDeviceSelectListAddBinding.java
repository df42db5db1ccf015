/*
 * Binds the fragment_device_select_list_add layout: a ConstraintLayout root with a back image, a
 * title, a device RecyclerView and a plain View. inflate creates the view tree and delegates to
 * bind. bind checks the four children in order and throws on the first that findViewById returns
 * as null. Construction happens only when all are present, which keeps every public field
 * non-null.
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

public final class FragmentDeviceSelectListAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Aliases the root view; both fields come from the same cast in bind.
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

  private FragmentDeviceSelectListAddBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDeviceSelectListAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself. The parent, if given, only supplies
    // layout parameters. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_select_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectListAddBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip straight past the constructor call to the
    // error path.
    missingId: {
      // Casting before the lookups means a root of another type throws ClassCastException
      // immediately.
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
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      // The root is cast again to fill rootView. It succeeds because the same cast already passed
      // above.
      return new FragmentDeviceSelectListAddBinding((ConstraintLayout) rootView, containerView, ivBack,
          lblTitle, rvDevices, viewHeight);
    }
    // id holds the first ID not found, for example ivBack if that lookup fails, since later IDs
    // are never assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
