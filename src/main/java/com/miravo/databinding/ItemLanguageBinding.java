package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

/**
 * The type Item language binding.
 */
public final class ItemLanguageBinding implements ViewBinding {
  /**
   * Root of item_language. Unlike some sibling layouts, no field aliases it, and constraintRow is
   * a separate child.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Constraint row.
   */
  @NonNull
  public final ConstraintLayout constraintRow;

  /**
   * The Img check.
   */
  @NonNull
  public final AppCompatImageView imgCheck;

  /**
   * The Txt header.
   */
  @NonNull
  public final AppCompatTextView txtHeader;

  /**
   * The Txt title.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintRow, @NonNull AppCompatImageView imgCheck,
      @NonNull AppCompatTextView txtHeader, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.constraintRow = constraintRow;
    this.imgCheck = imgCheck;
    this.txtHeader = txtHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item language binding.
   *
   * @param inflater the inflater
   * @return the item language binding
   */
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item language binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item language binding
   */
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the row root. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item language binding.
   *
   * @param rootView the root view
   * @return the item language binding
   */
  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // All four views are children that must be found. Their order decides which id the error names
    // when several are absent.
    missingId: {
      id = R.id.constraintRow;
      ConstraintLayout constraintRow = rootView.findViewById(id);
      if (constraintRow == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      AppCompatImageView imgCheck = rootView.findViewById(id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      AppCompatTextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Cast after all lookups. A root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-view error.
      return new ItemLanguageBinding((RelativeLayout) rootView, constraintRow, imgCheck, txtHeader,
          txtTitle);
    }
    // For example, a layout lacking imgCheck yields "Missing required view with ID:
    // package:id/imgCheck".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
