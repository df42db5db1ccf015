/*
 * Holds typed references for the fragment_splash layout: its ConstraintLayout root, stored as both
 * rootView and rootWelcome, and one image child found by id.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class FragmentSplashBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageAppName;

    /**
     * Not looked up by id; bind passes the cast root here, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout rootWelcome;

    private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageAppName,
            @NonNull ConstraintLayout rootWelcome) {
        this.rootView = rootView;
        this.imageAppName = imageAppName;
        this.rootWelcome = rootWelcome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; attachToParent true with a null viewGroup throws from
        // addView below.
        View inflate = layoutInflater.inflate(R.layout.fragment_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View view) {
        // With a single required child there is no id variable; the throw below names
        // R.id.imageAppName directly.
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.imageAppName);
        if (appCompatImageView != null) {
            // Cast only after the image is found, so a root that is not a ConstraintLayout raises
            // ClassCastException rather than the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new FragmentSplashBinding(constraintLayout, appCompatImageView, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.imageAppName)));
    }
}
