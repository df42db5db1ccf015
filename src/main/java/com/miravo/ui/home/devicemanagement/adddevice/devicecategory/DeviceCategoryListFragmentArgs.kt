/*
 * Holds the hasBackStack navigation argument for DeviceCategoryListFragment and converts it to and
 * from a Bundle under the key "hasBackStack". A missing key falls back to true, the same as the
 * constructor default.
 */
package com.miravo.ui.home.devicemanagement.adddevice.devicecategory

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceCategoryListFragmentArgs(
    val hasBackStack: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceCategoryListFragmentArgs {
            bundle.classLoader = DeviceCategoryListFragmentArgs::class.java.classLoader
            val __hasBackStack : Boolean
            if (bundle.containsKey("hasBackStack")) {
                __hasBackStack = bundle.getBoolean("hasBackStack")
            } else {
                __hasBackStack = true
            }
            return DeviceCategoryListFragmentArgs(__hasBackStack)
        }
    }
}
