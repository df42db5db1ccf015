/*
 * Binds the view_video_player layout to typed fields: a ConstraintLayout root holding an ExoPlayer
 * PlayerView, a caption image and a ContentLoadingProgressBar. inflate creates the tree and hands
 * it to bind, which checks three child IDs and either builds the holder or throws an exception
 * naming the first absent ID. relativeLayout and getRoot refer to the same root view.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ExoPlayer's PlayerView; the binding only finds this view and attaches no player to it.
   */
  @NonNull
  public final PlayerView exoVideoPlayer;

  @NonNull
  public final AppCompatImageView imgCaption;

  /**
   * ContentLoadingProgressBar delays show and hide requests, so very short loads do not flash the
   * bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private ViewVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView exoVideoPlayer, @NonNull AppCompatImageView imgCaption,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.exoVideoPlayer = exoVideoPlayer;
    this.imgCaption = imgCaption;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.exoVideoPlayer;
      PlayerView exoVideoPlayer = rootView.findViewById(id);
      if (exoVideoPlayer == null) {
        break missingId;
      }

      id = R.id.imgCaption;
      AppCompatImageView imgCaption = rootView.findViewById(id);
      if (imgCaption == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This is the root itself, cast to ConstraintLayout rather than looked up as a child; a root
      // of another type throws ClassCastException here.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new ViewVideoPlayerBinding((ConstraintLayout) rootView, exoVideoPlayer, imgCaption,
          progressBar, relativeLayout);
    }
    // getResourceName gives the full package:id/entry form, which makes the message more readable
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
