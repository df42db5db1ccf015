/*
 * Wraps the item_dropdown_selection_discount layout, whose only view is an AppCompatTextView root.
 * bind takes no lookup path: it casts that root and exposes it both as the root and as lblTitle.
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

public final class ItemDropdownSelectionDiscountBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * lblTitle is rootView under a second name, so there is one view; any text set on it is set on
     * the root itself.
     */
    @NonNull
    public final AppCompatTextView lblTitle;

    private ItemDropdownSelectionDiscountBinding(@NonNull AppCompatTextView rootView,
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
    public static ItemDropdownSelectionDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against parent only for its layout params. It is added to parent only
     * when attachToParent is true, and in that case a null parent makes addView throw
     * NullPointerException.
     */
    @NonNull
    public static ItemDropdownSelectionDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dropdown_selection_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDropdownSelectionDiscountBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException carrying the message rootView. A
        // view that is not an AppCompatTextView is rejected by the cast that follows, with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView lblTitle = (AppCompatTextView) rootView;

        return new ItemDropdownSelectionDiscountBinding((AppCompatTextView) rootView, lblTitle);
    }
}
