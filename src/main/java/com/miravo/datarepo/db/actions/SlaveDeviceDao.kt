/*
 * Room insert for collection members. A row whose id already exists is replaced.
 */
package com.miravo.datarepo.db.actions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.miravo.datarepo.db.table.SlaveDevicesEntity

@Dao
interface SlaveDeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg slaveDevices: SlaveDevicesEntity)
}
