/*
 * Binds the tooltip layout: a back image, a title and a RecyclerView under a ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up the three children by id, throws
 * NullPointerException naming the first absent one, and otherwise builds the binding. The root is
 * stored twice, as rootView and as constraintLayout.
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

import com.miravo.R;

public final class FragmentRaRpTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root. bind casts rootView into this field instead of searching for it by
   * id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final RecyclerView rvRARPDetails;

  private FragmentRaRpTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView lblTitle, @NonNull RecyclerView rvRARPDetails) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvRARPDetails = rvRARPDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaRpTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaRpTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so this returns the layout's own root, and bind checks that
    // tree rather than parent.
    View root = inflater.inflate(R.layout.fragment_ra_rp_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaRpTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before id is first set and needs no null check, because rootView is non-null. If
      // rootView is not a ConstraintLayout, this cast throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rvRARPDetails;
      RecyclerView rvRARPDetails = (RecyclerView) rootView.findViewById(id);
      if (rvRARPDetails == null) {
        break missingId;
      }

      return new FragmentRaRpTooltipBinding((ConstraintLayout) rootView, constraintLayout, ivBack,
          lblTitle, rvRARPDetails);
    }
    // Reached only through a break, so id holds the last id tried. For example, it is
    // R.id.rvRARPDetails when the list is missing and the other two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
