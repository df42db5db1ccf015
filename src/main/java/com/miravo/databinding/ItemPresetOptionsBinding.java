/*
 * Binds the preset options item: a LinearLayout root with a LinearLayout container and a title
 * text view. inflate creates R.layout.item_preset_options and passes it to bind. bind finds both
 * children and constructs the binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemPresetOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID rather than taken from the root, so it is a separate view from rootView unless
     * the root itself carries this ID, since findViewById also checks the view it is called on.
     */
    @NonNull
    public final LinearLayout containerView;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ItemPresetOptionsBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            LinearLayout containerView,
            @NonNull
            AppCompatTextView txtTitle
    ) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent supplies layout params only; addView below does the attaching, so bind always
        // receives the layout root.
        View root = inflater.inflate(R.layout.item_preset_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetOptionsBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        // If containerView is missing, the break happens before txtTitle is searched, so only
        // containerView is reported even when both are absent.
        missingId:
        {
            id = R.id.containerView;
            LinearLayout containerView = rootView.findViewById(id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both lookups succeeded, so a wrong root
            // type surfaces here as ClassCastException.
            return new ItemPresetOptionsBinding((LinearLayout) rootView, containerView, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
