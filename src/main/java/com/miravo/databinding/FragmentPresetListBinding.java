/*
 * Gives typed access to the views of the fragment_preset_list layout, including the two guidelines
 * and the recycler list. The inflate methods create the layout and hand its root to bind, while
 * bind can also wrap a root inflated elsewhere. bind checks each required id in order and either
 * returns a fully filled object or throws for the first id it could not find. rlProgressMain is
 * not a child but the root itself, so it and getRoot share one view.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentPresetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblSubTitle;

  @NonNull
  public final TextView lblTitle;

  /**
   * Holds the root view, set by bind with a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final RecyclerView rvPresetMenuList;

  @NonNull
  public final View viewHeight;

  /**
   * Called only from bind, once every view has been found.
   */
  private FragmentPresetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView lblSubTitle,
      @NonNull TextView lblTitle, @NonNull ConstraintLayout rlProgressMain,
      @NonNull RecyclerView rvPresetMenuList, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivBack = ivBack;
    this.lblSubTitle = lblSubTitle;
    this.lblTitle = lblTitle;
    this.rlProgressMain = rlProgressMain;
    this.rvPresetMenuList = rvPresetMenuList;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. The parent only shapes the root's layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_preset_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so if several ids are missing only the first, starting
      // with guidelineLeft, is reported.
      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      AppCompatTextView lblSubTitle = rootView.findViewById(id);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is some other type.
      ConstraintLayout rlProgressMain = (ConstraintLayout) rootView;

      id = R.id.rvPresetMenuList;
      RecyclerView rvPresetMenuList = rootView.findViewById(id);
      if (rvPresetMenuList == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      return new FragmentPresetListBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, ivBack, lblSubTitle, lblTitle, rlProgressMain, rvPresetMenuList,
          viewHeight);
    }
    // Resolves id, last set by the failed lookup, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
