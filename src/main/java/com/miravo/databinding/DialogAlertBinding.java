/*
 * Wraps the dialog_alert layout so callers reach its title, message, both buttons, the negative
 * button's wrapper and the progress area through typed fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind, which finds each child by id and
 * builds the instance. bind can also be called on a tree inflated elsewhere. The object only holds
 * final references, and getRoot gives the view to place in a dialog or parent.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class DialogAlertBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the public container field refers to this same FrameLayout object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final LinearLayout btnNegativeContainer;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rlProgressMain;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogAlertBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNegative,
      @NonNull LinearLayout btnNegativeContainer, @NonNull TextView btnPositive,
      @NonNull FrameLayout container, @NonNull ConstraintLayout rlProgressMain,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNegativeContainer = btnNegativeContainer;
    this.btnPositive = btnPositive;
    this.container = container;
    this.rlProgressMain = rlProgressMain;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build layout params for the root while attachment waits
   * until after inflation. When attachToParent is true, parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.btnNegative;
      TextView btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnNegativeContainer;
      LinearLayout btnNegativeContainer = rootView.findViewById(id);
      if (btnNegativeContainer == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // The root itself serves as container, so no lookup is needed. A root that is not a
      // FrameLayout fails here with ClassCastException rather than the missing-id message.
      FrameLayout container = (FrameLayout) rootView;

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

      return new DialogAlertBinding((FrameLayout) rootView, btnNegative, btnNegativeContainer,
          btnPositive, container, rlProgressMain, tvMsg, tvTitle);
    }
    // Example: if tvMsg is absent, id still equals R.id.tvMsg and the message ends with that id's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
