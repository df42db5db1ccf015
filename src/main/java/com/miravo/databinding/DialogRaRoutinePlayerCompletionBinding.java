/*
 * Gives typed access to the nine views of the dialog_ra_routine_player_completion layout, with the
 * root doubling as container. inflate creates the layout and delegates to bind; bind finds each
 * view by ID in a fixed order and passes them to the private constructor. Fields are final, so a
 * binding stays tied to the one view tree it was built from. A missing view makes bind throw a
 * NullPointerException carrying that view's resource name.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class DialogRaRoutinePlayerCompletionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnEndRoutine;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Declared as RelativeLayout, so the view with ID handle in the layout must be that class, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatImageView ivSessionBookmark;

  @NonNull
  public final AppCompatImageView ivSessionShare;

  @NonNull
  public final AppCompatTextView lblSessionSubTitle;

  @NonNull
  public final AppCompatTextView lblSessionTitle;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private DialogRaRoutinePlayerCompletionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnEndRoutine, @NonNull CoordinatorLayout container,
      @NonNull RelativeLayout handle, @NonNull AppCompatImageView ivLine,
      @NonNull AppCompatImageView ivSessionBookmark, @NonNull AppCompatImageView ivSessionShare,
      @NonNull AppCompatTextView lblSessionSubTitle, @NonNull AppCompatTextView lblSessionTitle,
      @NonNull ConstraintLayout rlProgressMain) {
    this.rootView = rootView;
    this.btnEndRoutine = btnEndRoutine;
    this.container = container;
    this.handle = handle;
    this.ivLine = ivLine;
    this.ivSessionBookmark = ivSessionBookmark;
    this.ivSessionShare = ivSessionShare;
    this.lblSessionSubTitle = lblSessionSubTitle;
    this.lblSessionTitle = lblSessionTitle;
    this.rlProgressMain = rlProgressMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaRoutinePlayerCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent for the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaRoutinePlayerCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the root; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.dialog_ra_routine_player_completion, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaRoutinePlayerCompletionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any failed lookup the break leaves id set to the absent view's ID, which the code after
    // the block turns into an error message.
    missingId: {
      id = R.id.btnEndRoutine;
      MaterialButton btnEndRoutine = rootView.findViewById(id);
      if (btnEndRoutine == null) {
        break missingId;
      }

      // Cast of the root itself rather than a lookup. It runs only after btnEndRoutine was found,
      // and throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.handle;
      RelativeLayout handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ivSessionBookmark;
      AppCompatImageView ivSessionBookmark = rootView.findViewById(id);
      if (ivSessionBookmark == null) {
        break missingId;
      }

      id = R.id.ivSessionShare;
      AppCompatImageView ivSessionShare = rootView.findViewById(id);
      if (ivSessionShare == null) {
        break missingId;
      }

      id = R.id.lblSessionSubTitle;
      AppCompatTextView lblSessionSubTitle = rootView.findViewById(id);
      if (lblSessionSubTitle == null) {
        break missingId;
      }

      id = R.id.lblSessionTitle;
      AppCompatTextView lblSessionTitle = rootView.findViewById(id);
      if (lblSessionTitle == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      // Reached only after all eight ID lookups returned non-null.
      return new DialogRaRoutinePlayerCompletionBinding((CoordinatorLayout) rootView,
          btnEndRoutine, container, handle, ivLine, ivSessionBookmark, ivSessionShare,
          lblSessionSubTitle, lblSessionTitle, rlProgressMain);
    }
    // Example: with btnEndRoutine and handle present but ivLine absent, id is R.id.ivLine and the
    // message names it in package:id/ivLine form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
