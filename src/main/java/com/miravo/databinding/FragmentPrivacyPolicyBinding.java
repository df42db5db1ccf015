/*
 * Gives typed access to the back image, loading bar, title and web view of the
 * fragment_privacy_policy layout. The inflate methods create the layout and pass its root to bind,
 * which can also be called on a root inflated elsewhere. bind finds the four children in a fixed
 * order and returns the binding only when all exist. The first missing one ends the lookups with a
 * NullPointerException naming its id.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final WebView webViewPolicyTerm;

  /**
   * Only bind calls this, and only with views it has already found, so none is null.
   */
  private FragmentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull ContentLoadingProgressBar loading,
      @NonNull AppCompatTextView txtTitle, @NonNull WebView webViewPolicyTerm) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.loading = loading;
    this.txtTitle = txtTitle;
    this.webViewPolicyTerm = webViewPolicyTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent, if given, only supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webViewPolicyTerm;
      WebView webViewPolicyTerm = rootView.findViewById(id);
      if (webViewPolicyTerm == null) {
        break missingId;
      }

      // The root is cast here, so a top view other than ConstraintLayout throws ClassCastException
      // even after all lookups passed.
      return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView, imgBack, loading,
          txtTitle, webViewPolicyTerm);
    }
    // id still holds the value from the lookup that failed, so this names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
