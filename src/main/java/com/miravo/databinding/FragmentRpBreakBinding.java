/*
 * Gives typed, non-null access to the views of the fragment_rp_break layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up nine child views by id,
 * reuses the root itself as constraintView, and only then calls the private constructor, so every
 * field of a built instance is set. A missing child stops construction with an exception that
 * names the missing id, so a partly filled binding is never returned.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentRpBreakBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same object as the public
   * constraintView field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatSpinner spSeconds;

  @NonNull
  public final AppCompatTextView tvBreakPeriod;

  @NonNull
  public final AppCompatTextView tvGifMessage;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every view it
   * passes in.
   */
  private FragmentRpBreakBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ConstraintLayout constraintView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatSpinner spSeconds,
      @NonNull AppCompatTextView tvBreakPeriod, @NonNull AppCompatTextView tvGifMessage,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.constraintView = constraintView;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.spSeconds = spSeconds;
    this.tvBreakPeriod = tvBreakPeriod;
    this.tvGifMessage = tvGifMessage;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRpBreakBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes take effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRpBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_rp_break, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRpBreakBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that failed; only reaching the return inside the block produces a binding.
    missingId: {
      // Lookups run in this order, so the first missing view is the one reported: if both ivBack
      // and tvTitle are absent, the message names ivBack.
      id = R.id.checkbox;
      // findViewById infers the target type, so a view of another class under this id fails with
      // ClassCastException at this assignment instead of the exception below.
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so there is no null check; the cast
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout constraintView = (ConstraintLayout) rootView;

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.spSeconds;
      AppCompatSpinner spSeconds = rootView.findViewById(id);
      if (spSeconds == null) {
        break missingId;
      }

      id = R.id.tvBreakPeriod;
      AppCompatTextView tvBreakPeriod = rootView.findViewById(id);
      if (tvBreakPeriod == null) {
        break missingId;
      }

      id = R.id.tvGifMessage;
      AppCompatTextView tvGifMessage = rootView.findViewById(id);
      if (tvGifMessage == null) {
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

      return new FragmentRpBreakBinding((ConstraintLayout) rootView, checkbox, constraintView,
          imageView, ivBack, ivPreview, spSeconds, tvBreakPeriod, tvGifMessage, tvSubTitle,
          tvTitle);
    }
    // Turns the numeric id into its full resource name so the message identifies which layout
    // element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
