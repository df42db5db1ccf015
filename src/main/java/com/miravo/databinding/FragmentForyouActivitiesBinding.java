/*
 * Builds the object that holds the views of the For You activities layout,
 * R.layout.fragment_foryou_activities. The inflate methods create the tree from that resource, add
 * it to a parent if asked, and hand it to bind. bind resolves eight child views by id and stores
 * them in a new instance: a button, an image, a LinearLayout, a RecyclerView, three text views and
 * a plain View. If any id is absent, bind stops with a NullPointerException naming that id, so a
 * constructed instance has no null fields. The root must be a ConstraintLayout, because bind casts
 * it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentForyouActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout lyStickyView;

  @NonNull
  public final RecyclerView rvActivities;

  @NonNull
  public final AppCompatTextView txtMainTitle;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Stored as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, once every lookup has produced a view. The arguments are stored exactly
   * as given, with no further checks.
   */
  private FragmentForyouActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull AppCompatImageView imgBack,
      @NonNull LinearLayout lyStickyView, @NonNull RecyclerView rvActivities,
      @NonNull AppCompatTextView txtMainTitle, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgBack = imgBack;
    this.lyStickyView = lyStickyView;
    this.rvActivities = rvActivities;
    this.txtMainTitle = txtMainTitle;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with a false flag, so the root's XML layout params are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own top view. When attachToParent is true,
    // parent must be non-null for the addView below to work.
    View root = inflater.inflate(R.layout.fragment_foryou_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouActivitiesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // Lookups run from btnSave through view in this order, and the first one that returns null
    // decides the message. If imgBack and txtTitle are both missing, only imgBack is reported.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lyStickyView;
      LinearLayout lyStickyView = rootView.findViewById(id);
      if (lyStickyView == null) {
        break missingId;
      }

      id = R.id.rvActivities;
      // findViewById searches rootView and everything below it. A RecyclerView with this id
      // anywhere in the tree passes the check, whether or not its adapter is set yet.
      RecyclerView rvActivities = rootView.findViewById(id);
      if (rvActivities == null) {
        break missingId;
      }

      id = R.id.txtMainTitle;
      AppCompatTextView txtMainTitle = rootView.findViewById(id);
      if (txtMainTitle == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast comes after every lookup. A root of another type fails with a ClassCastException
      // and not with the missing-view message.
      return new FragmentForyouActivitiesBinding((ConstraintLayout) rootView, btnSave, imgBack,
          lyStickyView, rvActivities, txtMainTitle, txtSubTitle, txtTitle, view);
    }
    // id still holds the value of the failed step, because each step assigns id before its lookup
    // and breaks right after.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
