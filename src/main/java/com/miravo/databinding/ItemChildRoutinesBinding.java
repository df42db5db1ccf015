/*
 * Binds the item_child_routines layout, whose root is a ConstraintLayout, to typed fields for that
 * root and five views. The inflate overloads build the tree and pass its root to bind. bind looks
 * up four children by ID and uses the root itself as constraintItemView, so only those four can be
 * reported missing. Any failed lookup throws a NullPointerException with the missing view's
 * resource name.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemChildRoutinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * This field refers to the same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout constraintItemView;

  @NonNull
  public final AppCompatImageView imgCardView;

  @NonNull
  public final AppCompatTextView txtNewTag;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemChildRoutinesBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintItemView, @NonNull AppCompatImageView imgCardView,
      @NonNull AppCompatTextView txtNewTag, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintItemView = constraintItemView;
    this.imgCardView = imgCardView;
    this.txtNewTag = txtNewTag;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildRoutinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind, and the parent is used
    // only for layout params. Attaching is done below and requires a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.item_child_routines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildRoutinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root layout itself serves as constraintItemView.
      ConstraintLayout constraintItemView = (ConstraintLayout) rootView;

      id = R.id.imgCardView;
      AppCompatImageView imgCardView = rootView.findViewById(id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.txtNewTag;
      AppCompatTextView txtNewTag = rootView.findViewById(id);
      if (txtNewTag == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // constraintItemView and the cast root are the same object, so both the root field and
      // constraintItemView point to one view.
      return new ItemChildRoutinesBinding((ConstraintLayout) rootView, cardView, constraintItemView,
          imgCardView, txtNewTag, txtTitle);
    }
    // id holds the last ID that was set. Because the root cast assigns no ID, the message always
    // names one of the four child views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
