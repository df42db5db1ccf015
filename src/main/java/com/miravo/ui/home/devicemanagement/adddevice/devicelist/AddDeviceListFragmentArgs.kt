/*
 * Carries the one required argument, deviceType, between this class and a Bundle under the key
 * "deviceType". toBundle stores it as a Parcelable or a Serializable, whichever
 * DeviceCategoryModel implements. fromBundle reads it back from the same key and throws when the
 * key is missing or holds null.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicelist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.consts.supporteddevices.model.DeviceCategoryModel
import java.io.Serializable

data class AddDeviceListFragmentArgs(
    public val deviceType: DeviceCategoryModel
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
            result.putParcelable("deviceType", this.deviceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
            result.putSerializable("deviceType", this.deviceType as Serializable)
        } else {
            // Thrown when DeviceCategoryModel implements neither interface, so no Bundle can be
            // built.
            throw UnsupportedOperationException(DeviceCategoryModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AddDeviceListFragmentArgs {
            // Lets the Bundle find the app's classes when it unpacks the stored model.
            bundle.classLoader = AddDeviceListFragmentArgs::class.java.classLoader
            val __deviceType : DeviceCategoryModel?
            if (bundle.containsKey("deviceType")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceCategoryModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceCategoryModel::class.java)) {
                    // bundle.get returns the value however it was stored, so the same read covers
                    // both the Parcelable and the Serializable case.
                    __deviceType = bundle.get("deviceType") as DeviceCategoryModel?
                } else {
                    throw UnsupportedOperationException(DeviceCategoryModel::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected, because the property is
                // non-null.
                if (__deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // With no default value, a missing key always throws.
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }
            return AddDeviceListFragmentArgs(__deviceType)
        }
    }
}
