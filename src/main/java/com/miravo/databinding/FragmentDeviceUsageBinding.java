/*
 * Binds the fragment_device_usage layout, a ConstraintLayout root holding a Group, a back image,
 * two labels, a RecyclerView, a plain header View and two included sub-layouts. inflate builds the
 * tree and hands it to bind. bind resolves the children in order. For each of the two included
 * layouts it finds the container view, then immediately wraps it in the nested binding by calling
 * that binding class's bind. The private constructor runs only after every lookup and nested bind
 * has succeeded, so all fields are non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentDeviceUsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that refers to other views by ID, letting their visibility be
   * changed together.
   */
  @NonNull
  public final Group groupRecordList;

  /**
   * Nested binding over the view with ID headerDeviceUsage, not a raw view; its children are
   * reached through it.
   */
  @NonNull
  public final ItemDeviceUsageStatisticsBinding headerDeviceUsage;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView lblStatistics;

  @NonNull
  public final AppCompatTextView lblTitle;

  /**
   * Nested binding over the view with ID noDeviceConnected, built by
   * ViewDeviceUsageEmptyStateBinding.bind.
   */
  @NonNull
  public final ViewDeviceUsageEmptyStateBinding noDeviceConnected;

  @NonNull
  public final RecyclerView rvDeviceUsageStats;

  @NonNull
  public final View vHHeader;

  private FragmentDeviceUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRecordList,
      @NonNull ItemDeviceUsageStatisticsBinding headerDeviceUsage,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView lblStatistics,
      @NonNull AppCompatTextView lblTitle,
      @NonNull ViewDeviceUsageEmptyStateBinding noDeviceConnected,
      @NonNull RecyclerView rvDeviceUsageStats, @NonNull View vHHeader) {
    this.rootView = rootView;
    this.groupRecordList = groupRecordList;
    this.headerDeviceUsage = headerDeviceUsage;
    this.ivBack = ivBack;
    this.lblStatistics = lblStatistics;
    this.lblTitle = lblTitle;
    this.noDeviceConnected = noDeviceConnected;
    this.rvDeviceUsageStats = rvDeviceUsageStats;
    this.vHHeader = vHHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attach is false. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_device_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceUsageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID most recently tried. A break therefore reports the first child, in this
    // order, that was not found.
    missingId: {
      id = R.id.groupRecordList;
      Group groupRecordList = rootView.findViewById(id);
      if (groupRecordList == null) {
        break missingId;
      }

      id = R.id.headerDeviceUsage;
      View headerDeviceUsage = rootView.findViewById(id);
      if (headerDeviceUsage == null) {
        break missingId;
      }
      // Runs right after the null check, so any exception from the nested bind escapes here,
      // before the remaining IDs are checked.
      ItemDeviceUsageStatisticsBinding binding_headerDeviceUsage = ItemDeviceUsageStatisticsBinding.bind(headerDeviceUsage);

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblStatistics;
      AppCompatTextView lblStatistics = rootView.findViewById(id);
      if (lblStatistics == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.noDeviceConnected;
      View noDeviceConnected = rootView.findViewById(id);
      if (noDeviceConnected == null) {
        break missingId;
      }
      // As with the header, the nested binding is built before the later lookups. Its failure ends
      // bind at this point.
      ViewDeviceUsageEmptyStateBinding binding_noDeviceConnected = ViewDeviceUsageEmptyStateBinding.bind(noDeviceConnected);

      id = R.id.rvDeviceUsageStats;
      RecyclerView rvDeviceUsageStats = rootView.findViewById(id);
      if (rvDeviceUsageStats == null) {
        break missingId;
      }

      id = R.id.vHHeader;
      View vHHeader = rootView.findViewById(id);
      if (vHHeader == null) {
        break missingId;
      }

      // The nested bindings are stored instead of the raw views found for headerDeviceUsage and
      // noDeviceConnected.
      return new FragmentDeviceUsageBinding((ConstraintLayout) rootView, groupRecordList,
          binding_headerDeviceUsage, ivBack, lblStatistics, lblTitle, binding_noDeviceConnected,
          rvDeviceUsageStats, vHHeader);
    }
    // Only a failed top-level lookup reaches this point. Errors from the nested bind calls leave
    // bind directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
