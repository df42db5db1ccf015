/*
 * Gives typed access to the views of the item_edit_device_collection_fw_version layout: a
 * ConstraintLayout root holding an image and a version text view. inflate creates the view and
 * passes it to bind. bind checks two children and exposes the root under two names. Any missing
 * child stops bind with a NullPointerException naming that id.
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

public final class ItemEditDeviceCollectionFwVersionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPoint;

    /**
     * This field refers to the same object as rootView; bind fills both from one cast of the root.
     */
    @NonNull
    public final ConstraintLayout rootViews;

    @NonNull
    public final AppCompatTextView txtFirmwareVersion;

    private ItemEditDeviceCollectionFwVersionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPoint, @NonNull ConstraintLayout rootViews,
            @NonNull AppCompatTextView txtFirmwareVersion) {
        this.rootView = rootView;
        this.ivPoint = ivPoint;
        this.rootViews = rootViews;
        this.txtFirmwareVersion = txtFirmwareVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditDeviceCollectionFwVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent means parent.addView is called after inflating, so parent must then be
     * non-null. False leaves the view detached, with its params still fitted to parent.
     */
    @NonNull
    public static ItemEditDeviceCollectionFwVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_edit_device_collection_fw_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditDeviceCollectionFwVersionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The ivPoint lookup comes before the root cast. So a root of the wrong type that also
        // lacks ivPoint reports the missing id instead of throwing ClassCastException.
        missingId: {
            id = R.id.ivPoint;
            AppCompatImageView ivPoint = rootView.findViewById(id);
            if (ivPoint == null) {
                break missingId;
            }

            // This cast runs only after ivPoint is found. A non-ConstraintLayout root that does
            // contain ivPoint throws ClassCastException here.
            ConstraintLayout rootViews = (ConstraintLayout) rootView;

            id = R.id.txtFirmwareVersion;
            AppCompatTextView txtFirmwareVersion = rootView.findViewById(id);
            if (txtFirmwareVersion == null) {
                break missingId;
            }

            return new ItemEditDeviceCollectionFwVersionBinding((ConstraintLayout) rootView, ivPoint,
                    rootViews, txtFirmwareVersion);
        }
        // id still holds whichever of ivPoint or txtFirmwareVersion failed, and it is turned into
        // a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
