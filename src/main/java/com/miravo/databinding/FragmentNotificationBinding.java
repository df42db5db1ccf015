/*
 * Binds the notification list layout, keeping a back image, a list and a title text alongside the
 * root. bind takes the root first, then finds each child by id, and throws naming the first id
 * that is missing.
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

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This points at the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgLoginBack;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgLoginBack,
      @NonNull RecyclerView rvNotification, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgLoginBack = imgLoginBack;
    this.rvNotification = rvNotification;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so its result is the layout root, and the optional
    // addView below attaches it afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes first, so a root of another type throws ClassCastException before any
      // child is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it identifies the view that was not found.
      id = R.id.imgLoginBack;
      AppCompatImageView imgLoginBack = rootView.findViewById(id);
      if (imgLoginBack == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = rootView.findViewById(id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((ConstraintLayout) rootView, constraintLayout,
          imgLoginBack, rvNotification, tvTitle);
    }
    // This runs only after break missingId. getResourceName expands the numeric id into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
