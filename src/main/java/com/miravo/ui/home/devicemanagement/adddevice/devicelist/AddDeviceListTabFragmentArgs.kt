/*
 * Converts the add-device list tab's one boolean argument to and from a Bundle, using the same
 * "hasBackStack" key in both directions.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicelist

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AddDeviceListTabFragmentArgs(val hasBackStack: Boolean = true) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddDeviceListTabFragmentArgs {
            bundle.classLoader = AddDeviceListTabFragmentArgs::class.java.classLoader
            return AddDeviceListTabFragmentArgs(
                if (bundle.containsKey("hasBackStack")) {
                    bundle.getBoolean("hasBackStack")
                } else true
            )
        }
    }
}
