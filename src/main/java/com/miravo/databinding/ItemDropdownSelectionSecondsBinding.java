/*
 * Wraps the item_dropdown_selection_seconds layout, which consists of one AppCompatTextView used
 * as its root. bind does no child lookups; it casts the root and stores it twice, as rootView and
 * as lblTitle.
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

public final class ItemDropdownSelectionSecondsBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * This field is identical to rootView; there is no separate title child in this layout.
     */
    @NonNull
    public final AppCompatTextView lblTitle;

    private ItemDropdownSelectionSecondsBinding(@NonNull AppCompatTextView rootView,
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
    public static ItemDropdownSelectionSecondsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides whether parent.addView is called after inflation. Passing true with a
     * null parent throws NullPointerException there, while false with any parent only borrows its
     * layout params.
     */
    @NonNull
    public static ItemDropdownSelectionSecondsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dropdown_selection_seconds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDropdownSelectionSecondsBinding bind(@NonNull View rootView) {
        // This check runs before the cast, so a null input reports rootView in the message. A
        // non-null view of the wrong type reaches the cast and throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView lblTitle = (AppCompatTextView) rootView;

        return new ItemDropdownSelectionSecondsBinding((AppCompatTextView) rootView, lblTitle);
    }
}
