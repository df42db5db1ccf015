/*
 * Holds direct references to the views of the fragment_dm_attachment layout so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id and throws on the first one absent. Otherwise it builds
 * the instance through the private constructor. The root must be a ConstraintLayout, and getRoot
 * and the constraintLayout field both return that same root object.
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

public final class FragmentDmAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout constraintAttachment;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final AppCompatTextView textInfo;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewHeight;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentDmAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constraintAttachment,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgInfo,
      @NonNull RecyclerView rvAttachment, @NonNull AppCompatTextView textInfo,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintAttachment = constraintAttachment;
    this.constraintLayout = constraintLayout;
    this.imgInfo = imgInfo;
    this.rvAttachment = rvAttachment;
    this.textInfo = textInfo;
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
  public static FragmentDmAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated layout, and bind needs the layout root. parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_dm_attachment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the earliest is
    // reported. For example, with both imgInfo and tvTitle missing, id ends as R.id.imgInfo.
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

      // No lookup here. The root itself fills constraintLayout, so a root that is not a
      // ConstraintLayout throws ClassCastException before imgInfo is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = rootView.findViewById(id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.rvAttachment;
      RecyclerView rvAttachment = rootView.findViewById(id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.textInfo;
      AppCompatTextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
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

      // Reached only when every lookup returned non-null, so each stored field meets its @NonNull
      // annotation.
      return new FragmentDmAttachmentBinding((ConstraintLayout) rootView, btnContinue,
          constraintAttachment, constraintLayout, imgInfo, rvAttachment, textInfo, tvSubTitle,
          tvTitle, viewHeight);
    }
    // id still holds the resource id of the first missing view. getResourceName turns it into text
    // of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view fails here instead of yielding a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
