/*
 * Gives typed, non-null access to the views of the fragment_search layout. inflate passes the
 * layout's root to bind. bind takes the root as constraintSearch and looks up eight children by id
 * in a fixed order. The private constructor runs only when all eight are found. Otherwise bind
 * throws, naming the first missing id, so no partly built binding escapes.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as constraintSearch.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintSearch;

  /**
   * editText and etxSearchBar are located by separate ids rather than one being derived from the
   * other, so both ids must exist in the layout.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout etxSearchBar;

  @NonNull
  public final Group groupNoResult;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtNoResult;

  /**
   * Named after its id, view, and typed as plain View, so any widget with that id satisfies the
   * lookup.
   */
  @NonNull
  public final View view;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintSearch, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout etxSearchBar, @NonNull Group groupNoResult,
      @NonNull AppCompatImageView imgEmpty, @NonNull RecyclerView rvSearch,
      @NonNull AppCompatTextView txtCancel, @NonNull AppCompatTextView txtNoResult,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintSearch = constraintSearch;
    this.editText = editText;
    this.etxSearchBar = etxSearchBar;
    this.groupNoResult = groupNoResult;
    this.imgEmpty = imgEmpty;
    this.rvSearch = rvSearch;
    this.txtCancel = txtCancel;
    this.txtNoResult = txtNoResult;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params, because attaching is always false; attachment is
    // done below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break out of this label skips the return and reaches the throw, with id holding the lookup
    // that failed.
    missingId: {
      // The root is reused without a search, so it needs no null check, but the cast throws
      // ClassCastException for a root of another class.
      ConstraintLayout constraintSearch = (ConstraintLayout) rootView;

      id = R.id.editText;
      // The inferred target type makes this assignment throw ClassCastException if the element
      // with this id is not a TextInputEditText.
      TextInputEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.etxSearchBar;
      TextInputLayout etxSearchBar = rootView.findViewById(id);
      if (etxSearchBar == null) {
        break missingId;
      }

      id = R.id.groupNoResult;
      // A ConstraintLayout Group, looked up like any other view; it must exist even when it is
      // never shown.
      Group groupNoResult = rootView.findViewById(id);
      if (groupNoResult == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      AppCompatImageView imgEmpty = rootView.findViewById(id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = rootView.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      AppCompatTextView txtNoResult = rootView.findViewById(id);
      if (txtNoResult == null) {
        break missingId;
      }

      // The lookup uses the resource id literally named view.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintSearch, so getRoot and that field
      // return the same view.
      return new FragmentSearchBinding((ConstraintLayout) rootView, constraintSearch, editText,
          etxSearchBar, groupNoResult, imgEmpty, rvSearch, txtCancel, txtNoResult, view);
    }
    // For example, if txtCancel is absent, id still holds its value here and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
