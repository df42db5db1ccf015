/*
 * Binds the preset menu item, whose CardView root contains a ConstraintLayout, add/edit and card
 * images, title and subtitle labels, and a LinearLayout slot container. inflate builds
 * R.layout.item_preset_menu and calls bind. bind casts the root, looks up six children in order,
 * and constructs the binding only when all of them are found. The root appears both as the private
 * rootView and as the public card field.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemPresetMenuBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final ConstraintLayout constraint;

    @NonNull
    public final AppCompatImageView imgAddEdit;

    @NonNull
    public final AppCompatImageView imgCardView;

    @NonNull
    public final TextView lblSubTitle;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final LinearLayout lySlotContainer;

    private ItemPresetMenuBinding(
            @NonNull
            CardView rootView,
            @NonNull
            CardView card,
            @NonNull
            ConstraintLayout constraint,
            @NonNull
            AppCompatImageView imgAddEdit,
            @NonNull
            AppCompatImageView imgCardView,
            @NonNull
            TextView lblSubTitle,
            @NonNull
            TextView lblTitle,
            @NonNull
            LinearLayout lySlotContainer
    ) {
        this.rootView = rootView;
        this.card = card;
        this.constraint = constraint;
        this.imgAddEdit = imgAddEdit;
        this.imgCardView = imgCardView;
        this.lblSubTitle = lblSubTitle;
        this.lblTitle = lblTitle;
        this.lySlotContainer = lySlotContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is left to addView below, so the
        // returned root is always the CardView.
        View root = inflater.inflate(R.layout.item_preset_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetMenuBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.

        CardView card = (CardView) rootView;

        // The root was cast to CardView above, so a root of another type fails with
        // ClassCastException before any child lookup.
        int id;
        // For example, if constraint through lblTitle are present but lySlotContainer is absent,
        // the break happens with id set to lySlotContainer's ID, and that ID is what gets
        // reported.
        missingId:
        {
            id = R.id.constraint;
            // findViewById is generic, so the cast to the declared type happens at this assignment
            // and throws ClassCastException if the view with this ID is of another type.
            ConstraintLayout constraint = rootView.findViewById(id);
            if (constraint == null) {
                break missingId;
            }

            id = R.id.imgAddEdit;
            AppCompatImageView imgAddEdit = rootView.findViewById(id);
            if (imgAddEdit == null) {
                break missingId;
            }

            id = R.id.imgCardView;
            AppCompatImageView imgCardView = rootView.findViewById(id);
            if (imgCardView == null) {
                break missingId;
            }

            id = R.id.lblSubTitle;
            // Both labels are typed as plain TextView, so any TextView subclass with these IDs
            // satisfies the assignment.
            TextView lblSubTitle = rootView.findViewById(id);
            if (lblSubTitle == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            TextView lblTitle = rootView.findViewById(id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.lySlotContainer;
            LinearLayout lySlotContainer = rootView.findViewById(id);
            if (lySlotContainer == null) {
                break missingId;
            }

            // Reached only with all six children found, so every @NonNull field is set.
            return new ItemPresetMenuBinding((CardView) rootView, card, constraint, imgAddEdit,
                    imgCardView, lblSubTitle, lblTitle, lySlotContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
