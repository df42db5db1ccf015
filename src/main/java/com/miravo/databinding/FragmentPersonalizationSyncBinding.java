/*
 * Wraps the inflated personalization-sync layout, giving callers typed final fields for its
 * button, two linear layouts, a RecyclerView, four text views, three plain views and two nested
 * preference sections. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and pass the root to bind. bind looks up each child by ID in a fixed order and only then
 * calls the private constructor. The two preference sections are held as ViewPreferencesBinding
 * objects made by that class's own bind, so their inner views are reachable from this same object.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPersonalizationSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAppSync;

  @NonNull
  public final LinearLayout lyPreferenceViews;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final RecyclerView rvSync;

  @NonNull
  public final AppCompatTextView txtHealthNote;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTitleSync;

  @NonNull
  public final View view;

  /**
   * Nested binding built from the view found under the viewChronicPain ID, so that section's
   * children are reached through this object rather than looked up again.
   */
  @NonNull
  public final ViewPreferencesBinding viewChronicPain;

  @NonNull
  public final View viewLineActivities;

  @NonNull
  public final View viewLineChronic;

  @NonNull
  public final ViewPreferencesBinding viewRegularActivities;

  /**
   * Private so instances come only from bind, which has already found every view and built both
   * nested bindings.
   */
  private FragmentPersonalizationSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAppSync, @NonNull LinearLayout lyPreferenceViews,
      @NonNull LinearLayout lyStickyView, @NonNull RecyclerView rvSync,
      @NonNull AppCompatTextView txtHealthNote, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTitleSync,
      @NonNull View view, @NonNull ViewPreferencesBinding viewChronicPain,
      @NonNull View viewLineActivities, @NonNull View viewLineChronic,
      @NonNull ViewPreferencesBinding viewRegularActivities) {
    this.rootView = rootView;
    this.btnAppSync = btnAppSync;
    this.lyPreferenceViews = lyPreferenceViews;
    this.lyStickyView = lyStickyView;
    this.rvSync = rvSync;
    this.txtHealthNote = txtHealthNote;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtTitleSync = txtTitleSync;
    this.view = view;
    this.viewChronicPain = viewChronicPain;
    this.viewLineActivities = viewLineActivities;
    this.viewLineChronic = viewLineChronic;
    this.viewRegularActivities = viewRegularActivities;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalizationSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalizationSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's root, not the parent; when
    // attachToParent is true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_personalization_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalizationSyncBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming exactly the view that was missing.
    missingId: {
      id = R.id.btnAppSync;
      MaterialButton btnAppSync = rootView.findViewById(id);
      if (btnAppSync == null) {
        break missingId;
      }

      id = R.id.lyPreferenceViews;
      LinearLayout lyPreferenceViews = rootView.findViewById(id);
      if (lyPreferenceViews == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      LinearLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
        break missingId;
      }

      id = R.id.rvSync;
      RecyclerView rvSync = rootView.findViewById(id);
      if (rvSync == null) {
        break missingId;
      }

      id = R.id.txtHealthNote;
      AppCompatTextView txtHealthNote = rootView.findViewById(id);
      if (txtHealthNote == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleSync;
      AppCompatTextView txtTitleSync = rootView.findViewById(id);
      if (txtTitleSync == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewChronicPain;
      // Found as a plain View because only the section's root is needed here; its inner children
      // are looked up by ViewPreferencesBinding.bind on the next step.
      View viewChronicPain = rootView.findViewById(id);
      if (viewChronicPain == null) {
        break missingId;
      }
      // Nested binding is built right after its root is found, before the later lookups; an
      // exception thrown from that bind passes straight out of this method, since nothing here
      // catches it, and the remaining views are never looked up.
      ViewPreferencesBinding binding_viewChronicPain = ViewPreferencesBinding.bind(viewChronicPain);

      id = R.id.viewLineActivities;
      View viewLineActivities = rootView.findViewById(id);
      if (viewLineActivities == null) {
        break missingId;
      }

      id = R.id.viewLineChronic;
      View viewLineChronic = rootView.findViewById(id);
      if (viewLineChronic == null) {
        break missingId;
      }

      id = R.id.viewRegularActivities;
      View viewRegularActivities = rootView.findViewById(id);
      if (viewRegularActivities == null) {
        break missingId;
      }
      // Same pattern as the chronic-pain section: a second, independent ViewPreferencesBinding
      // over the view found by this ID.
      ViewPreferencesBinding binding_viewRegularActivities = ViewPreferencesBinding.bind(viewRegularActivities);

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here, after every lookup and both nested binds have succeeded.
      return new FragmentPersonalizationSyncBinding((ConstraintLayout) rootView, btnAppSync,
          lyPreferenceViews, lyStickyView, rvSync, txtHealthNote, txtSubTitle, txtTitle,
          txtTitleSync, view, binding_viewChronicPain, viewLineActivities, viewLineChronic,
          binding_viewRegularActivities);
    }
    // If rvSync were absent, id still holds R.id.rvSync here, so the message names that resource
    // and the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
