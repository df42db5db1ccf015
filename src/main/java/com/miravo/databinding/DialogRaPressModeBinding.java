/*
 * Holds typed references to the views of a dialog whose NestedScrollView root wraps a CardView,
 * which holds an image, a title, a message and a progress area. The inflate overloads load the
 * layout and pass the tree to bind. bind resolves each view in a fixed order and builds the
 * instance through the private constructor.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * Class describing the DialogRaPressModeBinding
 *
 */
public final class DialogRaPressModeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Unlike the other bindings here, this container is a CardView found by id inside the root, not
   * the root itself.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ConstraintLayout contraintTexts;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogRaPressModeBinding(@NonNull NestedScrollView rootView, @NonNull CardView container,
      @NonNull ConstraintLayout contraintTexts, @NonNull AppCompatImageView ivImage,
      @NonNull ConstraintLayout rlProgressMain, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.contraintTexts = contraintTexts;
    this.ivImage = ivImage;
    this.rlProgressMain = rlProgressMain;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaPressModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaPressModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.dialog_ra_press_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaPressModeBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.container;
      // A view with this id that is not a CardView throws ClassCastException here rather than
      // giving null.
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contraintTexts;
      ConstraintLayout contraintTexts = rootView.findViewById(id);
      if (contraintTexts == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rlProgressMain;
      ConstraintLayout rlProgressMain = rootView.findViewById(id);
      if (rlProgressMain == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a wrong root class fails with
      // ClassCastException at this point rather than in the missing-view path.
      return new DialogRaPressModeBinding((NestedScrollView) rootView, container, contraintTexts,
          ivImage, rlProgressMain, tvMsg, tvTitle);
    }
    // Names the first missing view in lookup order. For example, if ivImage and tvTitle are both
    // absent, the message names ivImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
