/*
 * Carries the attachment screen's two navigation arguments and converts them to and from a Bundle
 * under fixed keys. toBundle writes both values, and fromBundle reads them back, so a round trip
 * gives an equal object.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import androidx.navigation.NavArgs

data class AttachmentFragmentArgs(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AttachmentFragmentArgs {
            bundle.classLoader = AttachmentFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw IllegalArgumentException, so callers must
            // always supply a non-null device id.
            val __selectedDeviceId : String?
            if (bundle.containsKey("selectedDeviceId")) {
                __selectedDeviceId = bundle.getString("selectedDeviceId")
                if (__selectedDeviceId == null) {
                    throw IllegalArgumentException("Argument \"selectedDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
            }
            val __navigationFlow : Int
            // navigationFlow is optional: a bundle holding only selectedDeviceId yields
            // navigationFlow 0, matching the constructor default.
            if (bundle.containsKey("navigationFlow")) {
                __navigationFlow = bundle.getInt("navigationFlow")
            } else {
                __navigationFlow = 0
            }
            return AttachmentFragmentArgs(__selectedDeviceId, __navigationFlow)
        }
    }
}
