/*
 * Gives typed access to the views of the item_firmware_release_note layout: a ConstraintLayout
 * root with one title text view. inflate builds the view and calls bind, which checks that the
 * single child exists. The root is exposed as both rootView and rootViews.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemFirmwareReleaseNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field holds the root itself, filled from the same cast as rootView.
     */
    @NonNull
    public final ConstraintLayout rootViews;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ItemFirmwareReleaseNoteBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootViews, @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.rootViews = rootViews;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFirmwareReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only if attachToParent is true. In that case a null parent
     * throws NullPointerException in addView.
     */
    @NonNull
    public static ItemFirmwareReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_firmware_release_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFirmwareReleaseNoteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There is only one lookup, so when the block is left, id can only be R.id.txtTitle.
        missingId: {
            // The cast comes before the lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before txtTitle is checked.
            ConstraintLayout rootViews = (ConstraintLayout) rootView;

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            return new ItemFirmwareReleaseNoteBinding((ConstraintLayout) rootView, rootViews, txtTitle);
        }
        // The id is turned into a readable resource name, which is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
