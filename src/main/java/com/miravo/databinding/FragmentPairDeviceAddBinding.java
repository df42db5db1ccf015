/*
 * Binds the pair-device layout, which has a pair button, two images, a title, a subtitle and a
 * spacer view. bind looks up six children in order. Four ids come from the imported R class and
 * two from a second, fully qualified R class, and all six must resolve within the tree passed in.
 * The first absent view stops binding with a NullPointerException that names it.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPairDeviceAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPairDevice;

  @NonNull
  public final AppCompatImageView imgPairDevice;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final AppCompatTextView txtPairDeviceSubTitle;

  /**
   * It has the plain View type, so only its presence under this id is checked.
   */
  @NonNull
  public final View viewHeight;

  private FragmentPairDeviceAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPairDevice, @NonNull AppCompatImageView imgPairDevice,
      @NonNull AppCompatImageView ivBack, @NonNull TextView lblTitle,
      @NonNull AppCompatTextView txtPairDeviceSubTitle, @NonNull View viewHeight) {
    this.rootView = rootView;
    this.btnPairDevice = btnPairDevice;
    this.imgPairDevice = imgPairDevice;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.txtPairDeviceSubTitle = txtPairDeviceSubTitle;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the layout root, which is what bind needs. A true
    // attachToParent with no parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pair_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairDeviceAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Writing id before the lookup keeps it pointing at the current view, so the break path
      // reports this id if the button is absent.
      id = R.id.btnPairDevice;
      MaterialButton btnPairDevice = rootView.findViewById(id);
      if (btnPairDevice == null) {
        break missingId;
      }

      // This id comes from com.miravo.china.R, not com.miravo.R. The layout must carry the id from
      // that table or this lookup returns null.
      id = com.miravo.china.R.id.imgPairDevice;
      AppCompatImageView imgPairDevice = rootView.findViewById(id);
      if (imgPairDevice == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // This one also comes from com.miravo.china.R. Keeping it in step with the layout matters as
      // much as for the other ids.
      id = com.miravo.china.R.id.txtPairDeviceSubTitle;
      AppCompatTextView txtPairDeviceSubTitle = rootView.findViewById(id);
      if (txtPairDeviceSubTitle == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      // This is reached only once all six lookups succeed; the root is then cast to
      // ConstraintLayout without a prior check.
      return new FragmentPairDeviceAddBinding((ConstraintLayout) rootView, btnPairDevice,
          imgPairDevice, ivBack, lblTitle, txtPairDeviceSubTitle, viewHeight);
    }
    // id may come from either R class at this point. getResourceName resolves its numeric value
    // through the root's Resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
