/*
 * Binds the views of the fragment_dm_garment layout into public final fields. inflate creates the
 * layout from the inflater and delegates to bind. bind resolves every required child by id in a
 * fixed order and stops at the first gap with a NullPointerException naming that id. The root must
 * be a ConstraintLayout, and it doubles as the constraintLayout field. The members match the
 * attachment binding except that lblInfo takes the place of textInfo.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDmGarmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout constraintAttachment;

  /**
   * Set by bind to the root view itself rather than to a found child, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final AppCompatTextView lblInfo;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewHeight;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentDmGarmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constraintAttachment,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgInfo,
      @NonNull AppCompatTextView lblInfo, @NonNull RecyclerView rvAttachment,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintAttachment = constraintAttachment;
    this.constraintLayout = constraintLayout;
    this.imgInfo = imgInfo;
    this.lblInfo = lblInfo;
    this.rvAttachment = rvAttachment;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmGarmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmGarmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root and not the parent.
    // Attaching, when asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_dm_garment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmGarmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Only the first absent view is reported. If lblInfo and viewHeight are both missing, the loop
    // exits with id equal to R.id.lblInfo and viewHeight is never looked up.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constraintAttachment;
      ConstraintLayout constraintAttachment = rootView.findViewById(id);
      if (constraintAttachment == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root of another type fails with
      // ClassCastException only after btnContinue and constraintAttachment were found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = rootView.findViewById(id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      AppCompatTextView lblInfo = rootView.findViewById(id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.rvAttachment;
      RecyclerView rvAttachment = rootView.findViewById(id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      // Runs once all eight lookups have succeeded.
      return new FragmentDmGarmentBinding((ConstraintLayout) rootView, btnContinue,
          constraintAttachment, constraintLayout, imgInfo, lblInfo, rvAttachment, tvSubTitle,
          tvTitle, viewHeight);
    }
    // getResourceName maps the stored id back to its package:id/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
