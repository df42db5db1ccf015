/*
 * Carries the single isFromSetting navigation argument. toBundle writes it under the key
 * "isFromSetting", and fromBundle reads that same key, falling back to false when the key is
 * absent. Both directions must therefore use the same key.
 */
package com.miravo

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class PersonalizationFlowArgs(
    val isFromSetting: Boolean = false
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putBoolean("isFromSetting", this@PersonalizationFlowArgs.isFromSetting)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalizationFlowArgs {
            bundle.classLoader = PersonalizationFlowArgs::class.java.classLoader
            val __isFromSetting: Boolean
            if (bundle.containsKey("isFromSetting")) {
                __isFromSetting = bundle.getBoolean("isFromSetting")
            } else {
                __isFromSetting = false
            }
            return PersonalizationFlowArgs(__isFromSetting)
        }
    }
}
