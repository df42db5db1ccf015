/*
 * Gives typed access to the views of the fragment_ra_base_tooltip layout. The inflate methods
 * create the layout and hand its root to bind, which also accepts a root inflated elsewhere. bind
 * takes the root itself as constraintLayout, then looks up three children by id and returns the
 * binding only if all are found. The first missing one ends the lookups with a
 * NullPointerException naming its id.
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

public final class FragmentRaBaseTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final RecyclerView rvRADetails;

  private FragmentRaBaseTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView lblTitle, @NonNull RecyclerView rvRADetails) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rvRADetails = rvRADetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaBaseTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaBaseTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent only supplies layout params. A true attachToParent needs
    // parent non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_ra_base_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaBaseTooltipBinding bind(@NonNull View rootView) {
    // The cast runs before the labeled block, so a root of another type throws ClassCastException
    // before any lookup.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Holds the id of the lookup in progress, so a break leaves the failing one for the message.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rvRADetails;
      RecyclerView rvRADetails = rootView.findViewById(id);
      if (rvRADetails == null) {
        break missingId;
      }

      return new FragmentRaBaseTooltipBinding((ConstraintLayout) rootView, constraintLayout, ivBack,
          lblTitle, rvRADetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
