/*
 * Binds the views of the fragment_attachment layout to ten typed fields. Nine are found by id
 * under the root, and one is the root itself. The inflate methods build the tree and delegate to
 * bind, which checks the ids in a fixed order and throws at the first one missing. The order
 * matters because it decides which failure a faulty layout reports first.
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

public final class FragmentAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * A nested ConstraintLayout found by its own id, unlike the constraintLayout field below.
   */
  @NonNull
  public final ConstraintLayout constraintAttachment;

  /**
   * The same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgBack;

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
  public final AppCompatTextView txtSave;

  private FragmentAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constraintAttachment,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgInfo, @NonNull RecyclerView rvAttachment,
      @NonNull AppCompatTextView textInfo, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView txtSave) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintAttachment = constraintAttachment;
    this.constraintLayout = constraintLayout;
    this.imgBack = imgBack;
    this.imgInfo = imgInfo;
    this.rvAttachment = rvAttachment;
    this.textInfo = textInfo;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root without parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root; addView
    // attaches it only when asked, and a null parent is dereferenced only in that case.
    View root = inflater.inflate(R.layout.fragment_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // findViewById covers rootView and its descendants, and the generic result is cast on
      // assignment, so a wrong view class here throws ClassCastException rather than breaking.
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constraintAttachment;
      ConstraintLayout constraintAttachment = rootView.findViewById(id);
      if (constraintAttachment == null) {
        break missingId;
      }

      // This cast runs after the first two lookups: a missing btnContinue is reported as a missing
      // view, but with both present, a root of another class throws ClassCastException before the
      // remaining seven lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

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
      // textInfo, tvSubTitle, tvTitle and txtSave share the text view type, so swapping their ids
      // in the layout would not fail here; only absence or a different class does.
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

      id = R.id.txtSave;
      AppCompatTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      // rootView is cast again; it refers to the same instance as constraintLayout.
      return new FragmentAttachmentBinding((ConstraintLayout) rootView, btnContinue,
          constraintAttachment, constraintLayout, imgBack, imgInfo, rvAttachment, textInfo,
          tvSubTitle, tvTitle, txtSave);
    }
    // For example, a layout lacking only txtSave, the last id checked, fails after eight
    // successful lookups, with a message naming package:id/txtSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
