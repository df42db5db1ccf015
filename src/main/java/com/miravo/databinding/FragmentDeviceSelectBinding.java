/*
 * Binds the views of the device-select layout to typed fields: the root ConstraintLayout, the
 * device RecyclerView and the title text view. Inflation builds the tree and passes it to bind.
 * bind checks each required child in turn and either builds the binding or throws naming the
 * missing id. containerView and the private root are the same object.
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

public final class FragmentDeviceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentDeviceSelectBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_select, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps the returned root the inflated layout
      // rather than the parent, which is what bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block to the shared error path below, with id left set
    // to the missing view; on success the method returns from inside the block.
    missingId: {
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // Unlike txtTitle, this id comes from com.miravo.china.R.
      id = com.miravo.china.R.id.rvDevices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentDeviceSelectBinding((ConstraintLayout) rootView, containerView, rvDevices,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
