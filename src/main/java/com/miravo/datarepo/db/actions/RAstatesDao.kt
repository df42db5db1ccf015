/*
 * Room access to stored state rows.
 */
package com.miravo.datarepo.db.actions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.miravo.datarepo.db.table.RAstatesEntity

@Dao
interface RAstatesDao {
    @Insert
    suspend fun insertAll(vararg states: RAstatesEntity)

    /**
     * BETWEEN includes both ends, and rows come back ordered by time, oldest first.
     */
    @Query("SELECT * FROM rastatesentity WHERE userId = :userId AND time BETWEEN :start AND :end ORDER BY time")
    suspend fun getStatesBetweenTimestemp(userId: String, start: Long, end: Long): List<RAstatesEntity>
}
