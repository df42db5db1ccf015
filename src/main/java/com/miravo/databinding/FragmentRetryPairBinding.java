/*
 * Wraps the fragment_retry_pair layout so callers reach its button, image and three text views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which finds each child under the given root in a fixed order and only then builds the instance,
 * and getRoot hands back that same root. A binding is either complete or never exists, because any
 * missing view stops bind with an exception.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRetryPairBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetryPairDevice;

  @NonNull
  public final AppCompatImageView imgPairDevice;

  @NonNull
  public final AppCompatTextView txtPairDeviceSubTitle;

  @NonNull
  public final AppCompatTextView txtPairDeviceSubTitle2;

  @NonNull
  public final AppCompatTextView txtPairDeviceTitle;

  private FragmentRetryPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRetryPairDevice, @NonNull AppCompatImageView imgPairDevice,
      @NonNull AppCompatTextView txtPairDeviceSubTitle,
      @NonNull AppCompatTextView txtPairDeviceSubTitle2,
      @NonNull AppCompatTextView txtPairDeviceTitle) {
    this.rootView = rootView;
    this.btnRetryPairDevice = btnRetryPairDevice;
    this.imgPairDevice = imgPairDevice;
    this.txtPairDeviceSubTitle = txtPairDeviceSubTitle;
    this.txtPairDeviceSubTitle2 = txtPairDeviceSubTitle2;
    this.txtPairDeviceTitle = txtPairDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetryPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout attributes on the layout's root view
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetryPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, because attaching inside inflate would return the parent
    // instead of the layout root that bind expects. Passing parent still lets the inflater build
    // fitting layout params. When attachToParent is true the root is added afterwards, so parent
    // must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_retry_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetryPairBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnRetryPairDevice;
      MaterialButton btnRetryPairDevice = rootView.findViewById(id);
      if (btnRetryPairDevice == null) {
        break missingId;
      }

      // This lookup and the two title lookups use ids from com.miravo.china.R, not com.miravo.R. The
      // inflated layout must carry views with those ids, or bind throws.
      id = com.miravo.china.R.id.imgPairDevice;
      AppCompatImageView imgPairDevice = rootView.findViewById(id);
      if (imgPairDevice == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.txtPairDeviceSubTitle;
      AppCompatTextView txtPairDeviceSubTitle = rootView.findViewById(id);
      if (txtPairDeviceSubTitle == null) {
        break missingId;
      }

      id = R.id.txtPairDeviceSubTitle2;
      AppCompatTextView txtPairDeviceSubTitle2 = rootView.findViewById(id);
      if (txtPairDeviceSubTitle2 == null) {
        break missingId;
      }

      id = com.miravo.china.R.id.txtPairDeviceTitle;
      AppCompatTextView txtPairDeviceTitle = rootView.findViewById(id);
      if (txtPairDeviceTitle == null) {
        break missingId;
      }

      // The cast runs only once every child is found, so a root that is not a ConstraintLayout
      // ends in ClassCastException instead of the missing-view exception.
      return new FragmentRetryPairBinding((ConstraintLayout) rootView, btnRetryPairDevice,
          imgPairDevice, txtPairDeviceSubTitle, txtPairDeviceSubTitle2, txtPairDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
