/*
 * Binds one zone-control row layout. inflate expands R.layout.item_ra_zone_control, and bind
 * resolves a check box, two text labels and a MinMaxSeekBar by id beneath the root. bind returns
 * only when all four are found; otherwise it throws with the missing view's resource name.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.speedbar.MinMaxSeekBar;

public final class ItemRaZoneControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkZoneSwitch;

  @NonNull
  public final AppCompatTextView lblPressureValue;

  @NonNull
  public final AppCompatTextView lblZone;

  /**
   * Typed as MinMaxSeekBar, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MinMaxSeekBar seekBarZoneController;

  private ItemRaZoneControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkZoneSwitch, @NonNull AppCompatTextView lblPressureValue,
      @NonNull AppCompatTextView lblZone, @NonNull MinMaxSeekBar seekBarZoneController) {
    this.rootView = rootView;
    this.chkZoneSwitch = chkZoneSwitch;
    this.lblPressureValue = lblPressureValue;
    this.lblZone = lblZone;
    this.seekBarZoneController = seekBarZoneController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaZoneControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaZoneControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is returned, taking parent's layout params when a
    // parent is given. Attaching is a separate addView step.
    View root = inflater.inflate(R.layout.item_ra_zone_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaZoneControlBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched for. Breaking out of this block skips the constructor and
    // goes to the throw with that id.
    missingId: {
      id = R.id.chkZoneSwitch;
      AppCompatCheckBox chkZoneSwitch = rootView.findViewById(id);
      if (chkZoneSwitch == null) {
        break missingId;
      }

      id = R.id.lblPressureValue;
      AppCompatTextView lblPressureValue = rootView.findViewById(id);
      if (lblPressureValue == null) {
        break missingId;
      }

      id = R.id.lblZone;
      AppCompatTextView lblZone = rootView.findViewById(id);
      if (lblZone == null) {
        break missingId;
      }

      id = R.id.seekBarZoneController;
      // findViewById is generic, so its result is cast to the declared type at this assignment.
      MinMaxSeekBar seekBarZoneController = rootView.findViewById(id);
      if (seekBarZoneController == null) {
        break missingId;
      }

      return new ItemRaZoneControlBinding((ConstraintLayout) rootView, chkZoneSwitch,
          lblPressureValue, lblZone, seekBarZoneController);
    }
    // The resource name lets the message identify the view, for example the seek bar's entry if
    // that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
