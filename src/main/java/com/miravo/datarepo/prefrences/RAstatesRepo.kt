/*
 * Records finished RA sessions through the Room DAO and reads them back for the current user
 * within a time window. The DAO is fetched once, when this object is first initialized.
 */
package com.miravo.datarepo.prefrences

import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.AppDatabase
import com.miravo.datarepo.db.table.RAstatesEntity
import java.util.Calendar

object RAstatesRepo {
    private val rAstatesDao = AppDatabase.getDatabase().raStatesDao()


    /**
     * Duration is converted to whole minutes with three seconds of slack, e.g. a start 150 s ago
     * gives (150+3)/60 = 2; a start of 0 is treated as one second ago, giving (1+3)/60 = 0, so no
     * row is inserted. The result is true whether or not a row was written.
     */
    suspend fun insert(mode: String, pressure: Int, treatmentStartTime: Long) : Boolean {

        var time = Calendar.getInstance().timeInMillis
        var duration = (time - (if(treatmentStartTime == 0.toLong()) Calendar.getInstance().timeInMillis-1000 else treatmentStartTime))

        duration/= 1000
        duration = (duration+3)/60

        if(duration>0) {
            rAstatesDao.insertAll(
                RAstatesEntity(
                    userId = UserDetailRepo.getUserPreferenceDetail().userId,
                    deviceId = DeviceRepo.getLastKnowDefaultDevice()?.details?.uid ?: "",
                    mode = mode,
                    duration = duration.toInt(),
                    pressure = pressure,
                    time = time
                )
            )
        }

        return true
    }

    /**
     * Filters by the user id currently held in UserDetailRepo, not by device.
     */
    suspend fun getStates(startTimestemp: Long , endTimestemp: Long) : List<RAstatesEntity>? {
        return rAstatesDao.getStatesBetweenTimestemp(UserDetailRepo.getUserPreferenceDetail().userId,startTimestemp , endTimestemp )
    }
}
