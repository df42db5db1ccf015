/*
 * Wraps the onboarding item layout in a typed holder. inflate builds the view tree from
 * R.layout.item_onboarding and hands its root to bind, which looks up one image view and three
 * text views and passes them, with the ConstraintLayout root, to the private constructor. bind can
 * also be called directly on a view that is already inflated. A binding exists only when every
 * view was found, because bind throws before construction otherwise. Child IDs are read from
 * com.miravo.china.R while the layout comes from com.miravo.R, so both must describe the same view
 * tree.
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

@SuppressWarnings("ALL")
public final class ItemOnboardingBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgDescriptionOnboarding;

    @NonNull
    public final AppCompatTextView txtDescriptions;

    @NonNull
    public final AppCompatTextView txtOnBoardSubTitle;

    @NonNull
    public final AppCompatTextView txtOnBoardTitle;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found; all fields are final and set once here.
     */
    private ItemOnboardingBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            AppCompatImageView imgDescriptionOnboarding,
            @NonNull
            AppCompatTextView txtDescriptions,
            @NonNull
            AppCompatTextView txtOnBoardSubTitle,
            @NonNull
            AppCompatTextView txtOnBoardTitle
    ) {
        this.rootView = rootView;
        this.imgDescriptionOnboarding = imgDescriptionOnboarding;
        this.txtDescriptions = txtDescriptions;
        this.txtOnBoardSubTitle = txtOnBoardSubTitle;
        this.txtOnBoardTitle = txtOnBoardTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root from it, but
        // attachToRoot stays false. Attaching, when asked, is done by addView below, so the view
        // handed to bind is always the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.item_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnboardingBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        // A break from this labelled block skips the return and falls through to the throw, with
        // id still holding the lookup that failed. For example, if the image and the first two
        // text views are found but txtOnBoardTitle is not, id is txtOnBoardTitle's ID when the
        // break runs.
        missingId:
        {
            id = com.miravo.china.R.id.imgDescriptionOnboarding;
            AppCompatImageView imgDescriptionOnboarding = rootView.findViewById(id);
            if (imgDescriptionOnboarding == null) {
                break missingId;
            }

            id = com.miravo.china.R.id.txtDescriptions;
            AppCompatTextView txtDescriptions = rootView.findViewById(id);
            if (txtDescriptions == null) {
                break missingId;
            }

            id = com.miravo.china.R.id.txtOnBoardSubTitle;
            AppCompatTextView txtOnBoardSubTitle = rootView.findViewById(id);
            if (txtOnBoardSubTitle == null) {
                break missingId;
            }

            id = com.miravo.china.R.id.txtOnBoardTitle;
            AppCompatTextView txtOnBoardTitle = rootView.findViewById(id);
            if (txtOnBoardTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
            // reached only after all four children were found.
            return new ItemOnboardingBinding((ConstraintLayout) rootView, imgDescriptionOnboarding,
                    txtDescriptions, txtOnBoardSubTitle, txtOnBoardTitle);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, which makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
