/*
 * Holds typed references to the language screen's root, back image, list and save text, so callers
 * skip repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind can also wrap a tree that was inflated elsewhere, and it throws if any child it needs is
 * absent.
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

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imgLoginBack;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final AppCompatTextView txtSave;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imgLoginBack,
      @NonNull RecyclerView rvLanguage, @NonNull AppCompatTextView txtSave) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgLoginBack = imgLoginBack;
    this.rvLanguage = rvLanguage;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which is the
    // view bind needs. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgLoginBack;
      AppCompatImageView imgLoginBack = rootView.findViewById(id);
      if (imgLoginBack == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = rootView.findViewById(id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.txtSave;
      AppCompatTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      return new FragmentLanguageBinding((ConstraintLayout) rootView, constraintLayout,
          imgLoginBack, rvLanguage, txtSave);
    }
    // This is reached only through break. At that point id still holds the last value assigned,
    // which is the first lookup that returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
