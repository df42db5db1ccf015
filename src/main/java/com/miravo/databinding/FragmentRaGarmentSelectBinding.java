/*
 * Binds the garment-select layout. inflate expands R.layout.fragment_ra_garment_select and hands
 * its root to bind. bind resolves an add button, a back image and a RecyclerView by id and wraps
 * them with the root. The fields are final, so one instance always refers to the same inflated
 * hierarchy.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.miravo.R;

public final class FragmentRaGarmentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddNewGarment;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvRaGarmentSelect;

  private FragmentRaGarmentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddNewGarment, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView rvRaGarmentSelect) {
    this.rootView = rootView;
    this.btnAddNewGarment = btnAddNewGarment;
    this.ivBack = ivBack;
    this.rvRaGarmentSelect = rvRaGarmentSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaGarmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaGarmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. parent only supplies layout
    // params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_ra_garment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaGarmentSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is set before each, so the exception names the first
    // required view that is absent.
    missingId: {
      id = R.id.btnAddNewGarment;
      MaterialButton btnAddNewGarment = rootView.findViewById(id);
      if (btnAddNewGarment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvRaGarmentSelect;
      RecyclerView rvRaGarmentSelect = rootView.findViewById(id);
      if (rvRaGarmentSelect == null) {
        break missingId;
      }

      return new FragmentRaGarmentSelectBinding((ConstraintLayout) rootView, btnAddNewGarment,
          ivBack, rvRaGarmentSelect);
    }
    // getResourceName gives the package:type/entry name for the id, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
