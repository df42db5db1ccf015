/*
 * Binds the view_preferences layout, giving typed access to the btnAddEdit button, a RecyclerView
 * and a title text view. inflate builds the layout and hands the root to bind, which resolves the
 * three children by id and stores them. No adapter or listener is set here.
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
import com.google.android.material.button.MaterialButton;

public final class ViewPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddEdit;

  @NonNull
  public final RecyclerView rvPreferences;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ViewPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddEdit, @NonNull RecyclerView rvPreferences,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnAddEdit = btnAddEdit;
    this.rvPreferences = rvPreferences;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root joins it through addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run button, list, title. The first null leaves id on that child and breaks out to the
    // error path.
    missingId: {
      id = R.id.btnAddEdit;
      MaterialButton btnAddEdit = rootView.findViewById(id);
      if (btnAddEdit == null) {
        break missingId;
      }

      id = R.id.rvPreferences;
      RecyclerView rvPreferences = rootView.findViewById(id);
      if (rvPreferences == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; otherwise this cast throws ClassCastException.
      return new ViewPreferencesBinding((ConstraintLayout) rootView, btnAddEdit, rvPreferences,
          txtTitle);
    }
    // The numeric id becomes its resource name, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
