/*
 * Gives typed access to the views of the fragment_profile layout, whose root is a NestedScrollView
 * rather than a ConstraintLayout. The inflate methods create the layout and pass its root to bind,
 * which also accepts a root inflated elsewhere. bind looks up thirteen children by id, in field
 * order, and builds the binding only when every one is found. The first missing id ends the
 * lookups and is reported by name in a NullPointerException. getRoot returns the scroll view
 * itself, while constraintLayout and constraintAttachment are children found by id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot hands callers the scroll view directly without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A child found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout constraintAttachment;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline horizontal;

  @NonNull
  public final AppCompatImageView imgBG;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final AppCompatTextView textInfo;

  @NonNull
  public final AppCompatTextView txtEdit;

  @NonNull
  public final AppCompatTextView txtEmail;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtValue;

  @NonNull
  public final AppCompatTextView txtVersion;

  /**
   * Private; bind passes it only views already confirmed non-null.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintAttachment, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline horizontal, @NonNull AppCompatImageView imgBG,
      @NonNull AppCompatImageView imgInfo, @NonNull AppCompatImageView imgLogo,
      @NonNull RecyclerView rvProfile, @NonNull AppCompatTextView textInfo,
      @NonNull AppCompatTextView txtEdit, @NonNull AppCompatTextView txtEmail,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtValue,
      @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.constraintAttachment = constraintAttachment;
    this.constraintLayout = constraintLayout;
    this.horizontal = horizontal;
    this.imgBG = imgBG;
    this.imgInfo = imgInfo;
    this.imgLogo = imgLogo;
    this.rvProfile = rvProfile;
    this.textInfo = textInfo;
    this.txtEdit = txtEdit;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtValue = txtValue;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches. The parent only feeds layout params,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it holds the failing id. For example, it
    // holds R.id.txtEmail if txtEmail is the first one absent.
    int id;
    missingId: {
      id = R.id.constraintAttachment;
      ConstraintLayout constraintAttachment = rootView.findViewById(id);
      if (constraintAttachment == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.horizontal;
      Guideline horizontal = rootView.findViewById(id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.imgBG;
      AppCompatImageView imgBG = rootView.findViewById(id);
      if (imgBG == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = rootView.findViewById(id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.rvProfile;
      RecyclerView rvProfile = rootView.findViewById(id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.textInfo;
      AppCompatTextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      AppCompatTextView txtEdit = rootView.findViewById(id);
      if (txtEdit == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      AppCompatTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtValue;
      AppCompatTextView txtValue = rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = rootView.findViewById(id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a NestedScrollView,
      // even after all thirteen lookups succeeded.
      return new FragmentProfileBinding((NestedScrollView) rootView, constraintAttachment,
          constraintLayout, horizontal, imgBG, imgInfo, imgLogo, rvProfile, textInfo, txtEdit,
          txtEmail, txtName, txtValue, txtVersion);
    }
    // getResourceName resolves the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
