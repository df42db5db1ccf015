/*
 * Builds the navigation action from the category list to the add-devices list. The companion
 * factory wraps the chosen DeviceCategoryModel in a private NavDirections with the action id
 * action_to_addDevicesListFragment. getArguments puts the model in a Bundle under "deviceType". It
 * stores the model as a Parcelable if the class implements that, otherwise as a Serializable. If
 * the class implements neither, it throws UnsupportedOperationException.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicecategory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import java.io.Serializable

class DeviceCategoryListFragmentDirections private constructor() {
    private data class ActionToAddDevicesListFragment(
        val deviceType: DeviceCategoryModel
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_addDevicesListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is checked first, so a model that implements both interfaces is
                // stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
                    result.putParcelable("deviceType", this.deviceType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
                    result.putSerializable("deviceType", this.deviceType as Serializable)
                } else {
                    throw UnsupportedOperationException(DeviceCategoryModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToAddDevicesListFragment(deviceType: DeviceCategoryModel): NavDirections =
                ActionToAddDevicesListFragment(deviceType)
    }
}
