/*
 * Binds the statistics layout: a picker container, month-year and statistics texts, an image, a
 * list, and an embedded empty-state section. bind finds each view from the given root. For the
 * empty-state section, it passes the found view to that section's own binding class, so callers
 * reach its contents through noStatistics. Any missing id ends in a NullPointerException that
 * names it.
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

public final class FragmentMyStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerPicker;

  @NonNull
  public final AppCompatImageView imgMonthly;

  /**
   * This holds a nested binding rather than a View. It is built from the view found under the
   * noStatistics id, so it covers that subtree.
   */
  @NonNull
  public final ViewDeviceUsageEmptyStateBinding noStatistics;

  @NonNull
  public final RecyclerView rvStatistics;

  @NonNull
  public final AppCompatTextView textMonthYear;

  @NonNull
  public final AppCompatTextView textStatistics;

  private FragmentMyStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerPicker, @NonNull AppCompatImageView imgMonthly,
      @NonNull ViewDeviceUsageEmptyStateBinding noStatistics, @NonNull RecyclerView rvStatistics,
      @NonNull AppCompatTextView textMonthYear, @NonNull AppCompatTextView textStatistics) {
    this.rootView = rootView;
    this.containerPicker = containerPicker;
    this.imgMonthly = imgMonthly;
    this.noStatistics = noStatistics;
    this.rvStatistics = rvStatistics;
    this.textMonthYear = textMonthYear;
    this.textStatistics = textStatistics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root, which bind later casts to
    // ConstraintLayout for the root field.
    View root = inflater.inflate(R.layout.fragment_my_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.containerPicker;
      ConstraintLayout containerPicker = rootView.findViewById(id);
      if (containerPicker == null) {
        break missingId;
      }

      id = R.id.imgMonthly;
      AppCompatImageView imgMonthly = rootView.findViewById(id);
      if (imgMonthly == null) {
        break missingId;
      }

      id = R.id.noStatistics;
      // This is looked up as a plain View because only its presence is checked here; typed access
      // to its contents comes from the nested binding built next.
      View noStatistics = rootView.findViewById(id);
      if (noStatistics == null) {
        break missingId;
      }
      // The nested bind runs before rvStatistics and the later lookups, so any exception it raises
      // surfaces first, even if later views are also absent.
      ViewDeviceUsageEmptyStateBinding binding_noStatistics = ViewDeviceUsageEmptyStateBinding.bind(noStatistics);

      id = R.id.rvStatistics;
      RecyclerView rvStatistics = rootView.findViewById(id);
      if (rvStatistics == null) {
        break missingId;
      }

      id = R.id.textMonthYear;
      AppCompatTextView textMonthYear = rootView.findViewById(id);
      if (textMonthYear == null) {
        break missingId;
      }

      id = R.id.textStatistics;
      AppCompatTextView textStatistics = rootView.findViewById(id);
      if (textStatistics == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a root of the wrong type shows
      // up as ClassCastException here and not earlier.
      return new FragmentMyStatsBinding((ConstraintLayout) rootView, containerPicker, imgMonthly,
          binding_noStatistics, rvStatistics, textMonthYear, textStatistics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
