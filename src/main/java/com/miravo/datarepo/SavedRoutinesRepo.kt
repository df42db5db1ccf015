/*
 * Wraps the saved-routines DAO from the app database so callers can save, list, remove and check
 * saved routine cards, each scoped to a user id.
 */
package com.miravo.datarepo

import androidx.lifecycle.LiveData

import com.miravo.datarepo.db.AppDatabase
import com.miravo.datarepo.db.actions.SaveRoutinesDao
import com.miravo.datarepo.db.table.SaveRoutinesEntity

class SavedRoutinesRepo {
    private val saveRoutinesDao: SaveRoutinesDao = AppDatabase.getDatabase().savedRoutinesDao()

    /**
     * A null entity is ignored and the database is not touched.
     */
    fun insert(saveRoutines: SaveRoutinesEntity?) {
        saveRoutines?.let { saveRoutinesDao.insert(it) }
    }

    fun getAll(userID: String): LiveData<List<SaveRoutinesEntity>> {
        return saveRoutinesDao.getAllObservable(userID)
    }

    /**
     * Returns true only when at least one row matched this card and user.
     */
    fun deleteSaveRoutine(cardId: String, userID: String): Boolean {
        val deletedCount = saveRoutinesDao.delete(cardId, userID)
        return deletedCount > 0
    }

    /**
     * A routine counts as saved when the lookup for this card and user returns a row.
     */
    fun isSavedRoutine(cardId: String, userID: String): Boolean {
        val isSaved = saveRoutinesDao.isSavedRoutine(cardId, userID)
        return isSaved != null
    }
}
