/*
 * Binds dialog_device_management: a CoordinatorLayout root holding a handle image, a
 * FragmentContainerView and a progress area. inflate builds the tree and bind checks the three
 * children by id. The root cast is reused as the container field, and a missing child makes bind
 * throw with its name.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, set from the root cast in bind rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ImageView handle;

  /**
   * Holds the FragmentContainerView found by id; this class does not add or manage fragments in
   * it.
   */
  @NonNull
  public final FragmentContainerView navHostDeviceManagemnt;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  private DialogDeviceManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull ImageView handle,
      @NonNull FragmentContainerView navHostDeviceManagemnt,
      @NonNull ConstraintLayout rlProgressMain) {
    this.rootView = rootView;
    this.container = container;
    this.handle = handle;
    this.navHostDeviceManagemnt = navHostDeviceManagemnt;
    this.rlProgressMain = rlProgressMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so attachment stays explicit. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceManagementBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up for the failure path below.
    int id;
    missingId: {
      // Cast done before the lookups, so a root of another type fails here with ClassCastException
      // before any child is searched.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.handle;
      ImageView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.navHostDeviceManagemnt;
      FragmentContainerView navHostDeviceManagemnt = rootView.findViewById(id);
      if (navHostDeviceManagemnt == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      // Reached only after handle, navHostDeviceManagemnt and rlProgressMain are all found.
      return new DialogDeviceManagementBinding((CoordinatorLayout) rootView, container, handle,
          navHostDeviceManagemnt, rlProgressMain);
    }
    // Example: if rlProgressMain is absent, id equals R.id.rlProgressMain and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
