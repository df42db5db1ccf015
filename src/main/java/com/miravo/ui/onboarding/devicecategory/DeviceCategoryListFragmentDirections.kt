/*
 * Builds the navigation action from the category list to device selection, carrying the chosen
 * category under the "deviceType" argument. The outer constructor and the action class are both
 * private, so the companion factory is the only way to create it, and callers see it only as
 * NavDirections.
 */
package com.miravo.ui.onboarding.devicecategory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import java.io.Serializable

class DeviceCategoryListFragmentDirections private constructor() {
  private data class ActionToDeviceSelectionFragment(
    val deviceType: DeviceCategoryModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_deviceSelectionFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Picks Bundle storage at runtime: Parcelable first, then Serializable. A model that is
      // neither makes getArguments throw UnsupportedOperationException.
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
    fun actionToDeviceSelectionFragment(deviceType: DeviceCategoryModel): NavDirections =
        ActionToDeviceSelectionFragment(deviceType)
  }
}
