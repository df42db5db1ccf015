/*
 * Carries the navigationFlow integer to and from a Bundle under the key "navigationFlow". A
 * missing key reads back as 0, the same as the constructor default, so toBundle followed by
 * fromBundle returns an equal object.
 */
package com.miravo.ui.home.recoveryair.garment.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class DMGarmentDetailsFragmentArgs(
    val navigationFlow: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DMGarmentDetailsFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = DMGarmentDetailsFragmentArgs::class.java.classLoader
            val __navigationFlow : Int
            if (bundle.containsKey("navigationFlow")) {
                __navigationFlow = bundle.getInt("navigationFlow")
            } else {
                __navigationFlow = 0
            }
            return DMGarmentDetailsFragmentArgs(
                navigationFlow = __navigationFlow,

                )
        }
    }
}
