/*
 * Holds typed references to the views of the fragment_searching_device layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order and creates one
 * holder whose fields never change afterwards. A child that cannot be found stops bind with an
 * exception naming that id, so no partly filled holder is returned. The root ConstraintLayout is
 * stored twice, as rootView and as rlProgressMain.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSearchingDeviceBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; it is the same view that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final View containerMyDevice;

    @NonNull
    public final Group groupError;

    @NonNull
    public final View heightManager;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final TextView lblSearching;

    /**
     * Not looked up by id: bind passes the cast root view here as well, so this is the same object
     * as rootView.
     */
    @NonNull
    public final ConstraintLayout rlProgressMain;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvMyDevice;

    @NonNull
    public final AppCompatTextView txtErrorMsg;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has returned
     * a view.
     */
    private FragmentSearchingDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnRetry, @NonNull View containerMyDevice, @NonNull Group groupError,
            @NonNull View heightManager, @NonNull AppCompatImageView ivImage, @NonNull TextView lblSearching,
            @NonNull ConstraintLayout rlProgressMain, @NonNull TextView tvDeviceName,
            @NonNull TextView tvMyDevice, @NonNull AppCompatTextView txtErrorMsg) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.containerMyDevice = containerMyDevice;
        this.groupError = groupError;
        this.heightManager = heightManager;
        this.ivImage = ivImage;
        this.lblSearching = lblSearching;
        this.rlProgressMain = rlProgressMain;
        this.tvDeviceName = tvDeviceName;
        this.tvMyDevice = tvMyDevice;
        this.txtErrorMsg = txtErrorMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchingDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSearchingDeviceBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach. The parent, when given, only supplies layout
        // parameters, and attaching is done by the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.fragment_searching_device, viewGroup, false);
        // attachToParent true needs a non-null viewGroup; otherwise addView is called on null and
        // throws before bind runs.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentSearchingDeviceBinding bind(@NonNull View view) {
        // id is set before each lookup so that, when one returns null and the nesting falls
        // through, it still holds the id that was missing.
        int id = R.id.btnRetry;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnRetry);
        if (materialButton != null) {
            id = R.id.containerMyDevice;
            View findViewById = view.findViewById(R.id.containerMyDevice);
            if (findViewById != null) {
                id = R.id.groupError;
                Group group = (Group) view.findViewById(R.id.groupError);
                if (group != null) {
                    id = R.id.heightManager;
                    View findViewById2 = view.findViewById(R.id.heightManager);
                    if (findViewById2 != null) {
                        id = R.id.ivImage;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivImage);
                        if (appCompatImageView != null) {
                            id = R.id.lblSearching;
                            TextView textView = (TextView) view.findViewById(R.id.lblSearching);
                            if (textView != null) {
                                // The root is cast only once the first six lookups have passed; a
                                // root that is not a ConstraintLayout raises ClassCastException
                                // rather than the missing-view message.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                id = R.id.tvDeviceName;
                                TextView textView2 = (TextView) view.findViewById(R.id.tvDeviceName);
                                if (textView2 != null) {
                                    id = R.id.tvMyDevice;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tvMyDevice);
                                    if (textView3 != null) {
                                        id = R.id.txtErrorMsg;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.txtErrorMsg);
                                        if (appCompatTextView != null) {
                                            return new FragmentSearchingDeviceBinding(constraintLayout, materialButton, findViewById, group, findViewById2, appCompatImageView, textView, constraintLayout, textView2, textView3, appCompatTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if btnRetry and containerMyDevice are
        // found but groupError is not, id is left at R.id.groupError and the message ends with its
        // full resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
