/*
 * Builds the navigation action from the preset first-time-use screen to the preset list. It pairs
 * the action id R.id.action_to_presetListFragment with a Bundle that holds selectedDevice under
 * the same key and the same Parcelable-before-Serializable rule as PresetFTUFragmentArgs. The
 * private constructor leaves the companion factory as the only entry point.
 */
package com.miravo.ui.home.devicemanagement.preset.presetftu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

class PresetFTUFragmentDirections private constructor() {
    /**
     * Private, so callers only ever see it as NavDirections; being a data class, two instances are
     * equal when their devices are equal.
     */
    private data class ActionToPresetListFragment(
        val selectedDevice: DeviceDetails
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_presetListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The same interface order as PresetFTUFragmentArgs.toBundle, so the receiving
                // side reads the value back the same way.
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
                } else {
                    throw UnsupportedOperationException(DeviceDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Called from the fragment's success branch with the device it received.
         */
        fun actionToPresetListFragment(selectedDevice: DeviceDetails): NavDirections =
                ActionToPresetListFragment(selectedDevice)
    }
}
