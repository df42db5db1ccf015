/*
 * Builds the navigation action that carries a preset and a device; its bundle keys presetData and
 * selectedDevice are the ones CreatePresetFragmentArgs.fromBundle reads.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.PresetEntity

class PresetListFragmentDirections private constructor() {
    /**
     * Private, so callers see only NavDirections; as a data class, two actions with equal
     * arguments compare equal.
     */
    private data class ActionToPresetCreateFragment(
        val presetData: PresetEntity,
        val selectedDevice: DeviceDetails
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_presetCreateFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Both casts throw ClassCastException unless the entity types implement Parcelable.
            result.putParcelable("presetData", this.presetData as Parcelable)
            result.putParcelable("selectedDevice", this.selectedDevice as Parcelable)
            return result
        }
    }

    companion object {
        fun actionToPresetCreateFragment(presetData: PresetEntity, selectedDevice: DeviceDetails): NavDirections =
            ActionToPresetCreateFragment(presetData, selectedDevice)
    }
}
