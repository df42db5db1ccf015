/*
 * Binds the dialog_add_edit_activity layout, a CoordinatorLayout holding a distance group, handle,
 * value labels, action labels and a divider, to typed fields. inflate creates the tree and
 * optionally attaches it, then bind checks all eleven children by ID in declaration order. The
 * constructor is private, so bind is the only way to get an instance, and every field is set by
 * then.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogAddEditActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A constraint Group only controls the shared visibility of the views it references, so toggling
   * it shows or hides the distance views together.
   */
  @NonNull
  public final Group groupDistance;

  @NonNull
  public final View handle;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtDateValue;

  @NonNull
  public final AppCompatTextView txtDurationValue;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtMileValue;

  @NonNull
  public final AppCompatTextView txtRemoveActivity;

  @NonNull
  public final AppCompatTextView txtSave;

  @NonNull
  public final AppCompatTextView txtTimeValue;

  @NonNull
  public final View viewLineRemoveActivity;

  private DialogAddEditActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group groupDistance, @NonNull View handle, @NonNull AppCompatTextView txtCancel,
      @NonNull AppCompatTextView txtDateValue, @NonNull AppCompatTextView txtDurationValue,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtMileValue,
      @NonNull AppCompatTextView txtRemoveActivity, @NonNull AppCompatTextView txtSave,
      @NonNull AppCompatTextView txtTimeValue, @NonNull View viewLineRemoveActivity) {
    this.rootView = rootView;
    this.groupDistance = groupDistance;
    this.handle = handle;
    this.txtCancel = txtCancel;
    this.txtDateValue = txtDateValue;
    this.txtDurationValue = txtDurationValue;
    this.txtMessage = txtMessage;
    this.txtMileValue = txtMileValue;
    this.txtRemoveActivity = txtRemoveActivity;
    this.txtSave = txtSave;
    this.txtTimeValue = txtTimeValue;
    this.viewLineRemoveActivity = viewLineRemoveActivity;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the dialog root as the returned view, and addView then attaches it only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_add_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditActivityBinding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first missing view. If both txtSave and txtTimeValue are absent, the
    // error names txtSave, because txtTimeValue is never looked up.
    missingId: {
      id = R.id.groupDistance;
      Group groupDistance = rootView.findViewById(id);
      if (groupDistance == null) {
        break missingId;
      }

      id = R.id.handle;
      // handle is bound as a plain View, so any view type with this ID passes.
      View handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDateValue;
      AppCompatTextView txtDateValue = rootView.findViewById(id);
      if (txtDateValue == null) {
        break missingId;
      }

      id = R.id.txtDurationValue;
      AppCompatTextView txtDurationValue = rootView.findViewById(id);
      if (txtDurationValue == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      AppCompatTextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtMileValue;
      AppCompatTextView txtMileValue = rootView.findViewById(id);
      if (txtMileValue == null) {
        break missingId;
      }

      id = R.id.txtRemoveActivity;
      AppCompatTextView txtRemoveActivity = rootView.findViewById(id);
      if (txtRemoveActivity == null) {
        break missingId;
      }

      id = R.id.txtSave;
      AppCompatTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtTimeValue;
      AppCompatTextView txtTimeValue = rootView.findViewById(id);
      if (txtTimeValue == null) {
        break missingId;
      }

      id = R.id.viewLineRemoveActivity;
      // Like handle, the divider is kept as a plain View with no narrower type.
      View viewLineRemoveActivity = rootView.findViewById(id);
      if (viewLineRemoveActivity == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CoordinatorLayout.
      return new DialogAddEditActivityBinding((CoordinatorLayout) rootView, groupDistance, handle,
          txtCancel, txtDateValue, txtDurationValue, txtMessage, txtMileValue, txtRemoveActivity,
          txtSave, txtTimeValue, viewLineRemoveActivity);
    }
    // id still holds the ID of the failed lookup, which is turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
