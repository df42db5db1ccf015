/*
 * Room access to the presets stored for each device.
 */
package com.miravo.datarepo.db.actions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravo.datarepo.db.table.PresetEntity

@Dao
interface PresetDao {
    /**
     * This query is not suspending, so Room rejects it on the main thread unless the database
     * allows that. Rows come back in slot order.
     */
    @Query("SELECT * FROM preset WHERE deviceUid = :deviceUid ORDER BY presetSlotNumber")
    fun getAllPresetForDevice(deviceUid: String): List<PresetEntity>

    /**
     * A preset whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg presets: PresetEntity)
}
