/*
 * Wraps the item_add_recent layout in an object that holds the RelativeLayout root and 25 child
 * views as typed fields. The two inflate overloads create the tree from the layout resource and
 * forward the root to bind. bind searches the tree for every child in a fixed order and builds the
 * instance only if all of them are found. The first lookup that returns null ends the search with
 * a NullPointerException naming that ID. No field is ever reassigned, so a binding stays tied to
 * the tree it was created from.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class ItemAddRecentBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while every child view is a public final
   * field that is set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout activityViews;

  @NonNull
  public final MaterialButton btnAddEdit;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clAddRemove;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references rather than
   * containing them. It is still looked up and null-checked like the other views.
   */
  @NonNull
  public final Group groupActivity;

  @NonNull
  public final AppCompatImageView imgActivityIcon;

  @NonNull
  public final AppCompatImageView imgCardView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgCloseAddRemove;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final AppCompatImageView imgRecentActivity;

  /**
   * Declared as a plain ScrollView, so the view with this ID must be a ScrollView or a subclass of
   * it.
   */
  @NonNull
  public final ScrollView scrollInfoDesc;

  @NonNull
  public final AppCompatTextView txtAction;

  @NonNull
  public final AppCompatTextView txtFromThirdParty;

  @NonNull
  public final AppCompatTextView txtInfoDesc;

  @NonNull
  public final AppCompatTextView txtInfoSubTitleAddRemove;

  @NonNull
  public final AppCompatTextView txtInfoTitle;

  @NonNull
  public final AppCompatTextView txtInfoTitleAddRemove;

  @NonNull
  public final AppCompatTextView txtNoRecentActivity;

  @NonNull
  public final AppCompatTextView txtRecentActivity;

  @NonNull
  public final AppCompatTextView txtRecentActivityDesc;

  @NonNull
  public final AppCompatTextView txtRecentActivityTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null; the constructor only stores them.
   */
  private ItemAddRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout activityViews, @NonNull MaterialButton btnAddEdit,
      @NonNull CardView cardView, @NonNull ConstraintLayout clAddRemove,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clMain,
      @NonNull Group groupActivity, @NonNull AppCompatImageView imgActivityIcon,
      @NonNull AppCompatImageView imgCardView, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgCloseAddRemove, @NonNull AppCompatImageView imgInfo,
      @NonNull AppCompatImageView imgRecentActivity, @NonNull ScrollView scrollInfoDesc,
      @NonNull AppCompatTextView txtAction, @NonNull AppCompatTextView txtFromThirdParty,
      @NonNull AppCompatTextView txtInfoDesc, @NonNull AppCompatTextView txtInfoSubTitleAddRemove,
      @NonNull AppCompatTextView txtInfoTitle, @NonNull AppCompatTextView txtInfoTitleAddRemove,
      @NonNull AppCompatTextView txtNoRecentActivity, @NonNull AppCompatTextView txtRecentActivity,
      @NonNull AppCompatTextView txtRecentActivityDesc,
      @NonNull AppCompatTextView txtRecentActivityTitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.activityViews = activityViews;
    this.btnAddEdit = btnAddEdit;
    this.cardView = cardView;
    this.clAddRemove = clAddRemove;
    this.clInfo = clInfo;
    this.clMain = clMain;
    this.groupActivity = groupActivity;
    this.imgActivityIcon = imgActivityIcon;
    this.imgCardView = imgCardView;
    this.imgClose = imgClose;
    this.imgCloseAddRemove = imgCloseAddRemove;
    this.imgInfo = imgInfo;
    this.imgRecentActivity = imgRecentActivity;
    this.scrollInfoDesc = scrollInfoDesc;
    this.txtAction = txtAction;
    this.txtFromThirdParty = txtFromThirdParty;
    this.txtInfoDesc = txtInfoDesc;
    this.txtInfoSubTitleAddRemove = txtInfoSubTitleAddRemove;
    this.txtInfoTitle = txtInfoTitle;
    this.txtInfoTitleAddRemove = txtInfoTitleAddRemove;
    this.txtNoRecentActivity = txtNoRecentActivity;
    this.txtRecentActivity = txtRecentActivity;
    this.txtRecentActivityDesc = txtRecentActivityDesc;
    this.txtRecentActivityTitle = txtRecentActivityTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind needs.
    // Passing the parent still lets the root get layout params that fit that parent's type.
    View root = inflater.inflate(R.layout.item_add_recent, parent, false);
    // Attaching is done here rather than inside inflate. A true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRecentBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so it always holds the ID that was checked last. Because
    // every break follows such an assignment, id is definitely assigned at the throw below.
    int id;
    // Lookups run in alphabetical order of field name. When several views are missing, only the
    // first one in this order is reported, so after one is fixed the next run may name another.
    missingId: {
      id = R.id.activityViews;
      ConstraintLayout activityViews = rootView.findViewById(id);
      if (activityViews == null) {
        break missingId;
      }

      id = R.id.btnAddEdit;
      // findViewById returns its result as the declared type through an unchecked cast. If the
      // view with this ID is not a MaterialButton, a ClassCastException is raised here rather than
      // a NullPointerException.
      MaterialButton btnAddEdit = rootView.findViewById(id);
      if (btnAddEdit == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clAddRemove;
      ConstraintLayout clAddRemove = rootView.findViewById(id);
      if (clAddRemove == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = rootView.findViewById(id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.groupActivity;
      Group groupActivity = rootView.findViewById(id);
      if (groupActivity == null) {
        break missingId;
      }

      id = R.id.imgActivityIcon;
      AppCompatImageView imgActivityIcon = rootView.findViewById(id);
      if (imgActivityIcon == null) {
        break missingId;
      }

      id = R.id.imgCardView;
      AppCompatImageView imgCardView = rootView.findViewById(id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgCloseAddRemove;
      AppCompatImageView imgCloseAddRemove = rootView.findViewById(id);
      if (imgCloseAddRemove == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = rootView.findViewById(id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgRecentActivity;
      AppCompatImageView imgRecentActivity = rootView.findViewById(id);
      if (imgRecentActivity == null) {
        break missingId;
      }

      id = R.id.scrollInfoDesc;
      ScrollView scrollInfoDesc = rootView.findViewById(id);
      if (scrollInfoDesc == null) {
        break missingId;
      }

      id = R.id.txtAction;
      AppCompatTextView txtAction = rootView.findViewById(id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txtFromThirdParty;
      AppCompatTextView txtFromThirdParty = rootView.findViewById(id);
      if (txtFromThirdParty == null) {
        break missingId;
      }

      id = R.id.txtInfoDesc;
      AppCompatTextView txtInfoDesc = rootView.findViewById(id);
      if (txtInfoDesc == null) {
        break missingId;
      }

      id = R.id.txtInfoSubTitleAddRemove;
      AppCompatTextView txtInfoSubTitleAddRemove = rootView.findViewById(id);
      if (txtInfoSubTitleAddRemove == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      AppCompatTextView txtInfoTitle = rootView.findViewById(id);
      if (txtInfoTitle == null) {
        break missingId;
      }

      id = R.id.txtInfoTitleAddRemove;
      AppCompatTextView txtInfoTitleAddRemove = rootView.findViewById(id);
      if (txtInfoTitleAddRemove == null) {
        break missingId;
      }

      id = R.id.txtNoRecentActivity;
      AppCompatTextView txtNoRecentActivity = rootView.findViewById(id);
      if (txtNoRecentActivity == null) {
        break missingId;
      }

      id = R.id.txtRecentActivity;
      AppCompatTextView txtRecentActivity = rootView.findViewById(id);
      if (txtRecentActivity == null) {
        break missingId;
      }

      id = R.id.txtRecentActivityDesc;
      AppCompatTextView txtRecentActivityDesc = rootView.findViewById(id);
      if (txtRecentActivityDesc == null) {
        break missingId;
      }

      id = R.id.txtRecentActivityTitle;
      AppCompatTextView txtRecentActivityTitle = rootView.findViewById(id);
      if (txtRecentActivityTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // All 25 lookups have succeeded at this point. The cast still throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new ItemAddRecentBinding((RelativeLayout) rootView, activityViews, btnAddEdit, cardView,
          clAddRemove, clInfo, clMain, groupActivity, imgActivityIcon, imgCardView, imgClose,
          imgCloseAddRemove, imgInfo, imgRecentActivity, scrollInfoDesc, txtAction, txtFromThirdParty,
          txtInfoDesc, txtInfoSubTitleAddRemove, txtInfoTitle, txtInfoTitleAddRemove,
          txtNoRecentActivity, txtRecentActivity, txtRecentActivityDesc, txtRecentActivityTitle,
          txtTitle);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing txtInfoDesc
    // yields a message ending in id/txtInfoDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
