/*
 * Holds this screen's navigation arguments as a typed value and converts them to and from a
 * Bundle. selectedDeviceId is required and non-null, and navigationFlow defaults to 0.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle

import androidx.navigation.NavArgs

data class DMAttachmentFragmentArgs(
    val selectedDeviceId: String,
    val navigationFlow:Int = 0) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Both keys are always written, so fromBundle(toBundle()) gives back an equal value.
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DMAttachmentFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = DMAttachmentFragmentArgs::class.java.classLoader
            val __selectedDeviceId : String?
            if (bundle.containsKey("selectedDeviceId")) {
                __selectedDeviceId = bundle.getString("selectedDeviceId")
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if (__selectedDeviceId == null) {
                    throw IllegalArgumentException("Argument \"selectedDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
            }
            val __navigationFlow : Int
            // A missing key falls back to 0, matching the constructor default. A bundle holding
            // only selectedDeviceId "a" yields DMAttachmentFragmentArgs("a", 0).
            __navigationFlow = if (bundle.containsKey("navigationFlow")) {
                bundle.getInt("navigationFlow")
            } else {
                0
            }
            return DMAttachmentFragmentArgs(__selectedDeviceId, __navigationFlow)
        }
    }
}
