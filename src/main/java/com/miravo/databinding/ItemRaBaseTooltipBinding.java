/*
 * Binds the tooltip item: a RelativeLayout root holding two ConstraintLayouts, a LinearLayout, and
 * a view that is bound again by ViewRaBaseTooltipBinding. inflate creates
 * R.layout.item_ra_base_tooltip and calls bind. bind finds four views by ID. For the last one it
 * builds the nested binding from the found view before constructing this binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

@SuppressWarnings("ALL")
public final class ItemRaBaseTooltipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout childContainer;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout lyContainer;

    /**
     * Holds a nested binding rather than a view, so views inside parentView are reached through
     * this object.
     */
    @NonNull
    public final ViewRaBaseTooltipBinding parentView;

    private ItemRaBaseTooltipBinding(
            @NonNull
            RelativeLayout rootView,
            @NonNull
            ConstraintLayout childContainer,
            @NonNull
            ConstraintLayout container,
            @NonNull
            LinearLayout lyContainer,
            @NonNull
            ViewRaBaseTooltipBinding parentView
    ) {
        this.rootView = rootView;
        this.childContainer = childContainer;
        this.container = container;
        this.lyContainer = lyContainer;
        this.parentView = parentView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRaBaseTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRaBaseTooltipBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is a separate addView call, so bind
        // always receives the RelativeLayout root.
        View root = inflater.inflate(R.layout.item_ra_base_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRaBaseTooltipBinding bind(@NonNull View rootView) {
        // Resolves each required child view in turn; the ID of the first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.childContainer;
            ConstraintLayout childContainer = rootView.findViewById(id);
            if (childContainer == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.lyContainer;
            LinearLayout lyContainer = rootView.findViewById(id);
            if (lyContainer == null) {
                break missingId;
            }

            id = R.id.parentView;
            // Looked up as a plain View because only its presence is checked here; its typed
            // children come from the nested bind call.
            View parentView = rootView.findViewById(id);
            if (parentView == null) {
                break missingId;
            }
            // Runs only after parentView was found, so a missing parentView is reported by this
            // method. Any exception from the nested bind is not caught here and propagates to the
            // caller.
            ViewRaBaseTooltipBinding binding_parentView = ViewRaBaseTooltipBinding.bind(parentView);

            // Reached only when all four lookups and the nested bind succeeded.
            return new ItemRaBaseTooltipBinding((RelativeLayout) rootView, childContainer,
                    container, lyContainer, binding_parentView);
        }
        // Turns the failed integer ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
