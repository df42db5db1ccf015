/*
 * Gives typed access to the views of the item_firmware_note layout: a ConstraintLayout root
 * holding an image and a title text view. inflate creates the view and passes it to bind. bind
 * resolves ivPoint, casts the root, and then resolves txtTitle. A missing child stops bind with a
 * NullPointerException naming that child.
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

public final class ItemFirmwareNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPoint;

    /**
     * This field is the same ConstraintLayout as rootView, not a nested view.
     */
    @NonNull
    public final ConstraintLayout rootViews;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ItemFirmwareNoteBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivPoint,
            @NonNull ConstraintLayout rootViews, @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.ivPoint = ivPoint;
        this.rootViews = rootViews;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFirmwareNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must not
     * be null. When it is false, parent is used only to size the layout params.
     */
    @NonNull
    public static ItemFirmwareNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_firmware_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFirmwareNoteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break from either lookup leaves id at the failed one. Because ivPoint is checked
        // first, a layout missing both children reports only ivPoint.
        missingId: {
            id = R.id.ivPoint;
            AppCompatImageView ivPoint = rootView.findViewById(id);
            if (ivPoint == null) {
                break missingId;
            }

            // The root is cast only once ivPoint has been found, so a wrong root type surfaces
            // here as ClassCastException.
            ConstraintLayout rootViews = (ConstraintLayout) rootView;

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            return new ItemFirmwareNoteBinding((ConstraintLayout) rootView, ivPoint, rootViews, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
