/*
 * Binds the fragment_retry_pair_add layout to typed fields for a retry button, two image views, a
 * title, a subtitle and a plain View, with the ConstraintLayout root behind getRoot. The inflate
 * overloads load the layout and defer to bind, which checks each view in order and throws naming
 * the first one not found. One ID is read from a different R class than the layout and the other
 * IDs, so that view is found only if the inflated layout carries the same numeric ID.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentRetryPairAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnRetryPairDevice;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDevice;

    /**
     * Declared as TextView, so bind's cast accepts any TextView subclass for this ID.
     */
    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final AppCompatTextView txtPairDeviceSubTitle;

    /**
     * A plain View with no cast in bind, so only its absence makes the lookup fail.
     */
    @NonNull
    public final View viewHeight;

    private FragmentRetryPairAddBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnRetryPairDevice, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDevice, @NonNull TextView lblTitle,
            @NonNull AppCompatTextView txtPairDeviceSubTitle, @NonNull View viewHeight) {
        this.rootView = rootView;
        this.btnRetryPairDevice = btnRetryPairDevice;
        this.ivBack = ivBack;
        this.ivDevice = ivDevice;
        this.lblTitle = lblTitle;
        this.txtPairDeviceSubTitle = txtPairDeviceSubTitle;
        this.viewHeight = viewHeight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRetryPairAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRetryPairAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater only uses parent for LayoutParams. The attach, if asked
        // for, happens through addView below.
        View root = inflater.inflate(R.layout.fragment_retry_pair_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRetryPairAddBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out here with id left at that lookup's ID. Only if all six views
        // are found does the block return a binding.
        missingId: {
            id = R.id.btnRetryPairDevice;
            MaterialButton btnRetryPairDevice = (MaterialButton) rootView.findViewById(id);
            if (btnRetryPairDevice == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivDevice;
            AppCompatImageView ivDevice = (AppCompatImageView) rootView.findViewById(id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            TextView lblTitle = (TextView) rootView.findViewById(id);
            if (lblTitle == null) {
                break missingId;
            }

            // This ID comes from com.miravo.china.R rather than com.miravo.R. The search still runs
            // in rootView's tree like the others.
            id = com.miravo.china.R.id.txtPairDeviceSubTitle;
            AppCompatTextView txtPairDeviceSubTitle = (AppCompatTextView) rootView.findViewById(id);
            if (txtPairDeviceSubTitle == null) {
                break missingId;
            }

            id = R.id.viewHeight;
            View viewHeight = rootView.findViewById(id);
            if (viewHeight == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only at this point, after every lookup has
            // succeeded; no public field holds it.
            return new FragmentRetryPairAddBinding((ConstraintLayout) rootView, btnRetryPairDevice,
                    ivBack, ivDevice, lblTitle, txtPairDeviceSubTitle, viewHeight);
        }
        // Reached only through a break. getResourceName turns the failed ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
