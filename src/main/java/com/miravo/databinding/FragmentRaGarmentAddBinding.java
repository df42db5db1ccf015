/*
 * Turns the garment-add layout into typed view references. inflate expands
 * R.layout.fragment_ra_garment_add, optionally adds it to a parent, and passes the root to bind.
 * bind finds five required children by id and builds the instance. A missing child makes bind
 * throw rather than return a partial binding.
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

import com.google.android.material.button.MaterialButton;
import com.miravo.R;

public final class FragmentRaGarmentAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout constraintAttachment;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvRaGarmentAdd;

  @NonNull
  public final AppCompatTextView txtSave;

  private FragmentRaGarmentAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constraintAttachment,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvRaGarmentAdd,
      @NonNull AppCompatTextView txtSave) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintAttachment = constraintAttachment;
    this.ivBack = ivBack;
    this.rvRaGarmentAdd = rvRaGarmentAdd;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaGarmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaGarmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent.
    // Attaching is done by hand next, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_ra_garment_add, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaGarmentAddBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first view
    // not found. If several are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constraintAttachment;
      ConstraintLayout constraintAttachment = rootView.findViewById(id);
      if (constraintAttachment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvRaGarmentAdd;
      RecyclerView rvRaGarmentAdd = rootView.findViewById(id);
      if (rvRaGarmentAdd == null) {
        break missingId;
      }

      id = R.id.txtSave;
      AppCompatTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-id error.
      return new FragmentRaGarmentAddBinding((ConstraintLayout) rootView, btnContinue,
          constraintAttachment, ivBack, rvRaGarmentAdd, txtSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
