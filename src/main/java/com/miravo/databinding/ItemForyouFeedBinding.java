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

/**
 * The type Item foryou feed binding.
 */
public final class ItemForyouFeedBinding implements ViewBinding {
  /**
   * Root of the inflated item_foryou_feed layout. It is the same object as constraintItemView and
   * is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Card view.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The Constraint item view.
   */
  @NonNull
  public final RelativeLayout constraintItemView;

  /**
   * The Img app logo.
   */
  @NonNull
  public final AppCompatImageView imgAppLogo;

  /**
   * The Img card view.
   */
  @NonNull
  public final AppCompatImageView imgCardView;

  /**
   * The Img title logo.
   */
  @NonNull
  public final AppCompatImageView imgTitleLogo;

  /**
   * The Title constraint.
   */
  @NonNull
  public final ConstraintLayout titleConstraint;

  /**
   * The Txt card title.
   */
  @NonNull
  public final AppCompatTextView txtCardTitle;

  /**
   * The Txt title.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes each view only after its lookup
   * returned non-null.
   */
  private ItemForyouFeedBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout constraintItemView, @NonNull AppCompatImageView imgAppLogo,
      @NonNull AppCompatImageView imgCardView, @NonNull AppCompatImageView imgTitleLogo,
      @NonNull ConstraintLayout titleConstraint, @NonNull AppCompatTextView txtCardTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintItemView = constraintItemView;
    this.imgAppLogo = imgAppLogo;
    this.imgCardView = imgCardView;
    this.imgTitleLogo = imgTitleLogo;
    this.titleConstraint = titleConstraint;
    this.txtCardTitle = txtCardTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item foryou feed binding.
   *
   * @param inflater the inflater
   * @return the item foryou feed binding
   */
  @NonNull
  public static ItemForyouFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item foryou feed binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item foryou feed binding
   */
  @NonNull
  public static ItemForyouFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the item root rather than the parent.
    // The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_foryou_feed, parent, false);
    // When attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item foryou feed binding.
   *
   * @param rootView the root view
   * @return the item foryou feed binding
   */
  @NonNull
  public static ItemForyouFeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching. On a break, id names the view that was not
    // found, and lookups stop at the first miss.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself serves as constraintItemView and needs no lookup. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout constraintItemView = (RelativeLayout) rootView;

      id = R.id.imgAppLogo;
      AppCompatImageView imgAppLogo = rootView.findViewById(id);
      if (imgAppLogo == null) {
        break missingId;
      }

      id = R.id.imgCardView;
      AppCompatImageView imgCardView = rootView.findViewById(id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.imgTitleLogo;
      AppCompatImageView imgTitleLogo = rootView.findViewById(id);
      if (imgTitleLogo == null) {
        break missingId;
      }

      id = R.id.titleConstraint;
      ConstraintLayout titleConstraint = rootView.findViewById(id);
      if (titleConstraint == null) {
        break missingId;
      }

      id = R.id.txtCardTitle;
      AppCompatTextView txtCardTitle = rootView.findViewById(id);
      if (txtCardTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemForyouFeedBinding((RelativeLayout) rootView, cardView, constraintItemView,
          imgAppLogo, imgCardView, imgTitleLogo, titleConstraint, txtCardTitle, txtTitle);
    }
    // Yields a name of the form package:id/cardView for the message. An id these resources do not
    // know makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
