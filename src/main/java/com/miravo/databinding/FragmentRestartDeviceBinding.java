/*
 * Binds the fragment_restart_device layout. inflate loads it, and bind finds a button, an image
 * and two text views by ID, throwing on the first absent one. The private constructor then stores
 * them with the ConstraintLayout root.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentRestartDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnDone;

    @NonNull
    public final AppCompatImageView ivRestart;

    @NonNull
    public final AppCompatTextView lblSubTitle;

    @NonNull
    public final AppCompatTextView lblTitle;

    /**
     * Reached only from bind after all four views were found, so none of the final fields is ever
     * null.
     */
    private FragmentRestartDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnDone, @NonNull AppCompatImageView ivRestart,
            @NonNull AppCompatTextView lblSubTitle, @NonNull AppCompatTextView lblTitle) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivRestart = ivRestart;
        this.lblSubTitle = lblSubTitle;
        this.lblTitle = lblTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRestartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes give
        // it no LayoutParams until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRestartDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. addView below attaches the view only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_restart_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRestartDeviceBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup, control leaves this block with id still set to that lookup's ID, which
        // the message below resolves.
        missingId: {
            id = R.id.btnDone;
            MaterialButton btnDone = (MaterialButton) rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.ivRestart;
            AppCompatImageView ivRestart = (AppCompatImageView) rootView.findViewById(id);
            if (ivRestart == null) {
                break missingId;
            }

            id = R.id.lblSubTitle;
            AppCompatTextView lblSubTitle = (AppCompatTextView) rootView.findViewById(id);
            if (lblSubTitle == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
            if (lblTitle == null) {
                break missingId;
            }

            // No public field refers to the root, so it is reachable only through getRoot. The
            // cast here throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentRestartDeviceBinding((ConstraintLayout) rootView, btnDone, ivRestart,
                    lblSubTitle, lblTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
