/*
 * Gives typed, non-null access to the sixteen views of the fragment_rp_transition layout. inflate
 * inflates that layout and passes its root to bind. bind reuses the root as constraintView and
 * looks up fifteen children by id in a fixed order. It builds the binding only when every lookup
 * succeeds. The first lookup that returns null ends the method with an exception naming that id,
 * so callers never receive a binding with null fields.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.speedbar.MinMaxSeekBar;

public final class FragmentRpTransitionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as constraintView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkHaptic;

  @NonNull
  public final AppCompatCheckBox chkSound;

  @NonNull
  public final ConstraintLayout constraintView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHighSound;

  @NonNull
  public final AppCompatImageView ivLowSound;

  /**
   * Typed as the app's own MinMaxSeekBar, so the layout element with this id must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MinMaxSeekBar seekBarVolume;

  @NonNull
  public final AppCompatTextView tvHapticSubTitle;

  @NonNull
  public final AppCompatTextView tvHapticTitle;

  @NonNull
  public final AppCompatTextView tvSoundSubTitle;

  @NonNull
  public final AppCompatTextView tvSoundTitle;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * viewHaptic, viewSound and viewSoundControl are held as plain View. Any widget class in the
   * layout satisfies these lookups, and callers get only View methods without a cast.
   */
  @NonNull
  public final View viewHaptic;

  @NonNull
  public final View viewSound;

  @NonNull
  public final View viewSoundControl;

  /**
   * Several parameters share a type, such as six AppCompatTextView in a row. A call that swaps two
   * of them would still compile but attach the fields to the wrong views, so the argument order in
   * bind must match this order exactly.
   */
  private FragmentRpTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkHaptic, @NonNull AppCompatCheckBox chkSound,
      @NonNull ConstraintLayout constraintView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivHighSound, @NonNull AppCompatImageView ivLowSound,
      @NonNull MinMaxSeekBar seekBarVolume, @NonNull AppCompatTextView tvHapticSubTitle,
      @NonNull AppCompatTextView tvHapticTitle, @NonNull AppCompatTextView tvSoundSubTitle,
      @NonNull AppCompatTextView tvSoundTitle, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewHaptic, @NonNull View viewSound,
      @NonNull View viewSoundControl) {
    this.rootView = rootView;
    this.chkHaptic = chkHaptic;
    this.chkSound = chkSound;
    this.constraintView = constraintView;
    this.ivBack = ivBack;
    this.ivHighSound = ivHighSound;
    this.ivLowSound = ivLowSound;
    this.seekBarVolume = seekBarVolume;
    this.tvHapticSubTitle = tvHapticSubTitle;
    this.tvHapticTitle = tvHapticTitle;
    this.tvSoundSubTitle = tvSoundSubTitle;
    this.tvSoundTitle = tvSoundTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewHaptic = viewHaptic;
    this.viewSound = viewSound;
    this.viewSoundControl = viewSoundControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRpTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes have no parent to apply to
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRpTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_rp_transition, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRpTransitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break below jumps past the return to the throw, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.chkHaptic;
      // The lookup also throws ClassCastException if the element with this id is not a
      // checkbox-compatible view.
      AppCompatCheckBox chkHaptic = rootView.findViewById(id);
      if (chkHaptic == null) {
        break missingId;
      }

      id = R.id.chkSound;
      AppCompatCheckBox chkSound = rootView.findViewById(id);
      if (chkSound == null) {
        break missingId;
      }

      // The root is taken as constraintView without a search, so a non-ConstraintLayout root fails
      // here with ClassCastException rather than with the missing-view exception.
      ConstraintLayout constraintView = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHighSound;
      AppCompatImageView ivHighSound = rootView.findViewById(id);
      if (ivHighSound == null) {
        break missingId;
      }

      id = R.id.ivLowSound;
      AppCompatImageView ivLowSound = rootView.findViewById(id);
      if (ivLowSound == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      MinMaxSeekBar seekBarVolume = rootView.findViewById(id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.tvHapticSubTitle;
      AppCompatTextView tvHapticSubTitle = rootView.findViewById(id);
      if (tvHapticSubTitle == null) {
        break missingId;
      }

      id = R.id.tvHapticTitle;
      AppCompatTextView tvHapticTitle = rootView.findViewById(id);
      if (tvHapticTitle == null) {
        break missingId;
      }

      id = R.id.tvSoundSubTitle;
      AppCompatTextView tvSoundSubTitle = rootView.findViewById(id);
      if (tvSoundSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSoundTitle;
      AppCompatTextView tvSoundTitle = rootView.findViewById(id);
      if (tvSoundTitle == null) {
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

      id = R.id.viewHaptic;
      // Needs only some View with this id, so this lookup fails only when the id is absent.
      View viewHaptic = rootView.findViewById(id);
      if (viewHaptic == null) {
        break missingId;
      }

      id = R.id.viewSound;
      View viewSound = rootView.findViewById(id);
      if (viewSound == null) {
        break missingId;
      }

      id = R.id.viewSoundControl;
      View viewSoundControl = rootView.findViewById(id);
      if (viewSoundControl == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintView; the remaining arguments
      // follow the constructor's parameter order one for one.
      return new FragmentRpTransitionBinding((ConstraintLayout) rootView, chkHaptic, chkSound,
          constraintView, ivBack, ivHighSound, ivLowSound, seekBarVolume, tvHapticSubTitle,
          tvHapticTitle, tvSoundSubTitle, tvSoundTitle, tvSubTitle, tvTitle, viewHaptic, viewSound,
          viewSoundControl);
    }
    // Builds the message from the id of the first failed lookup, for example the one for chkSound
    // when chkHaptic exists but chkSound does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
