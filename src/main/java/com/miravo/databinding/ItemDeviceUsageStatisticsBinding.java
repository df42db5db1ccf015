/*
 * Gives typed access to the views of the item_device_usage_statistics layout: a LinearLayoutCompat
 * root and five TextViews. A caller either calls inflate, which builds the layout and then calls
 * bind, or passes an already inflated view straight to bind. bind looks up every child by id once
 * and throws if any is absent. As a result, every public field of a returned instance is non-null
 * and keeps the same view for the life of the binding.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;

public final class ItemDeviceUsageStatisticsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * This is the same object as rootView, because bind casts the root itself into both fields; it
     * is not a separate child view.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final TextView lblCycle;

    @NonNull
    public final TextView lblDate;

    @NonNull
    public final TextView lblDuration;

    @NonNull
    public final TextView lblPressure;

    @NonNull
    public final TextView lblTime;

    private ItemDeviceUsageStatisticsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat container, @NonNull TextView lblCycle, @NonNull TextView lblDate,
            @NonNull TextView lblDuration, @NonNull TextView lblPressure, @NonNull TextView lblTime) {
        this.rootView = rootView;
        this.container = container;
        this.lblCycle = lblCycle;
        this.lblDate = lblDate;
        this.lblDuration = lblDuration;
        this.lblPressure = lblPressure;
        this.lblTime = lblTime;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, so the layout params are resolved
     * against parent without adding the view. The view is then added by hand only when
     * attachToParent is true. In that case parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ItemDeviceUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_usage_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceUsageStatisticsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup leaves id holding the id that was not found and jumps past the return to
        // the error path. Lookups run in the order lbl_cycle, lbl_date, lbl_duration,
        // lbl_pressure, lbl_time, so only the first missing view is reported.
        missingId: {
            // If the root is not a LinearLayoutCompat, a ClassCastException is thrown here, before
            // any child lookup runs.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            id = R.id.lbl_cycle;
            TextView lblCycle = rootView.findViewById(id);
            if (lblCycle == null) {
                break missingId;
            }

            id = R.id.lbl_date;
            TextView lblDate = rootView.findViewById(id);
            if (lblDate == null) {
                break missingId;
            }

            id = R.id.lbl_duration;
            TextView lblDuration = rootView.findViewById(id);
            if (lblDuration == null) {
                break missingId;
            }

            id = R.id.lbl_pressure;
            TextView lblPressure = rootView.findViewById(id);
            if (lblPressure == null) {
                break missingId;
            }

            id = R.id.lbl_time;
            TextView lblTime = rootView.findViewById(id);
            if (lblTime == null) {
                break missingId;
            }

            return new ItemDeviceUsageStatisticsBinding((LinearLayoutCompat) rootView, container, lblCycle, lblDate,
                    lblDuration, lblPressure, lblTime);
        }
        // Example: if only lbl_duration is absent, id equals R.id.lbl_duration. getResourceName
        // then returns it in package:id/lbl_duration form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
