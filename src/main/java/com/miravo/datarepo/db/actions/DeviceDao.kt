/*
 * Room data access for stored devices: reads return DeviceDetails, each device row loaded with its
 * related slave devices, while writes take plain DeviceEntity rows. removeDeviceAsDefault clears
 * isDefault on every row, so calling it before setDeviceAsDefault leaves exactly one flagged
 * device for the default queries to find.
 */
package com.miravo.datarepo.db.actions

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.DeviceEntity
import com.miravo.utils.getDistinct

@Dao
abstract class DeviceDao {
    @Query("SELECT * FROM deviceentity ORDER BY deviceentity.displayName")
    abstract fun getAll(): List<DeviceDetails>

    @Query("SELECT * FROM deviceentity ORDER BY deviceentity.displayName")
    abstract fun getAllObservable(): LiveData<List<DeviceDetails>>

    /**
     * With no ORDER BY, if several rows have isDefault set, LIMIT 1 returns whichever one SQLite
     * reaches first.
     */
    @Query("SELECT * FROM deviceentity WHERE isDefault = 1 LIMIT 1")
    abstract fun getDefaultDevice(): DeviceDetails?

    @Query("SELECT * FROM deviceentity WHERE isDefault = 1 LIMIT 1")
    abstract fun getDefaultDeviceObservable(): LiveData<DeviceDetails?>

    /**
     * Matches the id column, not the uid primary key; findByUid and findByUuid below match uid and
     * uuid respectively.
     */
    @Query("SELECT * FROM deviceentity WHERE id = :id LIMIT 1")
    abstract fun findById(id: String): DeviceDetails?

    @Query("SELECT * FROM deviceentity WHERE uid = :uid LIMIT 1")
    abstract fun findByUid(uid: String): DeviceDetails?

    @Query("SELECT * FROM deviceentity WHERE uuid = :uid LIMIT 1")
    abstract fun findByUuid(uid: String): DeviceDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(vararg devices: DeviceEntity)

    @Delete
    abstract fun delete(device: DeviceEntity)

    @Query("UPDATE deviceentity SET isDefault = 1 WHERE id = :id")
    abstract fun setDeviceAsDefault(id: String)

    @Query("UPDATE deviceentity SET isDefault = 0")
    abstract fun removeDeviceAsDefault()

    /**
     * Removes every row whose uid is absent from idList, so only the listed devices remain.
     */
    @Query("DELETE FROM deviceentity WHERE uid NOT IN (:idList)")
    abstract suspend fun deleteDeviceNotInList(idList: List<String>)

    @Query("DELETE FROM deviceentity")
    abstract suspend fun deleteAllDevices()

    fun defaultDeviceObservable(): LiveData<DeviceDetails?> {
        return getDefaultDeviceObservable().getDistinct()
    }
}
