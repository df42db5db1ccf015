/*
 * Binds the activity_firmware_upgrade layout to typed fields so callers reach its views without
 * lookups. inflate builds the view tree, optionally attaches it to a parent, then hands it to
 * bind, which resolves each required child by ID and throws if any is absent. Instances come only
 * from bind, through the private constructor. The root layout itself serves as constraintFirmware,
 * and the nested progress view is wrapped in its own binding type.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintFirmware;

  @NonNull
  public final ConstraintLayout lytProgressBar;

  @NonNull
  public final ViewProgressBarBinding viewProgressBar;

  private ActivityFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintFirmware, @NonNull ConstraintLayout lytProgressBar,
      @NonNull ViewProgressBarBinding viewProgressBar) {
    this.rootView = rootView;
    this.constraintFirmware = constraintFirmware;
    this.lytProgressBar = lytProgressBar;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params come from it, while false keeps the returned view the
    // layout root; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's ID, which
    // the error message then names.
    missingId: {
      ConstraintLayout constraintFirmware = (ConstraintLayout) rootView;

      id = R.id.lytProgressBar;
      ConstraintLayout lytProgressBar = rootView.findViewById(id);
      if (lytProgressBar == null) {
        break missingId;
      }

      id = R.id.viewProgressBar;
      View viewProgressBar = rootView.findViewById(id);
      if (viewProgressBar == null) {
        break missingId;
      }
      // Wraps the found progress view in its own binding type.
      ViewProgressBarBinding binding_viewProgressBar = ViewProgressBarBinding.bind(viewProgressBar);

      return new ActivityFirmwareUpgradeBinding((ConstraintLayout) rootView, constraintFirmware,
          lytProgressBar, binding_viewProgressBar);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name, so
    // a missing lytProgressBar is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
