/*
 * Carries the single painAction navigation argument to and from a Bundle under the key
 * "painAction", with "ADD_RECENT_ADD_PAIN" as the default.
 */
package com.miravo.ui.home.foryou.preferences.chronicpain

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChronicPainFragmentArgs(
    val painAction: String = "ADD_RECENT_ADD_PAIN"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("painAction", this.painAction)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChronicPainFragmentArgs {
            bundle.classLoader = ChronicPainFragmentArgs::class.java.classLoader
            val __painAction : String?
            if (bundle.containsKey("painAction")) {
                __painAction = bundle.getString("painAction")
                if (__painAction == null) {
                    throw IllegalArgumentException("Argument \"painAction\" is marked as non-null but was passed a null value.")
                }
            } else {
                __painAction = "ADD_RECENT_ADD_PAIN"
            }
            return ChronicPainFragmentArgs(__painAction)
        }
    }
}
