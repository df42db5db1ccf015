/*
 * Gives typed access to the views of the item_find_devices layout: a RelativeLayout root with two
 * images and a device name text view. inflate builds the layout, can attach it, and then hands it
 * to bind. bind checks the three children in order, stops at the first one missing, and throws
 * with that id's name. Only a fully resolved layout yields an instance.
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
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemFindDevicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgCheck;

    @NonNull
    public final AppCompatImageView imgDevice;

    /**
     * This is the root itself under another name; bind assigns it from the same cast as rootView.
     */
    @NonNull
    public final RelativeLayout relativeItemView;

    @NonNull
    public final AppCompatTextView textDeviceName;

    private ItemFindDevicesBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgCheck,
            @NonNull AppCompatImageView imgDevice, @NonNull RelativeLayout relativeItemView,
            @NonNull AppCompatTextView textDeviceName) {
        this.rootView = rootView;
        this.imgCheck = imgCheck;
        this.imgDevice = imgDevice;
        this.relativeItemView = relativeItemView;
        this.textDeviceName = textDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFindDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with parent for layout params but not attached. It is added afterwards
     * only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ItemFindDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_find_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFindDevicesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order is imgCheck, imgDevice, then the root cast, then textDeviceName. Example: if
        // imgDevice is missing, id is R.id.imgDevice when the block is left, and the cast never
        // runs.
        missingId: {
            id = R.id.imgCheck;
            AppCompatImageView imgCheck = rootView.findViewById(id);
            if (imgCheck == null) {
                break missingId;
            }

            id = R.id.imgDevice;
            AppCompatImageView imgDevice = rootView.findViewById(id);
            if (imgDevice == null) {
                break missingId;
            }

            // The cast sits after two lookups, so a root that is not a RelativeLayout but does
            // hold both images fails here with ClassCastException.
            RelativeLayout relativeItemView = (RelativeLayout) rootView;

            id = R.id.textDeviceName;
            AppCompatTextView textDeviceName = rootView.findViewById(id);
            if (textDeviceName == null) {
                break missingId;
            }

            return new ItemFindDevicesBinding((RelativeLayout) rootView, imgCheck, imgDevice, relativeItemView,
                    textDeviceName);
        }
        // The failing id is resolved to its full name, for example package:id/textDeviceName, and
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
