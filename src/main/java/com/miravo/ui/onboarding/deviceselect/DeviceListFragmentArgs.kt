/*
 * Moves the single DeviceCategoryModel argument of the device list screen to and from a Bundle
 * under the key "deviceType". toBundle and fromBundle both use reflection to check whether
 * DeviceCategoryModel implements Parcelable or Serializable, and use the result to choose how it
 * is stored. If it implements neither, both methods throw UnsupportedOperationException.
 */
package com.miravo.ui.onboarding.deviceselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import java.io.Serializable

data class DeviceListFragmentArgs(
    val deviceType: DeviceCategoryModel
): NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a model implementing both interfaces is stored with
        // putParcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceListFragmentArgs {
            // Lets the bundle rebuild a parceled model with this app's classes when the value is
            // read back.
            bundle.classLoader = DeviceListFragmentArgs::class.java.classLoader
            val __deviceType : DeviceCategoryModel?
            if (bundle.containsKey("deviceType")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceCategoryModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
                    // bundle.get returns whatever is stored under the key. A stored null is
                    // rejected, so the resulting argument is never null, and a value of another
                    // type fails the cast.
                    __deviceType = bundle.get("deviceType") as DeviceCategoryModel?
                    if (__deviceType == null) {
                      throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                    }
                } else {
            throw UnsupportedOperationException(DeviceCategoryModel::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
              // A bundle that lacks the key entirely is also rejected, because the argument has no
              // default to fall back on.
              throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }
            return DeviceListFragmentArgs(__deviceType)
        }
    }
}
