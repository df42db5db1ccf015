/*
 * Holds typed references to the views of the item_ra_cycle_preferences layout, whose root is a
 * RelativeLayout. bind looks up childContainer, container, rvRaChildCyclePreferences and viewLine
 * by id. It hands the view found under parentView to ItemRaCycleChildPreferencesBinding.bind, so
 * the included row is checked and wrapped as one nested object. A missing id at either level ends
 * binding with a NullPointerException that names it.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRaCyclePreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout childContainer;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This field is a nested binding rather than a plain view; its own fields reach the labels and
   * radio button inside the included layout.
   */
  @NonNull
  public final ItemRaCycleChildPreferencesBinding parentView;

  /**
   * Despite the rv prefix, the field is typed and cast as a LinearLayout, so code that uses it
   * must treat it as one.
   */
  @NonNull
  public final LinearLayout rvRaChildCyclePreferences;

  @NonNull
  public final View viewLine;

  private ItemRaCyclePreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout childContainer, @NonNull ConstraintLayout container,
      @NonNull ItemRaCycleChildPreferencesBinding parentView,
      @NonNull LinearLayout rvRaChildCyclePreferences, @NonNull View viewLine) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.container = container;
    this.parentView = parentView;
    this.rvRaChildCyclePreferences = rvRaChildCyclePreferences;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaCyclePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaCyclePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ra_cycle_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaCyclePreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here container is looked up by id rather than taken from the root, so it is a view inside
      // getRoot(), not the root itself.
      id = R.id.childContainer;
      ConstraintLayout childContainer = (ConstraintLayout) rootView.findViewById(id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.parentView;
      View parentView = rootView.findViewById(id);
      if (parentView == null) {
        break missingId;
      }
      // This runs only after the null check above. The nested bind does its own lookups under
      // parentView and throws its own exception, so an included row missing lblTitle fails from
      // there and not from this labeled block.
      ItemRaCycleChildPreferencesBinding binding_parentView = ItemRaCycleChildPreferencesBinding.bind(parentView);

      id = R.id.rvRaChildCyclePreferences;
      LinearLayout rvRaChildCyclePreferences = (LinearLayout) rootView.findViewById(id);
      if (rvRaChildCyclePreferences == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of the wrong type fails with
      // ClassCastException only after every id was found.
      return new ItemRaCyclePreferencesBinding((RelativeLayout) rootView, childContainer, container,
          binding_parentView, rvRaChildCyclePreferences, viewLine);
    }
    // For example, a layout without viewLine leaves id at R.id.viewLine, and the message ends in
    // its "package:id/viewLine" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
