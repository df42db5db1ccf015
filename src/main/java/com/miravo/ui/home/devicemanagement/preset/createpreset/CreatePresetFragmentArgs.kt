/*
 * Carries a preset and a device to the create-preset screen through a Bundle; toBundle and
 * fromBundle use the same two keys, and both values are required.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.PresetEntity

data class CreatePresetFragmentArgs(
    val presetData: PresetEntity,
    val selectedDevice: DeviceDetails
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Each cast throws ClassCastException unless the entity implements Parcelable.
        result.putParcelable("presetData", this.presetData as Parcelable)
        result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePresetFragmentArgs {
            // Set so the app's own Parcelable classes can be rebuilt from the bundle.
            bundle.classLoader = CreatePresetFragmentArgs::class.java.classLoader
            // A missing or null value throws IllegalArgumentException; a value of another type
            // fails the cast with ClassCastException.
            val __presetData = bundle.get("presetData") as PresetEntity?
                ?: throw IllegalArgumentException("Required argument \"presetData\" is missing or null")
            val __selectedDevice = bundle.get("selectedDevice") as DeviceDetails?
                ?: throw IllegalArgumentException("Required argument \"selectedDevice\" is missing or null")
            return CreatePresetFragmentArgs(__presetData, __selectedDevice)
        }
    }
}
