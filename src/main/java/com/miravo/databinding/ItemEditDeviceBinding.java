/*
 * Gives typed access to the views of the item_edit_device layout: a ConstraintLayout root plus a
 * divider, a progress bar, an icon, three text views and a RecyclerView. inflate creates the
 * layout and delegates to bind. bind resolves seven children by id, in a fixed order, before
 * building the binding. If any of them is absent, no binding is returned and a
 * NullPointerException names the first missing id. Nothing here configures the views; for example,
 * the RecyclerView gets no adapter or layout manager, so callers must set those up after binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemEditDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the root view again, cast by bind, not a nested container.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ContentLoadingProgressBar firmwareProgress;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final TextView lblSubText;

    @NonNull
    public final TextView lblTitle;

    /**
     * This is only a reference to the list view. Its adapter and layout manager are left unset by
     * this class.
     */
    @NonNull
    public final RecyclerView rvFWversionsList;

    @NonNull
    public final TextView tvFirmwareIndicator;

    private ItemEditDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull View dividerView,
            @NonNull ContentLoadingProgressBar firmwareProgress, @NonNull AppCompatImageView ivIcon,
            @NonNull TextView lblSubText, @NonNull TextView lblTitle,
            @NonNull RecyclerView rvFWversionsList, @NonNull TextView tvFirmwareIndicator) {
        this.rootView = rootView;
        this.container = container;
        this.dividerView = dividerView;
        this.firmwareProgress = firmwareProgress;
        this.ivIcon = ivIcon;
        this.lblSubText = lblSubText;
        this.lblTitle = lblTitle;
        this.rvFWversionsList = rvFWversionsList;
        this.tvFirmwareIndicator = tvFirmwareIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attach false resolves the root's layout params without adding
     * it. The add happens in the next step only when attachToParent is true, and that path needs a
     * non-null parent.
     */
    @NonNull
    public static ItemEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_edit_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in the order dividerView, firmwareProgress, ivIcon, lblSubText,
        // lblTitle, rvFWversionsList, tvFirmwareIndicator. Example: if ivIcon and lblTitle are
        // both missing, id stops at R.id.ivIcon after two successful lookups, and only ivIcon
        // appears in the error.
        missingId: {
            // The cast runs first, so a root that is not a ConstraintLayout throws
            // ClassCastException before any child is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.dividerView;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.firmwareProgress;
            ContentLoadingProgressBar firmwareProgress = rootView.findViewById(id);
            if (firmwareProgress == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.lblSubText;
            TextView lblSubText = rootView.findViewById(id);
            if (lblSubText == null) {
                break missingId;
            }

            id = R.id.lblTitle;
            TextView lblTitle = rootView.findViewById(id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.rvFWversionsList;
            RecyclerView rvFWversionsList = rootView.findViewById(id);
            if (rvFWversionsList == null) {
                break missingId;
            }

            id = R.id.tvFirmwareIndicator;
            TextView tvFirmwareIndicator = rootView.findViewById(id);
            if (tvFirmwareIndicator == null) {
                break missingId;
            }

            return new ItemEditDeviceBinding((ConstraintLayout) rootView, container, dividerView,
                    firmwareProgress, ivIcon, lblSubText, lblTitle, rvFWversionsList,
                    tvFirmwareIndicator);
        }
        // The integer id is converted to its resource name, such as package:id/rvFWversionsList,
        // so the failure message identifies the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
