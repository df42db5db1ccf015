/*
 * Binds the fragment_ra_zone_details layout. The inflate overloads load it, and bind collects a
 * back icon, a title and a RecyclerView by ID. If any is absent bind throws; otherwise it stores
 * them with the root in final fields.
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

public final class FragmentRaZoneDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind fills it from the root rather than from an ID lookup.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatTextView lblTitle;

    @NonNull
    public final RecyclerView rvRADetails;

    private FragmentRaZoneDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatTextView lblTitle, @NonNull RecyclerView rvRADetails) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.ivBack = ivBack;
        this.lblTitle = lblTitle;
        this.rvRADetails = rvRADetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRaZoneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRaZoneDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. Passing parent only lets the root's layout
        // attributes become LayoutParams, and addView below attaches the view when asked.
        View root = inflater.inflate(R.layout.fragment_ra_zone_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRaZoneDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs first and with no null check, so a root that is not a ConstraintLayout
            // throws ClassCastException before any lookup. No break can occur here, because id is
            // first assigned on the next line.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.ivBack;
            AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.rvRADetails;
            RecyclerView rvRADetails = (RecyclerView) rootView.findViewById(id);
            if (rvRADetails == null) {
                break missingId;
            }

            return new FragmentRaZoneDetailsBinding((ConstraintLayout) rootView, constraintLayout,
                    ivBack, lblTitle, rvRADetails);
        }
        // id holds the ID of whichever lookup returned null, so the message names the first absent
        // view in the order ivBack, lblTitle, rvRADetails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
