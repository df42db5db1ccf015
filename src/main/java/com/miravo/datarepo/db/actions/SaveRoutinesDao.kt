/*
 * Room access to saved routines, where each row belongs to one cardId and userId pair. The delete
 * and lookup filter on both values, so a user never touches another user's rows. delete returns
 * how many rows it removed (0 if none matched), and isSavedRoutine returns null in that case.
 */
package com.miravo.datarepo.db.actions

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravo.datarepo.db.table.SaveRoutinesEntity

@Dao
interface SaveRoutinesDao {
    @Query("DELETE FROM saveroutinesentity WHERE cardId=:cardId AND userId=:userID")
    fun delete(cardId: String, userID: String): Int

    @Query("SELECT * FROM saveroutinesentity WHERE userId=:userID")
    fun getAllObservable(userID: String): LiveData<List<SaveRoutinesEntity>>

    @Query("SELECT * FROM saveroutinesentity WHERE cardId=:cardId AND userId=:userID LIMIT 1")
    fun isSavedRoutine(cardId: String, userID: String): SaveRoutinesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg saveRoutines: SaveRoutinesEntity)
}
