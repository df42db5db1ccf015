/*
 * Binds the personalization sync item: a RelativeLayout root containing a bordered
 * ConstraintLayout, two image views and two text views. inflate builds
 * R.layout.item_personalization_sync and delegates to bind. bind requires all five children before
 * it calls the private constructor. Here no public field refers to the root; every child is found
 * by its own ID.
 */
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

@SuppressWarnings("ALL")
public final class ItemPersonalizationSyncBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout borderConstraint;

    @NonNull
    public final AppCompatImageView imgAppLogo;

    @NonNull
    public final AppCompatImageView imgSwitch;

    @NonNull
    public final AppCompatTextView txtSync;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private so that instances exist only after bind has found all five children.
     */
    private ItemPersonalizationSyncBinding(@NonNull RelativeLayout rootView,
                                           @NonNull ConstraintLayout borderConstraint, @NonNull AppCompatImageView imgAppLogo,
                                           @NonNull AppCompatImageView imgSwitch, @NonNull AppCompatTextView txtSync,
                                           @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.borderConstraint = borderConstraint;
        this.imgAppLogo = imgAppLogo;
        this.imgSwitch = imgSwitch;
        this.txtSync = txtSync;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalizationSyncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalizationSyncBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is a separate addView call, so bind
        // always gets the layout root.
        View root = inflater.inflate(R.layout.item_personalization_sync, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalizationSyncBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        // If borderConstraint is found but imgAppLogo is missing, the break leaves id at
        // imgAppLogo's ID, and the lookups for imgSwitch, txtSync and txtTitle are skipped.
        missingId:
        {
            id = R.id.borderConstraint;
            ConstraintLayout borderConstraint = rootView.findViewById(id);
            if (borderConstraint == null) {
                break missingId;
            }

            id = R.id.imgAppLogo;
            AppCompatImageView imgAppLogo = rootView.findViewById(id);
            if (imgAppLogo == null) {
                break missingId;
            }

            id = R.id.imgSwitch;
            AppCompatImageView imgSwitch = rootView.findViewById(id);
            if (imgSwitch == null) {
                break missingId;
            }

            id = R.id.txtSync;
            AppCompatTextView txtSync = rootView.findViewById(id);
            if (txtSync == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after every lookup succeeded, so a wrong
            // root type shows up as ClassCastException here.
            return new ItemPersonalizationSyncBinding((RelativeLayout) rootView, borderConstraint,
                    imgAppLogo, imgSwitch, txtSync, txtTitle);
        }
        // Turns the failed integer ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
