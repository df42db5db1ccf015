/*
 * Holds the garment-add screen's arguments: a required device id and a flow number that defaults
 * to 0. toBundle writes both values under fixed string keys, and fromBundle reads those same keys
 * back, so the two must stay in step.
 */
package com.miravo.ui.home.recoveryair.garment.add

import android.os.Bundle
import androidx.navigation.NavArgs

data class DMGarmentAddFragmentArgs(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DMGarmentAddFragmentArgs {
            bundle.classLoader = DMGarmentAddFragmentArgs::class.java.classLoader
            // A missing "selectedDeviceId" key falls through to the throw below. A key that is
            // present but holds null throws a different message.
            if (bundle.containsKey("selectedDeviceId")) {
                val selectedDeviceId = bundle.getString("selectedDeviceId") ?: throw IllegalArgumentException("Argument \"selectedDeviceId\" is marked as non-null but was passed a null value.")
                // An absent "navigationFlow" yields 0, so a bundle holding only selectedDeviceId
                // "x" gives (x, 0).
                return DMGarmentAddFragmentArgs(selectedDeviceId = selectedDeviceId, navigationFlow = if (bundle.containsKey("navigationFlow")) bundle.getInt("navigationFlow") else 0)
            }
            throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
        }
    }
}
