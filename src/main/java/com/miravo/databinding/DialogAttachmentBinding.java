/*
 * Binds the dialog_attachment layout, exposing its type label, title, description, back icon and
 * main image as typed fields. Both inflate overloads end in bind, which checks each required child
 * by id and builds the instance only when all are present. Otherwise it throws, naming the first
 * absent id.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertType;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot return the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDescription;

  private DialogAttachmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alertType,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivImage,
      @NonNull ConstraintLayout rlProgressMain, @NonNull TextView title,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.alertType = alertType;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.rlProgressMain = rlProgressMain;
    this.title = title;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root keeps only the layout params set in its
    // own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; it must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.dialog_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labelled block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.alertType;
      TextView alertType = rootView.findViewById(id);
      if (alertType == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // Root cast done once and reused as the rlProgressMain argument below; a different root type
      // throws ClassCastException after the first three lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // The sixth argument is the root cast above, which fills rlProgressMain.
      return new DialogAttachmentBinding((ConstraintLayout) rootView, alertType, ivBack, ivImage,
          container, title, tvDescription);
    }
    // Reached only through a break; example: with no ivImage in the tree, id equals R.id.ivImage
    // and that resource name is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
