/*
 * Holds the single navigationFlow argument and converts it to and from a Bundle under the key
 * "navigationFlow". A missing key reads as 0, which matches the constructor default, so toBundle
 * followed by fromBundle gives back the same value.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import androidx.navigation.NavArgs

data class AttachmentDetailsFragmentArgs(val navigationFlow : Int = 0 ) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("navigationFlow", this.navigationFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AttachmentDetailsFragmentArgs {
            // Sets the bundle's class loader before any value is read.
            bundle.classLoader = AttachmentDetailsFragmentArgs::class.java.classLoader
            val __navigationFlow : Int
            if (bundle.containsKey("navigationFlow")) {
                __navigationFlow = bundle.getInt("navigationFlow")
            } else {
                __navigationFlow = 0
            }
            return AttachmentDetailsFragmentArgs(__navigationFlow)
        }
    }
}
