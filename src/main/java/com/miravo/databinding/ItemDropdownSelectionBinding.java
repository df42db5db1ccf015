/*
 * Wraps the item_dropdown_selection layout, whose root is itself a single AppCompatTextView.
 * Because of this, bind needs no child lookup: the root and lblTitle are one view.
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

public final class ItemDropdownSelectionBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * This is the same view as rootView, so setting text or style through either reference changes
     * the one on-screen TextView.
     */
    @NonNull
    public final AppCompatTextView lblTitle;

    private ItemDropdownSelectionBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView lblTitle) {
        this.rootView = rootView;
        this.lblTitle = lblTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDropdownSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the view is added with
     * parent.addView after inflating without attaching.
     */
    @NonNull
    public static ItemDropdownSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dropdown_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDropdownSelectionBinding bind(@NonNull View rootView) {
        // This explicit null check gives a NullPointerException whose message names rootView. A
        // non-null view of another type fails instead with ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView lblTitle = (AppCompatTextView) rootView;

        return new ItemDropdownSelectionBinding((AppCompatTextView) rootView, lblTitle);
    }
}
