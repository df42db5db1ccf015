/*
 * Binds the routine-player end item, whose layout is a single AppCompatTextView. The root and
 * tvStepEnd are the same view, so bind needs no id lookups and has no missing-view path.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemRoutinePlayerEndBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvStepEnd;

  private ItemRoutinePlayerEndBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvStepEnd) {
    this.rootView = rootView;
    this.tvStepEnd = tvStepEnd;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutinePlayerEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutinePlayerEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the text view itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_routine_player_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutinePlayerEndBinding bind(@NonNull View rootView) {
    // bind can only fail here, with a ClassCastException, when the given view is not an
    // AppCompatTextView.
    AppCompatTextView tvStepEnd = (AppCompatTextView) rootView;

    return new ItemRoutinePlayerEndBinding((AppCompatTextView) rootView, tvStepEnd);
  }
}
