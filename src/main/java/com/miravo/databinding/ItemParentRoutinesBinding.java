/*
 * Binds the parent routines item: a LinearLayout root with a title area holding a logo, a tag and
 * title text, and a RecyclerView. inflate creates R.layout.item_parent_routines and passes its
 * root to bind. bind casts the root, looks up five children in a fixed order, and only then calls
 * the private constructor. The root is reachable both through getRoot and through the public
 * constraintItemView field.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemParentRoutinesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView; bind passes the one root view for both
     * parameters.
     */
    @NonNull
    public final LinearLayout constraintItemView;

    @NonNull
    public final AppCompatImageView imgTitleLogo;

    @NonNull
    public final RecyclerView rvParentRoutines;

    @NonNull
    public final ConstraintLayout titleConstraint;

    @NonNull
    public final AppCompatTextView txtNewTag;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private so that only bind, after all lookups succeed, can create an instance.
     */
    private ItemParentRoutinesBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            LinearLayout constraintItemView,
            @NonNull
            AppCompatImageView imgTitleLogo,
            @NonNull
            RecyclerView rvParentRoutines,
            @NonNull
            ConstraintLayout titleConstraint,
            @NonNull
            AppCompatTextView txtNewTag,
            @NonNull
            AppCompatTextView txtTitle
    ) {
        this.rootView = rootView;
        this.constraintItemView = constraintItemView;
        this.imgTitleLogo = imgTitleLogo;
        this.rvParentRoutines = rvParentRoutines;
        this.titleConstraint = titleConstraint;
        this.txtNewTag = txtNewTag;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParentRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParentRoutinesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by addView below, so the
        // returned root is always the layout's own root.
        View root = inflater.inflate(R.layout.item_parent_routines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParentRoutinesBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.

        LinearLayout constraintItemView = (LinearLayout) rootView;

        // The root was already cast above, so a root that is not a LinearLayout fails with
        // ClassCastException before any child lookup runs.
        int id;
        // If imgTitleLogo, rvParentRoutines and titleConstraint are found but txtNewTag is not,
        // the break leaves id set to txtNewTag's ID, and txtTitle is never searched.
        missingId:
        {
            id = R.id.imgTitleLogo;
            AppCompatImageView imgTitleLogo = rootView.findViewById(id);
            if (imgTitleLogo == null) {
                break missingId;
            }

            id = R.id.rvParentRoutines;
            RecyclerView rvParentRoutines = rootView.findViewById(id);
            if (rvParentRoutines == null) {
                break missingId;
            }

            // Each lookup searches the whole tree under rootView, so the order of these steps
            // decides only which missing ID is reported, not where the views must sit.
            id = R.id.titleConstraint;
            ConstraintLayout titleConstraint = rootView.findViewById(id);
            if (titleConstraint == null) {
                break missingId;
            }

            id = R.id.txtNewTag;
            AppCompatTextView txtNewTag = rootView.findViewById(id);
            if (txtNewTag == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, so every @NonNull field receives a
            // real view.
            return new ItemParentRoutinesBinding((LinearLayout) rootView, constraintItemView,
                    imgTitleLogo, rvParentRoutines, titleConstraint, txtNewTag, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
