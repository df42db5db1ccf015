/*
 * Binds the views of the fragment_foryou_routine layout to typed final fields, so callers can
 * reach each widget without repeating lookups. Both inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind looks up every required child by id and throws on the
 * first one it cannot find. The root is a NestedScrollView and is exposed twice: through getRoot
 * and through the scrollContainer field. Instances come only from bind, because the constructor is
 * private.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentForyouRoutineBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree and the same object as scrollContainer; it stays private
   * and is reached through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView imgCardView;

  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView txtEmpty;

  @NonNull
  public final AppCompatTextView txtErrorMsg;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null as
   * its annotation states.
   */
  private FragmentForyouRoutineBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView btnStart, @NonNull CardView cardView,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatImageView imgCardView,
      @NonNull ConstraintLayout rootConstraint, @NonNull RecyclerView rvFeed,
      @NonNull NestedScrollView scrollContainer, @NonNull AppCompatTextView txtEmpty,
      @NonNull AppCompatTextView txtErrorMsg, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cardView = cardView;
    this.clMain = clMain;
    this.imgCardView = imgCardView;
    this.rootConstraint = rootConstraint;
    this.rvFeed = rvFeed;
    this.scrollContainer = scrollContainer;
    this.txtEmpty = txtEmpty;
    this.txtErrorMsg = txtErrorMsg;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false. Passing parent still lets the inflater build
    // layout params for that container type, and the explicit addView below then does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_foryou_routine, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouRoutineBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. When a break leaves the block, this id names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.btnStart;
      // findViewById is generic, so a view with this id but an unrelated class fails here with a
      // ClassCastException rather than yielding null.
      AppCompatTextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.imgCardView;
      AppCompatImageView imgCardView = rootView.findViewById(id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.rootConstraint;
      ConstraintLayout rootConstraint = rootView.findViewById(id);
      if (rootConstraint == null) {
        break missingId;
      }

      id = R.id.rvFeed;
      RecyclerView rvFeed = rootView.findViewById(id);
      if (rvFeed == null) {
        break missingId;
      }

      // The scroll container is the root itself, so there is no lookup and id keeps its last
      // value. A root that is not a NestedScrollView fails this cast.
      NestedScrollView scrollContainer = (NestedScrollView) rootView;

      id = R.id.txtEmpty;
      AppCompatTextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtErrorMsg;
      AppCompatTextView txtErrorMsg = rootView.findViewById(id);
      if (txtErrorMsg == null) {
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

      // Reached only when every lookup above found its view. The root is cast again here for the
      // private rootView field.
      return new FragmentForyouRoutineBinding((NestedScrollView) rootView, btnStart, cardView,
          clMain, imgCardView, rootConstraint, rvFeed, scrollContainer, txtEmpty, txtErrorMsg,
          txtSubTitle, txtTitle);
    }
    // Runs only after a break. getResourceName expands the int id into its full package:type/entry
    // name, so a missing txtTitle yields a message ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
