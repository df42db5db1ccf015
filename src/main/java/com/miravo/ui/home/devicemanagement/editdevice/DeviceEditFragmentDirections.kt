/*
 * Builds NavDirections for four navigation actions. Three of them carry the selected DeviceDetails
 * under "selectedDevice", and one carries only a hasBackStack flag. Each private data class pairs
 * an action ID with a Bundle that is built when getArguments is called. The companion factories
 * are the only way to create these classes, and they return them typed as NavDirections. The
 * bundle keys must match the argument names the target destinations read.
 */
package com.miravo.ui.home.devicemanagement.editdevice

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails

import java.io.Serializable

class DeviceEditFragmentDirections private constructor() {
    /**
     * Being a data class, two instances are equal when their devices are equal. getArguments tries
     * Parcelable first, then Serializable, and throws UnsupportedOperationException if
     * DeviceDetails implements neither. Because the check is on the class, the outcome is the same
     * on every call.
     */
    private data class ActionToRenameDeviceFragment(val selectedDevice: DeviceDetails) : NavDirections {
        override fun getActionId() = R.id.action_to_renameDeviceFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
            } else {
                throw UnsupportedOperationException(DeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same bundling as the rename action; only the action ID differs.
     */
    private data class ActionToPresetFTUFragment(val selectedDevice: DeviceDetails) : NavDirections {
        override fun getActionId() = R.id.action_to_presetFTUFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
            } else {
                throw UnsupportedOperationException(DeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same bundling again, targeting the preset list action.
     */
    private data class ActionToPresetListFragment(val selectedDevice: DeviceDetails) : NavDirections {
        override fun getActionId() = R.id.action_to_presetListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                result.putSerializable("selectedDevice", this.selectedDevice as Serializable)
            } else {
                throw UnsupportedOperationException(DeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The bundle always contains hasBackStack, even when it holds the default true.
     */
    private data class ActionToAddDevicesTypeListFragment(val hasBackStack: Boolean = true) : NavDirections {
        override fun getActionId() = R.id.action_to_addDevicesTypeListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("hasBackStack", this.hasBackStack)
            return result
        }
    }

    /**
     * The factories return NavDirections, so the concrete private classes stay hidden from
     * callers, who pass the result to a NavController.
     */
    companion object {
        fun actionToRenameDeviceFragment(selectedDevice: DeviceDetails): NavDirections =
            ActionToRenameDeviceFragment(selectedDevice)

        fun actionToPresetFTUFragment(selectedDevice: DeviceDetails): NavDirections =
            ActionToPresetFTUFragment(selectedDevice)

        fun actionToPresetListFragment(selectedDevice: DeviceDetails): NavDirections =
            ActionToPresetListFragment(selectedDevice)

        /**
         * Calling this with no argument puts hasBackStack = true in the bundle.
         */
        fun actionToAddDevicesTypeListFragment(hasBackStack: Boolean = true): NavDirections =
            ActionToAddDevicesTypeListFragment(hasBackStack)
    }
}
