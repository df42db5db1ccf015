/*
 * Stores device presets in the local database and reads them back per device, making sure the
 * first entry returned has slot number 1. Each preset ID is built from device UID and slot number,
 * so the same slot on the same device always yields the same ID.
 */
package com.miravo.datarepo

import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.db.AppDatabase
import com.miravo.datarepo.db.table.PresetEntity
import com.miravo.model.LiveDataResult

object PresetsRepo {
    private val presetDao = AppDatabase.getDatabase().presetsDao()

    suspend fun addUpdatePreset(preset: PresetEntity) : LiveDataResult<Boolean>{
        // An empty ID marks a new preset, so the add or update message must be picked here, before
        // the ID is overwritten below.
        val successMsg =
            if (preset.id.isEmpty()){
                App.applicationContext().getString(R.string.device_preset_add_success_msg)
            } else {
                App.applicationContext().getString(R.string.device_preset_update_success_msg)
            }

        preset.id = generatePresetID(preset)
        presetDao.insertAll(preset)
        return LiveDataResult.Success(true, successMsg)
    }

    private fun generatePresetID(presetEntity: PresetEntity) : String{
        // For example, device UID "abc" with slot 3 gives the ID "abc:3".
        return "${presetEntity.deviceUid}:${presetEntity.presetSlotNumber}"
    }

    fun getAllPresetForDevice(deviceUid: String) : MutableList<PresetEntity>{
        var presetList = presetDao.getAllPresetForDevice(deviceUid).toMutableList()
        // Relies on the DAO's order: if no presets exist, or the first one is not slot 1 (say only
        // slot 2 is stored), a default slot-1 preset is put at index 0 in memory only.
        if (presetList.isEmpty() || presetList[0].presetSlotNumber != 1) {
            presetList.add(0, getDefaultPreset(deviceUid))
        }
        return presetList
    }

    private fun getDefaultPreset(deviceUid: String): PresetEntity {
        return PresetEntity(
            deviceUid = deviceUid,
            presetSlotNumber = 1,
            presetName = "Warm up",
            speed = 2400,
            duration = 30).apply {
            id = generatePresetID(this)
        }
    }

}
