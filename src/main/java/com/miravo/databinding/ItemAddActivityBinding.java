/*
 * Wraps the item_add_activity layout in an object whose fields give direct, typed access to four
 * child views and the RelativeLayout root. Both inflate overloads build the view tree and pass its
 * root to bind; bind can also be called on a tree inflated elsewhere. bind checks each child
 * before building the instance, so a returned binding never holds a null view. If a child is
 * missing, bind throws a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemAddActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final AppCompatImageView imgActivity;

  @NonNull
  public final AppCompatImageView imgEditActivity;

  @NonNull
  public final AppCompatTextView txtName;

  private ItemAddActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintView, @NonNull AppCompatImageView imgActivity,
      @NonNull AppCompatImageView imgEditActivity, @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.imgActivity = imgActivity;
    this.imgEditActivity = imgEditActivity;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the call returns the inflated root rather than the parent. The addView below
    // then attaches it; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first missing view. Every
    // break follows an assignment, which is why id can be read after the block.
    missingId: {
      id = R.id.constraintView;
      ConstraintLayout constraintView = rootView.findViewById(id);
      if (constraintView == null) {
        break missingId;
      }

      id = R.id.imgActivity;
      AppCompatImageView imgActivity = rootView.findViewById(id);
      if (imgActivity == null) {
        break missingId;
      }

      id = R.id.imgEditActivity;
      AppCompatImageView imgEditActivity = rootView.findViewById(id);
      if (imgEditActivity == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all four children were found.
      return new ItemAddActivityBinding((RelativeLayout) rootView, constraintView, imgActivity,
          imgEditActivity, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
