/*
 * Wraps the fragment_firmware_update layout under a ScrollView root and exposes ten child views.
 * Among them are a ProgressWheel from the app's own widget package, a RecyclerView and four
 * AppCompatTextViews. Callers get an instance from either inflate overload, both of which end in
 * bind, or call bind directly on a view tree they inflated themselves. bind resolves each id in
 * turn and builds the binding only when none came back null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.ProgressWheel;

public final class FragmentFirmwareUpdateBinding implements ViewBinding {
  /**
   * Private. Callers reach it through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final TextView lblTitle;

  /**
   * The view with this id must be a ProgressWheel or a subclass of it. The assignment in bind
   * casts findViewById's result and throws ClassCastException for any other type.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView rvWarnings;

  @NonNull
  public final AppCompatTextView txtDesc;

  @NonNull
  public final AppCompatTextView txtDownloadingDesc1;

  @NonNull
  public final AppCompatTextView txtDownloadingFirmware;

  @NonNull
  public final AppCompatTextView txtProgress;

  private FragmentFirmwareUpdateBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatImageView ivDone, @NonNull TextView lblTitle,
      @NonNull ProgressWheel progressWheel, @NonNull RecyclerView rvWarnings,
      @NonNull AppCompatTextView txtDesc, @NonNull AppCompatTextView txtDownloadingDesc1,
      @NonNull AppCompatTextView txtDownloadingFirmware, @NonNull AppCompatTextView txtProgress) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivDone = ivDone;
    this.lblTitle = lblTitle;
    this.progressWheel = progressWheel;
    this.rvWarnings = rvWarnings;
    this.txtDesc = txtDesc;
    this.txtDownloadingDesc1 = txtDownloadingDesc1;
    this.txtDownloadingFirmware = txtDownloadingFirmware;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated ScrollView as the return value; with true, LayoutInflater would
    // return parent and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_firmware_update, parent, false);
    // A null parent with attachToParent set to true fails here, at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // With guidelineEnd present but guidelineStart absent, the second break fires with id equal
      // to R.id.guidelineStart. The remaining eight ids are then never looked up.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rvWarnings;
      RecyclerView rvWarnings = rootView.findViewById(id);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      AppCompatTextView txtDesc = rootView.findViewById(id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDownloadingDesc1;
      AppCompatTextView txtDownloadingDesc1 = rootView.findViewById(id);
      if (txtDownloadingDesc1 == null) {
        break missingId;
      }

      id = R.id.txtDownloadingFirmware;
      AppCompatTextView txtDownloadingFirmware = rootView.findViewById(id);
      if (txtDownloadingFirmware == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      AppCompatTextView txtProgress = rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all ten children were found, so a missing child
      // is reported ahead of a wrong root type.
      return new FragmentFirmwareUpdateBinding((ScrollView) rootView, guidelineEnd, guidelineStart,
          ivDone, lblTitle, progressWheel, rvWarnings, txtDesc, txtDownloadingDesc1,
          txtDownloadingFirmware, txtProgress);
    }
    // id holds the first id whose lookup returned null, and getResourceName turns it into the text
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
