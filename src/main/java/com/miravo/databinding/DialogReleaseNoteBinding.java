/*
 * Gives typed access to the dialog_release_note layout: its CoordinatorLayout root, also exposed
 * as container, and seven views found by ID, including the rvNotes RecyclerView. The inflate
 * overloads create the layout and delegate to bind, which checks each ID in order and builds the
 * binding only if all are present. Fields are final and set once by the private constructor. A
 * missing ID ends bind with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogReleaseNoteBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatTextView lblReleaseNoteSubTitle;

  @NonNull
  public final AppCompatTextView lblReleaseNoteTitle;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  /**
   * Only found and stored here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvNotes;

  /**
   * Private, so instances come only from bind after its checks.
   */
  private DialogReleaseNoteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull RelativeLayout handle,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLine,
      @NonNull AppCompatTextView lblReleaseNoteSubTitle,
      @NonNull AppCompatTextView lblReleaseNoteTitle, @NonNull ConstraintLayout rlProgressMain,
      @NonNull RecyclerView rvNotes) {
    this.rootView = rootView;
    this.container = container;
    this.handle = handle;
    this.ivBack = ivBack;
    this.ivLine = ivLine;
    this.lblReleaseNoteSubTitle = lblReleaseNoteSubTitle;
    this.lblReleaseNoteTitle = lblReleaseNoteTitle;
    this.rlProgressMain = rlProgressMain;
    this.rvNotes = rvNotes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the root itself; a supplied parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_release_note, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReleaseNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException first.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // id is set before each lookup so a break leaves it naming the absent view.
      id = R.id.handle;
      RelativeLayout handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.lblReleaseNoteSubTitle;
      AppCompatTextView lblReleaseNoteSubTitle = rootView.findViewById(id);
      if (lblReleaseNoteSubTitle == null) {
        break missingId;
      }

      id = R.id.lblReleaseNoteTitle;
      AppCompatTextView lblReleaseNoteTitle = rootView.findViewById(id);
      if (lblReleaseNoteTitle == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.rvNotes;
      RecyclerView rvNotes = rootView.findViewById(id);
      if (rvNotes == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DialogReleaseNoteBinding((CoordinatorLayout) rootView, container, handle, ivBack,
          ivLine, lblReleaseNoteSubTitle, lblReleaseNoteTitle, rlProgressMain, rvNotes);
    }
    // Example: if handle is found but ivBack is absent, id is R.id.ivBack and the message names it
    // in package:id/ivBack form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
