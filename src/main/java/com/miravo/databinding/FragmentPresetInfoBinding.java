/*
 * Binds the fragment_preset_info layout's back icon, title and list to typed fields under a
 * LinearLayout root. Only a single-argument inflate exists, with no parent or bind step: it
 * inflates and wires the views in one call.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentPresetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RecyclerView rvPresetInfoList;

  private FragmentPresetInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblTitle, @NonNull RecyclerView rvPresetInfoList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvPresetInfoList = rvPresetInfoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are taken from a container, and the view is never
    // attached here.
    View root = inflater.inflate(R.layout.fragment_preset_info, null, false);
    // Each child is fetched by ID and passed straight to the private constructor, in the same
    // order as its parameters.
    return new FragmentPresetInfoBinding((LinearLayout) root, root.findViewById(R.id.ivBack),
        root.findViewById(R.id.lblTitle), root.findViewById(R.id.rvPresetInfoList));
  }
}
