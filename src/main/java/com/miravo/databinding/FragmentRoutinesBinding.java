/*
 * Binds the fragment_routines layout, which holds a routine list, a search image and text, an
 * empty-state text, two ConstraintLayout Groups, a no-internet area, a plain view and an included
 * layout with its own binding. bind casts the root, finds eight child views in order, then hands
 * the included view to ViewNoInternetBinding.bind before the outer binding is built. Any missing
 * child stops bind with an exception naming its id, so a returned binding has every field set.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRoutinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Groups are ConstraintLayout helpers. bind only requires the id to exist and does not check
   * which views the group references.
   */
  @NonNull
  public final Group groupAllView;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout lytNoInternet;

  @NonNull
  public final RecyclerView rvRoutines;

  @NonNull
  public final Group searchGroup;

  @NonNull
  public final AppCompatTextView txtEmpty;

  @NonNull
  public final AppCompatTextView txtSearch;

  @NonNull
  public final View view;

  /**
   * Holds a nested binding, not a view. The included layout's root is reached through
   * viewNoInternet.getRoot().
   */
  @NonNull
  public final ViewNoInternetBinding viewNoInternet;

  private FragmentRoutinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Group groupAllView,
      @NonNull AppCompatImageView imgSearch, @NonNull LinearLayout lytNoInternet,
      @NonNull RecyclerView rvRoutines, @NonNull Group searchGroup,
      @NonNull AppCompatTextView txtEmpty, @NonNull AppCompatTextView txtSearch, @NonNull View view,
      @NonNull ViewNoInternetBinding viewNoInternet) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.groupAllView = groupAllView;
    this.imgSearch = imgSearch;
    this.lytNoInternet = lytNoInternet;
    this.rvRoutines = rvRoutines;
    this.searchGroup = searchGroup;
    this.txtEmpty = txtEmpty;
    this.txtSearch = txtSearch;
    this.view = view;
    this.viewNoInternet = viewNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always receives the layout's own root.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_routines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException at
      // once, before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.groupAllView;
      Group groupAllView = rootView.findViewById(id);
      if (groupAllView == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.lytNoInternet;
      LinearLayout lytNoInternet = rootView.findViewById(id);
      if (lytNoInternet == null) {
        break missingId;
      }

      id = R.id.rvRoutines;
      RecyclerView rvRoutines = rootView.findViewById(id);
      if (rvRoutines == null) {
        break missingId;
      }

      id = R.id.searchGroup;
      Group searchGroup = rootView.findViewById(id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      AppCompatTextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      AppCompatTextView txtSearch = rootView.findViewById(id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewNoInternet;
      // Looked up as a plain View because the included layout is bound separately on the next
      // step.
      View viewNoInternet = rootView.findViewById(id);
      if (viewNoInternet == null) {
        break missingId;
      }
      // Runs the nested bind before the outer constructor. Any exception it throws propagates, so
      // no FragmentRoutinesBinding is created.
      ViewNoInternetBinding binding_viewNoInternet = ViewNoInternetBinding.bind(viewNoInternet);

      // rootView is cast a second time here. It is the same object as constraintLayout, so the
      // first two arguments are identical.
      return new FragmentRoutinesBinding((ConstraintLayout) rootView, constraintLayout,
          groupAllView, imgSearch, lytNoInternet, rvRoutines, searchGroup, txtEmpty, txtSearch, view,
          binding_viewNoInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
