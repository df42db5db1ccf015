/*
 * Adds saved-routine operations keyed by user id on top of RoutinesViewModel, and each call
 * creates a new SavedRoutinesRepo. getAllRoutine passes on the repository's LiveData unchanged.
 * deleteSaveRoutine returns a new LiveData at once and fills it later with the deletion result
 * from a launched block.
 */
package com.miravo.ui.home.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miravo.datarepo.SavedRoutinesRepo
import com.miravo.datarepo.db.table.SaveRoutinesEntity
import com.miravo.ui.home.routines.RoutinesViewModel
import com.miravo.utils.VMScopeLaunchDefault

class SavedViewModel : RoutinesViewModel() {
    fun getAllRoutine(userID: String): LiveData<List<SaveRoutinesEntity>> {
        val repo = SavedRoutinesRepo()
        return repo.getAll(userID)
    }

    fun deleteSaveRoutine(cardId: String, userID: String): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        VMScopeLaunchDefault {
            val repo = SavedRoutinesRepo()
            val isDeleted = repo.deleteSaveRoutine(cardId, userID)
            data.postValue(isDeleted)
        }
        return data
    }

}
