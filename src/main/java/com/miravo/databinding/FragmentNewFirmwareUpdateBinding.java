/*
 * Binds the firmware update layout, whose root is a ScrollView rather than a ConstraintLayout. It
 * exposes a done image, a progress wheel, body and title texts, and a progress text, which bind
 * resolves in that order from the given root. getRoot narrows its return type to ScrollView, so
 * callers get the scroll container without a cast.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.ProgressWheel;

public final class FragmentNewFirmwareUpdateBinding implements ViewBinding {
  /**
   * This is set only by the private constructor, which bind calls after every lookup succeeds, so
   * a binding never holds a partial set of views.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView txtProgress;

  private FragmentNewFirmwareUpdateBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView ivDone, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvBody, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView txtProgress) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.progressWheel = progressWheel;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, root is the ScrollView from the layout file; with true, the inflater would hand
    // back the parent instead.
    View root = inflater.inflate(R.layout.fragment_new_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFirmwareUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivDone;
      AppCompatImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      // The lookup's type comes from the variable, so the view under this id must be a
      // ProgressWheel, or the assignment throws ClassCastException.
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      AppCompatTextView txtProgress = rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails at this cast, after all the child lookups have
      // already passed.
      return new FragmentNewFirmwareUpdateBinding((ScrollView) rootView, ivDone, progressWheel,
          tvBody, tvTitle, txtProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
