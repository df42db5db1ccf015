/*
 * Inflates the fragment_ra_zone_control layout and holds typed references to its views, so callers
 * use fields instead of repeated findViewById calls. Callers get an instance only through the
 * static methods. Either inflate overload loads the layout and hands the result to bind. bind
 * looks up every required view, throws if any is absent, and only then calls the private
 * constructor. There are thirteen public fields, one of which is the root itself. All fields are
 * final and set once, so a binding stays tied to the single view tree it was built from.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.garmentview.GarmentView;

public final class FragmentRaZoneControlBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object as constraintLayout, since
     * bind passes the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox chkPressureSwitch;

    @NonNull
    public final ConstraintLayout constraintInfo;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot
     * return one object.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintPressure;

    @NonNull
    public final GarmentView garmentView;

    @NonNull
    public final AppCompatImageView imgBack;


    @NonNull
    public final AppCompatImageView ivInfo;

    @NonNull
    public final RecyclerView rvRaZoneControl;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatTextView tvPressureSubTitle;

    @NonNull
    public final AppCompatTextView tvPressureTitle;

    @NonNull
    public final AppCompatTextView tvSubTitle;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private so that every instance comes through bind, which has already checked each argument
     * for null. The constructor only stores the references.
     */
    private FragmentRaZoneControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox chkPressureSwitch, @NonNull ConstraintLayout constraintInfo,
            @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintPressure,
            @NonNull GarmentView garmentView, @NonNull AppCompatImageView imgBack,
            @NonNull AppCompatImageView ivInfo, @NonNull RecyclerView rvRaZoneControl,
            @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvPressureSubTitle,
            @NonNull AppCompatTextView tvPressureTitle, @NonNull AppCompatTextView tvSubTitle,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.chkPressureSwitch = chkPressureSwitch;
        this.constraintInfo = constraintInfo;
        this.constraintLayout = constraintLayout;
        this.constraintPressure = constraintPressure;
        this.garmentView = garmentView;
        this.imgBack = imgBack;
        this.ivInfo = ivInfo;
        this.rvRaZoneControl = rvRaZoneControl;
        this.tvInfo = tvInfo;
        this.tvPressureSubTitle = tvPressureSubTitle;
        this.tvPressureTitle = tvPressureTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout_ attributes are therefore not turned into
     * LayoutParams, and nothing is attached.
     */
    @NonNull
    public static FragmentRaZoneControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRaZoneControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that parent only supplies LayoutParams for the root. Attaching is
        // done by the explicit addView below, and bind still searches from root either way.
        View root = inflater.inflate(R.layout.fragment_ra_zone_control, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRaZoneControlBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, so when a lookup fails and control breaks
        // out of the block, the code after it names exactly that view.
        int id;
        // Each failed lookup breaks out of this labeled block instead of returning; only the final
        // return inside it produces a binding. Lookups run in declaration order, so if both tvInfo
        // and tvTitle were absent, the message would name tvInfo.
        missingId: {
            id = R.id.chkPressureSwitch;
            // findViewById searches rootView and its descendants. If a view with this ID exists
            // but has another type, the cast throws ClassCastException rather than reaching the
            // NullPointerException below.
            AppCompatCheckBox chkPressureSwitch = (AppCompatCheckBox) rootView.findViewById(id);
            if (chkPressureSwitch == null) {
                break missingId;
            }

            id = R.id.constraintInfo;
            ConstraintLayout constraintInfo = (ConstraintLayout) rootView.findViewById(id);
            if (constraintInfo == null) {
                break missingId;
            }

            // The root itself fills this slot, with no ID lookup and no null check. A root that is
            // not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.constraintPressure;
            ConstraintLayout constraintPressure = (ConstraintLayout) rootView.findViewById(id);
            if (constraintPressure == null) {
                break missingId;
            }

            id = R.id.garmentView;
            GarmentView garmentView = (GarmentView) rootView.findViewById(id);
            if (garmentView == null) {
                break missingId;
            }

            id = R.id.imgBack;
            AppCompatImageView imgBack = (AppCompatImageView) rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            AppCompatImageView ivInfo = (AppCompatImageView) rootView.findViewById(id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.rvRaZoneControl;
            RecyclerView rvRaZoneControl = (RecyclerView) rootView.findViewById(id);
            if (rvRaZoneControl == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            AppCompatTextView tvInfo = (AppCompatTextView) rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvPressureSubTitle;
            AppCompatTextView tvPressureSubTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvPressureSubTitle == null) {
                break missingId;
            }

            id = R.id.tvPressureTitle;
            AppCompatTextView tvPressureTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvPressureTitle == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            AppCompatTextView tvSubTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentRaZoneControlBinding((ConstraintLayout) rootView, chkPressureSwitch,
                    constraintInfo, constraintLayout, constraintPressure, garmentView, imgBack,
                    ivInfo, rvRaZoneControl, tvInfo, tvPressureSubTitle, tvPressureTitle,
                    tvSubTitle, tvTitle);
        }
        // Resolves the numeric ID to its full resource name for the message. This line is reached
        // only through a break, with id set by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view, so callers never receive a binding with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
