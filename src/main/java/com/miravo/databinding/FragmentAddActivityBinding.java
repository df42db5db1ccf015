/*
 * Binds the views of the fragment_add_activity layout to typed fields. Five of them are looked up
 * by id, and one more is the root itself. The inflate methods create the tree and delegate to
 * bind, which fails fast with the resource name of the first missing view, so callers never get a
 * half-filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;

public final class FragmentAddActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomTextInputEditText etxSearch;

  @NonNull
  public final AppCompatImageView imgLoginBack;

  @NonNull
  public final RecyclerView rvAddActivity;

  @NonNull
  public final AppCompatTextView txtEmpty;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentAddActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CustomTextInputEditText etxSearch,
      @NonNull AppCompatImageView imgLoginBack, @NonNull RecyclerView rvAddActivity,
      @NonNull AppCompatTextView txtEmpty, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etxSearch = etxSearch;
    this.imgLoginBack = imgLoginBack;
    this.rvAddActivity = rvAddActivity;
    this.txtEmpty = txtEmpty;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params; the caller is responsible for
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of parent; addView then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException
      // before any missing id can be reported; this step has no break because nothing is looked
      // up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.etxSearch;
      // The generic result is cast to CustomTextInputEditText, so a view with this id but a
      // different class fails with ClassCastException rather than reaching the break.
      CustomTextInputEditText etxSearch = rootView.findViewById(id);
      if (etxSearch == null) {
        break missingId;
      }

      id = R.id.imgLoginBack;
      AppCompatImageView imgLoginBack = rootView.findViewById(id);
      if (imgLoginBack == null) {
        break missingId;
      }

      id = R.id.rvAddActivity;
      RecyclerView rvAddActivity = rootView.findViewById(id);
      if (rvAddActivity == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      AppCompatTextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // This repeats the earlier cast of the same object, so rootView and constraintLayout refer
      // to one instance.
      return new FragmentAddActivityBinding((ConstraintLayout) rootView, constraintLayout,
          etxSearch, imgLoginBack, rvAddActivity, txtEmpty, txtTitle);
    }
    // Only the first absent id is reported; if both txtEmpty and txtTitle are missing, the message
    // names txtEmpty, as package:id/txtEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
