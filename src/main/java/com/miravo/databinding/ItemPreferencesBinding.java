/*
 * Binds the preferences item: a LinearLayout root with an image and an activity-name text view.
 * inflate builds R.layout.item_preferences and calls bind. bind finds the two children by ID and
 * reuses the root itself as the relView field.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemPreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgPreference;

    /**
     * Same object as rootView; bind casts the root into this field instead of looking it up by ID.
     */
    @NonNull
    public final LinearLayout relView;

    @NonNull
    public final AppCompatTextView txtActivityName;

    private ItemPreferencesBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgPreference,
            @NonNull LinearLayout relView,
            @NonNull AppCompatTextView txtActivityName
    ) {
        this.rootView = rootView;
        this.imgPreference = imgPreference;
        this.relView = relView;
        this.txtActivityName = txtActivityName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreferencesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The parent only provides layout params; attaching is done by addView below, so bind
        // receives the layout root.
        View root = inflater.inflate(R.layout.item_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreferencesBinding bind(@NonNull View view) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.imgPreference;
            AppCompatImageView imgPreference = view.findViewById(id);
            if (imgPreference == null) {
                break missingId;
            }

            // This cast runs only after imgPreference is found. With a root of the wrong type, a
            // missing imgPreference is still reported as a missing view; otherwise this cast
            // throws ClassCastException before txtActivityName is checked.
            LinearLayout relView = (LinearLayout) view;

            id = R.id.txtActivityName;
            AppCompatTextView txtActivityName = view.findViewById(id);
            if (txtActivityName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, so no field is null.
            return new ItemPreferencesBinding((LinearLayout) view, imgPreference,
                    relView, txtActivityName);
        }
        // Converts the failed ID into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
