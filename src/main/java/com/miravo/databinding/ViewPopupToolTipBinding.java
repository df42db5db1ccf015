/*
 * Binds the view_popup_tool_tip layout and exposes its inner ConstraintLayout, a close image, and
 * title and subtitle text views. Unlike most of these layouts, its root is a RelativeLayout rather
 * than a ConstraintLayout. inflate creates the layout and calls bind, which resolves each child by
 * id and builds the instance. The relRootView field and getRoot both return the root view itself.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ViewPopupToolTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintPopupView;

  @NonNull
  public final AppCompatImageView imgCustomPopupClose;

  @NonNull
  public final RelativeLayout relRootView;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewPopupToolTipBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintPopupView,
      @NonNull AppCompatImageView imgCustomPopupClose, @NonNull RelativeLayout relRootView,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintPopupView = constraintPopupView;
    this.imgCustomPopupClose = imgCustomPopupClose;
    this.relRootView = relRootView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupToolTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupToolTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView below is the only step that attaches it, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_popup_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupToolTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Child lookups run in field order, and the first null breaks out with id naming that child. A
    // layout missing both the close image and the title reports only the close image.
    missingId: {
      id = R.id.constraintPopupView;
      ConstraintLayout constraintPopupView = rootView.findViewById(id);
      if (constraintPopupView == null) {
        break missingId;
      }

      id = R.id.imgCustomPopupClose;
      AppCompatImageView imgCustomPopupClose = rootView.findViewById(id);
      if (imgCustomPopupClose == null) {
        break missingId;
      }

      // relRootView is the root cast to RelativeLayout, not a lookup, so it needs no null check. A
      // root of another type throws ClassCastException here, after the first two lookups have
      // succeeded.
      RelativeLayout relRootView = (RelativeLayout) rootView;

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

      // The root is passed twice: once as rootView for getRoot and once as relRootView.
      return new ViewPopupToolTipBinding((RelativeLayout) rootView, constraintPopupView,
          imgCustomPopupClose, relRootView, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
