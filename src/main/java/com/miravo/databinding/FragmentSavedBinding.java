/*
 * Gives typed, non-null access to the fragment_saved layout: a header, a list, two LinearLayouts,
 * a ConstraintLayout Group and two nested layouts. bind treats the root as constraintLayout and
 * looks up each child by id. The two nested layouts are wrapped in their own binding classes by
 * calling those classes' bind on the found view. Construction happens only after every lookup
 * succeeds; a missing id ends the method with an exception naming it.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentSavedBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout Group, held so callers can reach the views it references as one object.
   */
  @NonNull
  public final Group groupAllView;

  @NonNull
  public final LinearLayout lytNoInternet;

  @NonNull
  public final LinearLayout lytSaved;

  @NonNull
  public final RecyclerView rvSaved;

  @NonNull
  public final AppCompatTextView txtHeader;

  /**
   * Holds the nested layout's binding rather than a View; its root is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final ViewNoInternetBinding viewNoInternet;

  @NonNull
  public final ViewSavedBinding viewSaved;

  private FragmentSavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Group groupAllView,
      @NonNull LinearLayout lytNoInternet, @NonNull LinearLayout lytSaved,
      @NonNull RecyclerView rvSaved, @NonNull AppCompatTextView txtHeader,
      @NonNull ViewNoInternetBinding viewNoInternet, @NonNull ViewSavedBinding viewSaved) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.groupAllView = groupAllView;
    this.lytNoInternet = lytNoInternet;
    this.lytSaved = lytSaved;
    this.rvSaved = rvSaved;
    this.txtHeader = txtHeader;
    this.viewNoInternet = viewNoInternet;
    this.viewSaved = viewSaved;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_saved, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every break leaves id pointing at the failed lookup and skips to the throw after this block.
    missingId: {
      // The root is cast instead of searched for, so a root of another class throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.groupAllView;
      Group groupAllView = rootView.findViewById(id);
      if (groupAllView == null) {
        break missingId;
      }

      id = R.id.lytNoInternet;
      LinearLayout lytNoInternet = rootView.findViewById(id);
      if (lytNoInternet == null) {
        break missingId;
      }

      id = R.id.lytSaved;
      LinearLayout lytSaved = rootView.findViewById(id);
      if (lytSaved == null) {
        break missingId;
      }

      id = R.id.rvSaved;
      RecyclerView rvSaved = rootView.findViewById(id);
      if (rvSaved == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      AppCompatTextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.viewNoInternet;
      // Found as a plain View because only its root is needed here; the typed children are
      // resolved by the nested binding.
      View viewNoInternet = rootView.findViewById(id);
      if (viewNoInternet == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null; nothing here
      // catches what that nested bind throws, so its failure leaves this method as is.
      ViewNoInternetBinding binding_viewNoInternet = ViewNoInternetBinding.bind(viewNoInternet);

      id = R.id.viewSaved;
      View viewSaved = rootView.findViewById(id);
      if (viewSaved == null) {
        break missingId;
      }
      // The second nested layout is bound only after the first succeeds, so a fault in
      // viewNoInternet is reported before any check of viewSaved.
      ViewSavedBinding binding_viewSaved = ViewSavedBinding.bind(viewSaved);

      return new FragmentSavedBinding((ConstraintLayout) rootView, constraintLayout, groupAllView,
          lytNoInternet, lytSaved, rvSaved, txtHeader, binding_viewNoInternet, binding_viewSaved);
    }
    // Names the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
