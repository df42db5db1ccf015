/*
 * Gives typed access to the views of the item_devices layout: a ConstraintLayout root, two
 * Guidelines, an image and two text views. inflate builds the layout, can attach it to a parent,
 * and hands it to bind. bind resolves each child by id in a fixed order and stops at the first one
 * missing. The constructor is private, so every instance comes through bind with all fields
 * non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and rootView refer to the same ConstraintLayout, because bind casts the root into
     * both. Work done through either one, such as anchoring a snackbar, acts on the whole item.
     */
    @NonNull
    public final ConstraintLayout constraintViewSnackBar;

    /**
     * The guidelines are looked up like any other child, so removing either one from the layout
     * makes bind throw, even though no code here reads them.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final AppCompatImageView imgDevice;

    @NonNull
    public final AppCompatTextView textDeviceGeneration;

    @NonNull
    public final AppCompatTextView textDeviceName;

    private ItemDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintViewSnackBar, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull AppCompatImageView imgDevice,
            @NonNull AppCompatTextView textDeviceGeneration, @NonNull AppCompatTextView textDeviceName) {
        this.rootView = rootView;
        this.constraintViewSnackBar = constraintViewSnackBar;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imgDevice = imgDevice;
        this.textDeviceGeneration = textDeviceGeneration;
        this.textDeviceName = textDeviceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to resolve layout params during inflation. Adding the view happens
     * separately, and only when attachToParent is true; with a null parent and true, addView
     * throws NullPointerException.
     */
    @NonNull
    public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDevicesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order of lookups is guidelineEnd, guidelineStart, imgDevice, textDeviceGeneration,
        // textDeviceName. A break leaves id on the first view that was not found, so a layout
        // missing both imgDevice and textDeviceName reports only imgDevice.
        missingId: {
            // The root is cast before any lookup, so a root of the wrong type fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout constraintViewSnackBar = (ConstraintLayout) rootView;

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.imgDevice;
            AppCompatImageView imgDevice = rootView.findViewById(id);
            if (imgDevice == null) {
                break missingId;
            }

            id = R.id.textDeviceGeneration;
            AppCompatTextView textDeviceGeneration = rootView.findViewById(id);
            if (textDeviceGeneration == null) {
                break missingId;
            }

            id = R.id.textDeviceName;
            AppCompatTextView textDeviceName = rootView.findViewById(id);
            if (textDeviceName == null) {
                break missingId;
            }

            return new ItemDevicesBinding((ConstraintLayout) rootView, constraintViewSnackBar, guidelineEnd,
                    guidelineStart, imgDevice, textDeviceGeneration, textDeviceName);
        }
        // The numeric id is turned into its full resource name, for example
        // package:id/guidelineEnd, so the exception names the view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
