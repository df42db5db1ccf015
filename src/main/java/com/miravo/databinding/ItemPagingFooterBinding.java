/*
 * Holds the paging footer layout, whose ConstraintLayout root contains a
 * ContentLoadingProgressBar. inflate builds R.layout.item_paging_footer and delegates to bind,
 * which checks for the progress bar and then constructs the binding. The root is stored twice, as
 * the private rootView and as the public frameLayout.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemPagingFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, so anything done through either reference affects the one root
     * view.
     */
    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    private ItemPagingFooterBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            ConstraintLayout frameLayout,
            @NonNull
            ContentLoadingProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPagingFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPagingFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to addView below, so bind
        // always receives the layout root.
        View root = inflater.inflate(R.layout.item_paging_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPagingFooterBinding bind(@NonNull View rootView) {
        // The root view doubles as the frameLayout field; the progress bar is required.

        ConstraintLayout frameLayout = (ConstraintLayout) rootView;

        // The root was cast above before any lookup, so a root that is not a ConstraintLayout
        // fails with ClassCastException before a missing progress bar can be reported.
        int id;
        missingId:
        {
            // Only one child is looked up, so this is the only ID the exception can name.
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            return new ItemPagingFooterBinding((ConstraintLayout) rootView, frameLayout,
                    progressBar);
        }
        // Converts the failed integer ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
