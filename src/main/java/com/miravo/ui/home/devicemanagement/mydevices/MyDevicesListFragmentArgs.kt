/*
 * Holds this screen's single navigation argument and converts it to and from a Bundle under the
 * key "hasBackStack", defaulting to false.
 */
package com.miravo.ui.home.devicemanagement.mydevices

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyDevicesListFragmentArgs(
    val hasBackStack: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("hasBackStack", this.hasBackStack)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyDevicesListFragmentArgs {
            bundle.classLoader = MyDevicesListFragmentArgs::class.java.classLoader
            val __hasBackStack : Boolean
            // A missing key yields false, the same as the constructor default.
            if (bundle.containsKey("hasBackStack")) {
                __hasBackStack = bundle.getBoolean("hasBackStack")
            } else {
                __hasBackStack = false
            }
            return MyDevicesListFragmentArgs(__hasBackStack)
        }
    }
}
