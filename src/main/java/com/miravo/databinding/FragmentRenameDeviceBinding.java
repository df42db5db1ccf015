/*
 * Binds the fragment_rename_device layout. Alongside the root, it holds a save button, a
 * CustomTextInputEditText for the device name, a back icon, two text views and a plain View.
 * Either inflate overload loads the layout and defers to bind, which checks each required view in
 * turn and throws naming the first absent one. Otherwise bind passes the views to the private
 * constructor, so every field is non-null and fixed for the binding's lifetime.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentRenameDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSave;

    /**
     * Refers to the root itself, the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomTextInputEditText etDeviceName;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Typed as TextView rather than AppCompatTextView, so bind's cast accepts any TextView
     * subclass under this ID.
     */
    @NonNull
    public final TextView lblMyDevices;

    @NonNull
    public final AppCompatTextView tvBleErrorMessage;

    /**
     * Held as a plain View. bind applies no cast, so any view type with this ID is accepted.
     */
    @NonNull
    public final View viewHeight;

    private FragmentRenameDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSave, @NonNull ConstraintLayout container,
            @NonNull CustomTextInputEditText etDeviceName, @NonNull AppCompatImageView ivBack,
            @NonNull TextView lblMyDevices, @NonNull AppCompatTextView tvBleErrorMessage,
            @NonNull View viewHeight) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.container = container;
        this.etDeviceName = etDeviceName;
        this.ivBack = ivBack;
        this.lblMyDevices = lblMyDevices;
        this.tvBleErrorMessage = tvBleErrorMessage;
        this.viewHeight = viewHeight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRenameDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRenameDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the optional addView below does that. A
        // true flag with a null parent throws at that call.
        View root = inflater.inflate(R.layout.fragment_rename_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRenameDeviceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSave;
            MaterialButton btnSave = (MaterialButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            // Taken from the root without a lookup. It sits between the btnSave and etDeviceName
            // checks but cannot break out of the block.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.etDeviceName;
            CustomTextInputEditText etDeviceName = (CustomTextInputEditText) rootView.findViewById(id);
            if (etDeviceName == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.lblMyDevices;
            TextView lblMyDevices = (TextView) rootView.findViewById(id);
            if (lblMyDevices == null) {
                break missingId;
            }

            id = R.id.tvBleErrorMessage;
            AppCompatTextView tvBleErrorMessage = (AppCompatTextView) rootView.findViewById(id);
            if (tvBleErrorMessage == null) {
                break missingId;
            }

            id = R.id.viewHeight;
            // No cast is needed because the field is a View, so only a null result can fail this
            // step.
            View viewHeight = rootView.findViewById(id);
            if (viewHeight == null) {
                break missingId;
            }

            return new FragmentRenameDeviceBinding((ConstraintLayout) rootView, btnSave, container,
                    etDeviceName, ivBack, lblMyDevices, tvBleErrorMessage, viewHeight);
        }
        // Reached only by a break. id then names the first of btnSave, etDeviceName, ivBack,
        // lblMyDevices, tvBleErrorMessage and viewHeight that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
