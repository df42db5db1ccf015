/*
 * Binds the views of the fragment_attachment_details layout, whose root is a NestedScrollView, to
 * five typed fields. Four are looked up by id and one is the root itself. Inflating goes through
 * bind, which throws at the first missing id, so every field of a returned binding is set.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentAttachmentDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by id inside the scroll view; it is not the root, unlike the same-named field in the
   * add-activity binding.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final RecyclerView rvAttachmentDetails;

  /**
   * The same object as rootView, filled by a cast rather than a lookup.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentAttachmentDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgBack,
      @NonNull RecyclerView rvAttachmentDetails, @NonNull NestedScrollView scrollContainer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgBack = imgBack;
    this.rvAttachmentDetails = rvAttachmentDetails;
    this.scrollContainer = scrollContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the layout's own NestedScrollView is returned; addView performs
    // the attach only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attachment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rvAttachmentDetails;
      RecyclerView rvAttachmentDetails = rootView.findViewById(id);
      if (rvAttachmentDetails == null) {
        break missingId;
      }

      // The cast runs after three lookups, so a missing constraintLayout, imgBack or
      // rvAttachmentDetails is reported before a root of the wrong class, which throws
      // ClassCastException here.
      NestedScrollView scrollContainer = (NestedScrollView) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This repeats the cast, so scrollContainer and rootView are one instance.
      return new FragmentAttachmentDetailsBinding((NestedScrollView) rootView, constraintLayout,
          imgBack, rvAttachmentDetails, scrollContainer, tvTitle);
    }
    // If tvTitle is the only absent view, all three earlier lookups succeed and the message names
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
