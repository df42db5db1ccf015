/*
 * Builds the object that holds the views of the main For You screen, R.layout.fragment_foryou.
 * Apart from plain views, it holds three nested bindings, one for each included sub-layout. The
 * inflate methods create the tree and pass it to bind. bind finds a Group, three LinearLayouts and
 * three include roots by id. It wraps each include root by calling that nested type's own bind,
 * and stores the results. Any id that is not found ends bind with a NullPointerException naming
 * it, so all fields of a built instance are set.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentForyouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupListIntro;

  @NonNull
  public final LinearLayout lytIntroForYou;

  @NonNull
  public final LinearLayout lytListForYou;

  @NonNull
  public final LinearLayout lytNoInternet;

  /**
   * The very same object as rootView, filled in by a cast inside bind and not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  /**
   * This field and the two after it hold bindings, not views. Each one was built from the view
   * found under the matching include id.
   */
  @NonNull
  public final ViewIntroForyouBinding viewIntro;

  @NonNull
  public final ViewForyouListBinding viewList;

  @NonNull
  public final ViewNoInternetBinding viewNoInternet;

  private FragmentForyouBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupListIntro,
      @NonNull LinearLayout lytIntroForYou, @NonNull LinearLayout lytListForYou,
      @NonNull LinearLayout lytNoInternet, @NonNull ConstraintLayout rootConstraint,
      @NonNull ViewIntroForyouBinding viewIntro, @NonNull ViewForyouListBinding viewList,
      @NonNull ViewNoInternetBinding viewNoInternet) {
    this.rootView = rootView;
    this.groupListIntro = groupListIntro;
    this.lytIntroForYou = lytIntroForYou;
    this.lytListForYou = lytListForYou;
    this.lytNoInternet = lytNoInternet;
    this.rootConstraint = rootConstraint;
    this.viewIntro = viewIntro;
    this.viewList = viewList;
    this.viewNoInternet = viewNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root element's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, parent must be non-null for the
    // addView below to work.
    View root = inflater.inflate(R.layout.fragment_foryou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // The first four lookups are plain views. The last three find an include root and then hand it
    // to a nested bind before moving on, so nested binding happens in the same order as the
    // checks.
    missingId: {
      id = R.id.groupListIntro;
      Group groupListIntro = rootView.findViewById(id);
      if (groupListIntro == null) {
        break missingId;
      }

      id = R.id.lytIntroForYou;
      LinearLayout lytIntroForYou = rootView.findViewById(id);
      if (lytIntroForYou == null) {
        break missingId;
      }

      id = R.id.lytListForYou;
      LinearLayout lytListForYou = rootView.findViewById(id);
      if (lytListForYou == null) {
        break missingId;
      }

      id = R.id.lytNoInternet;
      LinearLayout lytNoInternet = rootView.findViewById(id);
      if (lytNoInternet == null) {
        break missingId;
      }

      // This cast runs before the three include lookups. A root that is not a ConstraintLayout
      // throws ClassCastException before viewIntro, viewList or viewNoInternet are ever checked.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.viewIntro;
      View viewIntro = rootView.findViewById(id);
      if (viewIntro == null) {
        break missingId;
      }
      // The nested bind receives only the included subtree. Its own lookups are therefore limited
      // to the views under viewIntro.
      ViewIntroForyouBinding binding_viewIntro = ViewIntroForyouBinding.bind(viewIntro);

      id = R.id.viewList;
      View viewList = rootView.findViewById(id);
      if (viewList == null) {
        break missingId;
      }
      ViewForyouListBinding binding_viewList = ViewForyouListBinding.bind(viewList);

      id = R.id.viewNoInternet;
      View viewNoInternet = rootView.findViewById(id);
      if (viewNoInternet == null) {
        break missingId;
      }
      ViewNoInternetBinding binding_viewNoInternet = ViewNoInternetBinding.bind(viewNoInternet);

      // rootView and rootConstraint are one object, so the instance holds two references to the
      // same root.
      return new FragmentForyouBinding((ConstraintLayout) rootView, groupListIntro, lytIntroForYou,
          lytListForYou, lytNoInternet, rootConstraint, binding_viewIntro, binding_viewList,
          binding_viewNoInternet);
    }
    // id is whatever the last step assigned before its break. For example, a missing viewList
    // reports viewList even though viewIntro was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
