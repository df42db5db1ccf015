/*
 * Binds the fragment_welcome layout to public final fields. The layout is a ConstraintLayout root
 * holding two buttons, three guidelines, two images, a text view and a VideoPlayerView. inflate
 * produces the tree, and bind walks the child IDs in order, stopping at the first one not found
 * and throwing a NullPointerException with its resource name. rootWelcome is never looked up: bind
 * reuses the root itself, so rootWelcome and getRoot return the same object. Otherwise bind hands
 * all the views to the private constructor.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.videoplayer.VideoPlayerView;
import com.google.android.material.button.MaterialButton;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetStart;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * Guidelines are invisible ConstraintLayout helpers used only for positioning, but bind still
   * requires each of the three to be present.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView imageAppName;

  @NonNull
  public final ImageView imgLandingBG;

  @NonNull
  public final ConstraintLayout rootWelcome;

  @NonNull
  public final AppCompatTextView textWelcome;

  @NonNull
  public final VideoPlayerView videoPlayer;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGetStart, @NonNull MaterialButton btnLogin,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline4,
      @NonNull AppCompatImageView imageAppName, @NonNull ImageView imgLandingBG,
      @NonNull ConstraintLayout rootWelcome, @NonNull AppCompatTextView textWelcome,
      @NonNull VideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.btnGetStart = btnGetStart;
    this.btnLogin = btnLogin;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.imageAppName = imageAppName;
    this.imgLandingBG = imgLandingBG;
    this.rootWelcome = rootWelcome;
    this.textWelcome = textWelcome;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here. Attachment happens through addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnGetStart;
      MaterialButton btnGetStart = rootView.findViewById(id);
      if (btnGetStart == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageAppName;
      AppCompatImageView imageAppName = rootView.findViewById(id);
      if (imageAppName == null) {
        break missingId;
      }

      id = R.id.imgLandingBG;
      ImageView imgLandingBG = rootView.findViewById(id);
      if (imgLandingBG == null) {
        break missingId;
      }

      // The root doubles as rootWelcome, so no lookup or null check is needed. This cast throws
      // ClassCastException if the root is not a ConstraintLayout, before textWelcome and
      // videoPlayer are searched.
      ConstraintLayout rootWelcome = (ConstraintLayout) rootView;

      id = R.id.textWelcome;
      AppCompatTextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // VideoPlayerView is an app widget. The assignment casts whatever view has this ID, so one
      // of another class throws ClassCastException.
      VideoPlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as rootWelcome. This
      // second cast cannot fail, because the earlier cast into rootWelcome already succeeded.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnGetStart, btnLogin,
          guideline, guideline2, guideline4, imageAppName, imgLandingBG, rootWelcome, textWelcome,
          videoPlayer);
    }
    // The message names the last ID tried, for example "com.miravo:id/videoPlayer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
