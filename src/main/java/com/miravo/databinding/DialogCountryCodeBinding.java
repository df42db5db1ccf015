/*
 * Binds dialog_country_code: a CoordinatorLayout root holding a search field with its
 * TextInputLayout, a RecyclerView, a title, a back icon, a handle image, a plain View and a
 * progress area. inflate builds the tree and bind finds each of the eight children by id in a
 * fixed order. Lookup stops at the first absent child and throws, naming it. Once built, the
 * binding only holds final references, and getRoot returns the view to show.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCountryCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same CoordinatorLayout as rootView; bind casts the root once and passes it both as rootView
   * and as this field.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextInputEditText etxSearch;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final RecyclerView rvCountryCode;

  @NonNull
  public final TextInputLayout textLayoutSearch;

  /**
   * Typed only as View, so callers needing a subclass must cast it themselves.
   */
  @NonNull
  public final View viewName;

  private DialogCountryCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull TextInputEditText etxSearch,
      @NonNull ImageView handle, @NonNull AppCompatImageView ivBack, @NonNull TextView lblTitle,
      @NonNull ConstraintLayout rlProgressMain, @NonNull RecyclerView rvCountryCode,
      @NonNull TextInputLayout textLayoutSearch, @NonNull View viewName) {
    this.rootView = rootView;
    this.container = container;
    this.etxSearch = etxSearch;
    this.handle = handle;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.rlProgressMain = rlProgressMain;
    this.rvCountryCode = rvCountryCode;
    this.textLayoutSearch = textLayoutSearch;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params while attachment stays explicit below;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryCodeBinding bind(@NonNull View rootView) {
    // Names the lookup in progress; the failure path reads it after a break.
    int id;
    missingId: {
      // The cast comes before any lookup here, so a non-CoordinatorLayout root fails at once with
      // ClassCastException, before any child is looked up.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // findViewById searches the root and all its descendants, so each view only has to sit
      // somewhere below the root.
      id = R.id.etxSearch;
      TextInputEditText etxSearch = rootView.findViewById(id);
      if (etxSearch == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.rvCountryCode;
      RecyclerView rvCountryCode = rootView.findViewById(id);
      if (rvCountryCode == null) {
        break missingId;
      }

      id = R.id.textLayoutSearch;
      TextInputLayout textLayoutSearch = rootView.findViewById(id);
      if (textLayoutSearch == null) {
        break missingId;
      }

      id = R.id.viewName;
      View viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every field of the new binding
      // is set.
      return new DialogCountryCodeBinding((CoordinatorLayout) rootView, container, etxSearch,
          handle, ivBack, lblTitle, rlProgressMain, rvCountryCode, textLayoutSearch, viewName);
    }
    // Example: with no rvCountryCode present, id equals R.id.rvCountryCode, and the exception
    // reads "Missing required view with ID: " followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
