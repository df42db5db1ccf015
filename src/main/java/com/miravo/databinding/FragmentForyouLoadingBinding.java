/*
 * Builds the object that holds the views of the For You loading screen,
 * R.layout.fragment_foryou_loading. It follows the same path as the other bindings: the inflate
 * methods create the tree, and bind finds an image and two text views by id and wraps them in a
 * new instance. bind throws NullPointerException with the id's name if any of the three is absent,
 * so every field of a returned instance is set.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentForyouLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCenter;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so an instance only exists after bind has found all three views.
   */
  private FragmentForyouLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCenter, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgCenter = imgCenter;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForyouLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForyouLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_foryou_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForyouLoadingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its id can be reported.
    int id;
    // The ids are checked in the order imgCenter, txtSubTitle, txtTitle, and only the first
    // missing one is reported. The same id names appear in other layouts' bindings, but
    // findViewById only searches below this rootView, so views from other screens cannot match.
    missingId: {
      id = R.id.imgCenter;
      AppCompatImageView imgCenter = rootView.findViewById(id);
      if (imgCenter == null) {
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

      // The cast happens last. A root of another type throws ClassCastException only after all
      // three lookups succeed.
      return new FragmentForyouLoadingBinding((ConstraintLayout) rootView, imgCenter, txtSubTitle,
          txtTitle);
    }
    // id holds the id of the lookup that returned null. getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
