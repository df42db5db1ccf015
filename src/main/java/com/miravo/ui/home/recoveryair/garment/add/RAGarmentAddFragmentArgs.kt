/*
 * Converts the two navigation arguments of the garment-add screen between a Bundle and a typed
 * value. toBundle writes both keys, and fromBundle reads them back, requiring selectedDeviceId and
 * using 0 for navigationFlow when its key is absent.
 */
package com.miravo.ui.home.recoveryair.garment.add

import android.os.Bundle
import androidx.navigation.NavArgs

data class RAGarmentAddFragmentArgs(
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
        fun fromBundle(bundle: Bundle): RAGarmentAddFragmentArgs {
            // Sets the class loader on the bundle before any values are read from it.
            bundle.setClassLoader(RAGarmentAddFragmentArgs::class.java.classLoader)

            val __selectedDeviceId: String?
            if (bundle.containsKey("selectedDeviceId")) {
                __selectedDeviceId = bundle.getString("selectedDeviceId")
                // A key that is present but holds null is rejected here, just like a missing key
                // below.
                if (__selectedDeviceId == null) {
                    throw IllegalArgumentException("Argument \"selectedDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
            }

            val __navigationFlow: Int?
            if (bundle.containsKey("navigationFlow")) {
                __navigationFlow = bundle.getInt("navigationFlow")
            } else {
                // A missing key falls back to 0, the same as the constructor default, so a flow of
                // 2 written by toBundle comes back as 2.
                __navigationFlow = 0
            }

            return RAGarmentAddFragmentArgs(__selectedDeviceId,__navigationFlow)
        }
    }
}
