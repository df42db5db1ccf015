/*
 * Inflates the item_search layout, or wraps a copy that is already inflated, and keeps typed
 * references to its six named views so callers don't look them up again. Both inflate overloads
 * end in bind, the one place that resolves and checks every view. A binding is built only if every
 * lookup succeeds, and its fields never change afterward.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemSearchBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. card1 refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Not found by ID: bind fills it by casting the root itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout card1;

  @NonNull
  public final ConstraintLayout constraintSearch;

  @NonNull
  public final AppCompatImageView imgBookmark;

  @NonNull
  public final AppCompatImageView imgCardView;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemSearchBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull RelativeLayout card1, @NonNull ConstraintLayout constraintSearch,
      @NonNull AppCompatImageView imgBookmark, @NonNull AppCompatImageView imgCardView,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.card1 = card1;
    this.constraintSearch = constraintSearch;
    this.imgBookmark = imgBookmark;
    this.imgCardView = imgCardView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. Attaching happens separately below, so the value handed to bind is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in this fixed order. If both imgBookmark and txtTitle are absent, imgBookmark is
    // reported and txtTitle is never searched.
    missingId: {
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, but only after card has
      // been found.
      RelativeLayout card1 = (RelativeLayout) rootView;

      id = R.id.constraintSearch;
      ConstraintLayout constraintSearch = rootView.findViewById(id);
      if (constraintSearch == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
      AppCompatImageView imgBookmark = rootView.findViewById(id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.imgCardView;
      AppCompatImageView imgCardView = rootView.findViewById(id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSearchBinding((RelativeLayout) rootView, card, card1, constraintSearch,
          imgBookmark, imgCardView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
