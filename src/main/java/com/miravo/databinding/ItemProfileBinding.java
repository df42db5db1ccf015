/*
 * Binds the profile item: a ConstraintLayout root with three text views for a header, a title and
 * a current value. inflate creates R.layout.item_profile and delegates to bind. bind finds the
 * three text views in order and then builds the binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView txtCurrentValue;

    @NonNull
    public final AppCompatTextView txtHeader;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private so that instances come only from bind, after all three text views were found.
     */
    private ItemProfileBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            AppCompatTextView txtCurrentValue,
            @NonNull
            AppCompatTextView txtHeader,
            @NonNull
            AppCompatTextView txtTitle
    ) {
        this.rootView = rootView;
        this.txtCurrentValue = txtCurrentValue;
        this.txtHeader = txtHeader;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done by addView below, so bind
        // gets the layout root.
        View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProfileBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        // If txtCurrentValue is found but txtHeader is not, the break leaves id at txtHeader's ID,
        // and txtTitle is not searched.
        missingId:
        {
            id = R.id.txtCurrentValue;
            AppCompatTextView txtCurrentValue = rootView.findViewById(id);
            if (txtCurrentValue == null) {
                break missingId;
            }

            id = R.id.txtHeader;
            AppCompatTextView txtHeader = rootView.findViewById(id);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a wrong root type is
            // noticed.
            return new ItemProfileBinding((ConstraintLayout) rootView, txtCurrentValue, txtHeader,
                    txtTitle);
        }
        // Converts the failed ID into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
