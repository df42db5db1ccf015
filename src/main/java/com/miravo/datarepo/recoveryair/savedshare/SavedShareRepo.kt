/*
 * Keeps process-wide in-memory caches of the shared and saved routine lists with their page
 * counters, wraps the Retrofit calls that list, save, share, edit and delete routines, and
 * converts routines between the API model SavedShareModel and the RABleModeDetail used for the
 * device. A list page is fetched with getMyProgramAndSharedRARoutines and stored by the caller
 * through setSavedSharedList. Later local edits are mirrored into that cached list with addItem,
 * deleteItem and updateItem. Of the network calls, only saveRARoutines touches the cache, dropping
 * it on success. getPreparedRoutineDetails turns API strings into enums with fixed fallbacks, and
 * setPreparedRoutineDetails writes them back, adding mode-specific fields only for the modes that
 * use them.
 */
package com.miravo.datarepo.recoveryair.savedshare

import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RACycleDetail
import com.ixreno.consts.model.recoveryair.RAPreference
import com.ixreno.consts.model.recoveryair.RAZoneDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.consts.model.recoveryair.Zone
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResShareRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedSharedListModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.Settings

object SavedShareRepo {

    /**
     * Cache of the shared list, where null means not loaded or reset; while null, addItem,
     * deleteItem and updateItem do nothing for this list.
     */
    private var sharedCacheList: SavedSharedListModel? = null
    private var savedCacheList: SavedSharedListModel? = null

    /**
     * Page counters for the next shared and saved list requests; resetCache puts both back to 1.
     */
    var currentSharePage = 1

    var currentSavedPage = 1

    /**
     * Replaces the whole cached list for the chosen kind; it does not merge with earlier pages.
     */
    fun setSavedSharedList(isShared: Boolean, model: SavedSharedListModel){
        if (isShared){
            sharedCacheList = model
        } else {
            savedCacheList = model
        }
    }

    fun getSavedSharedList(isShared: Boolean): SavedSharedListModel?{
        return if (isShared){
            sharedCacheList
        } else {
            savedCacheList
        }
    }

    /**
     * Inserts at index 0 so the new routine shows first; it does not check for an existing entry
     * with the same id, so calling it twice adds two entries.
     */
    fun addItem(item: SavedShareModel, isShared: Boolean) {
        getSavedSharedList(isShared)?.data?.routine?.let {
            it.add(0, item)
        }
    }

    /**
     * Removes every cached entry whose id equals the item's id, not just the first. Removing
     * through the iterator avoids the ConcurrentModificationException a list removal inside a
     * for-each would raise.
     */
    fun deleteItem(isShared: Boolean, item: SavedShareModel) {
        val itemsIterator = getSavedSharedList(isShared)?.data?.routine?.iterator()
        while (itemsIterator?.hasNext() == true) {
            val routine = itemsIterator.next()
            if (routine.id == item.id) {
                itemsIterator.remove()
            }
        }
    }

    /**
     * Mutates the matching cached objects in place, so anyone holding the same list sees the new
     * name, shared flag and settings without reloading.
     */
    fun updateItem(item: SavedShareModel, isShared: Boolean) {
        getSavedSharedList(isShared)?.data?.routine?.forEach { routine ->
            if (routine.id == item.id) {
                routine.id = item.id
                routine.name = item.name
                routine.shared = item.shared
                routine.settings = item.settings
            }
        }
    }

    /**
     * Must run together with the page reset so the next load starts again from page 1 into an
     * empty cache rather than appending to stale data.
     */
    fun resetCache() {
        sharedCacheList = null
        savedCacheList = null
        currentSharePage = 1
        currentSavedPage = 1
    }

    /**
     * Asks for one page of PAGE_SIZE routines and returns the response unchanged; storing it in
     * the cache is left to the caller.
     */
    suspend fun getMyProgramAndSharedRARoutines(
        nextPageNumber: Int,
        isShared: Boolean = false,
        deviceId: String?,
        isCollection: Boolean
    ) =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getMyProgramAndSharedRARoutines(
                deviceID = deviceId,
                limit = PAGE_SIZE,
                pageNo = nextPageNumber,
                isShared = isShared,
                // Shared routines are listed newest first, saved ones oldest first
                orderNo = if(isShared) "desc" else "asc",
                isCollection = isCollection
            )
        )

    suspend fun saveRARoutines(
        deviceId: String?,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<ResSavedRoutine> {
        val savedRoutine = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.saveRARoutines(
                deviceID = deviceId,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

        // A successful save drops both caches and page counters, so the next list load refetches
        // from page 1 and includes the new routine. A failed response leaves the cache as it was.
        if (savedRoutine is ApiResponse.Success){
            resetCache()
        }

        return savedRoutine
    }

    /**
     * Unlike saveRARoutines, this and the share, delete and edit calls below leave the cache
     * untouched, so callers keep it current with addItem, deleteItem or updateItem.
     */
    suspend fun shareNormalRARoutines(
        deviceId: String?,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<ResShareRoutine> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.shareNormalRARoutines(
                deviceID = deviceId,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

    suspend fun shareSavedRoutines(
        deviceId: String?,
        raRoutineID: Int,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<ResShareRoutine> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.shareSavedRoutines(
                deviceID = deviceId,
                routineID = raRoutineID,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

    suspend fun deleteSavedSharedRARoutines(
        deviceId: String?,
        raRoutineID: Int,
        isCollection: Boolean,
    ): ApiResponse<SavedShareModel> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.deleteSavedSharedRARoutines(
                deviceID = deviceId,
                raRoutineID = raRoutineID,
                isCollection = isCollection
            )
        )

    suspend fun saveSharedRoutines(
        deviceId: String?,
        raRoutineID: Int,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<ResSavedRoutine> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.saveSharedRoutines(
                deviceID = deviceId,
                routineID = raRoutineID,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

    suspend fun editSharedRoutines(
        deviceId: String?,
        raRoutineID: Int,
        settingId: Int,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<ResSavedRoutine> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.editSharedRoutines(
                deviceID = deviceId,
                raRoutineID = raRoutineID,
                settingID = settingId,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

    suspend fun editSavedSharedRARoutines(
        deviceId: String?,
        raRoutineID: Int,
        isCollection: Boolean,
        savedShareModel: SavedShareModel?
    ): ApiResponse<SavedShareModel> =
        RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.editSavedSharedRARoutines(
                deviceID = deviceId,
                raRoutineID = raRoutineID,
                isCollection = isCollection,
                savedShareModel = savedShareModel
            )
        )

    /**
     * Builds a device routine from an API routine, replacing each missing field with a default.
     * Duration and pressure become 0, a missing id becomes 0 and a missing mode goes through
     * getRoutineMode like any unknown string. Hold, release, off and total times become 0, flow
     * frequency becomes 2, and the cycle and isolation zone fall back to SEQUENTIAL and DISTAL. A
     * routine with no settings at all comes out as a RECOVERY routine with zeros and no zones.
     */
    fun getPreparedRoutineDetails(item: SavedShareModel): RABleModeDetail {
        val details = RABleModeDetail().apply {

            routineDetail.duration =
                item.settings?.duration ?: 0

            routineDetail.setPressure(
                item.settings?.pressure ?: 0
            )

            routineDetail.id =
                getRoutineMode(item.settings?.mode ?: "")

            raRoutineID = item.id ?: 0
            this.raRoutineName = item.name ?: ""

            val preference = RAPreference().apply {
                this.holdTime = item.settings?.preferences?.holdTime ?: 0
                this.releaseTime = item.settings?.preferences?.releaseTime ?: 0
                this.timeOff = item.settings?.preferences?.timeOff ?: 0
                this.totalTime = item.settings?.preferences?.totalTime ?: 0
                this.isPretreatmentEnabled =
                    item.settings?.preferences?.isPretreatmentEnabled ?: false

                val cycleDetail = RACycleDetail().apply {
                    this.cycle =
                        getCycle(
                            item.settings?.preferences?.cycleDetail?.cycle ?: CycleTypes.SEQUENTIAL.apiValue
                        )
                    this.flowFrequency =
                        item.settings?.preferences?.cycleDetail?.flowFrequency ?: 2
                    this.isolationZone =
                        getIsolationZone(
                            item.settings?.preferences?.cycleDetail?.isolationZone
                                ?: ISOZoneArea.DISTAL.apiValue
                        )
                }

                item.settings?.preferences?.cycleDetail

                this.cycleDetail = cycleDetail

                val zoneDetail = RAZoneDetail().apply {
                    this.isInterfaceLocked =
                        item.settings?.preferences?.zoneDetail?.isInterfaceLocked ?: false
                    this.isNegativePressure =
                        item.settings?.preferences?.zoneDetail?.isNegativePressure ?: false
                    this.zones.addAll(
                        getZone(item.settings?.preferences?.zoneDetail?.zones ?: listOf()))
                }

                this.zoneDetail = zoneDetail

            }
            // Attached after the inner apply has finished, so routineDetail gets a fully built
            // preference; here this@apply is the RABleModeDetail under construction.
            this@apply.routineDetail.preference = preference
        }
        return details
    }

    // Maps the RA3-only full isolation zones to their RA2 equivalents
    fun setIsolationZoneRA3ToRA2Share (isolationZone: String) : String {
        return when(isolationZone) {
            ISOZoneArea.FULL_DISTAL.apiValue ->  ISOZoneArea.DISTAL.apiValue
            ISOZoneArea.FULL_PROXIMAL.apiValue ->  ISOZoneArea.PROXIMAL.apiValue
            else ->  isolationZone
        }
    }

    /**
     * Linear scan for the first constant whose apiValue equals the string. Unknown values give
     * DISTAL, as getCycle gives SEQUENTIAL and getRoutineMode gives RECOVERY, so bad server data
     * never throws.
     */
    private fun getIsolationZone(isolationZone: String): ISOZoneArea {
        ISOZoneArea.values().forEach {
            if (it.apiValue == isolationZone) {
                return it
            }
        }
        return ISOZoneArea.DISTAL
    }

    private fun getCycle(cycle: String): CycleTypes {
        CycleTypes.values().forEach {
            if (it.apiValue == cycle) {
                return it
            }
        }
        return CycleTypes.SEQUENTIAL
    }

    private fun getRoutineMode(mode: String): RecoveryModes {
        RecoveryModes.values().forEach {
            if (it.apiValue == mode) {
                return it
            }
        }
        return RecoveryModes.RECOVERY
    }

    /**
     * Copies only the enabled flag and pressure of each zone, keeping list order. The API zone id
     * is not read, so a zone's place in the list is what identifies it.
     */
    private fun getZone(zoneList: List<Settings.Preferences.ZoneDetail.Zone>): List<Zone> {
        val list = mutableListOf<Zone>()
        zoneList.forEach {
            list.add(
                Zone().apply {
                    this.isEnabled = it.isEnabled
                    this.pressure = it.pressure
                }
            )
        }
        return list
    }

    /**
     * Builds the API model from a device routine. Hold and release times and the zone detail are
     * always written. Off and total time are written only for INTERVAL, the cycle detail only for
     * ISOLATION or CUSTOM, and the pretreatment flag only for CUSTOM. Other modes keep the
     * defaults of Settings.Preferences for those fields.
     */
    fun setPreparedRoutineDetails(
        raBleModeDetail: RABleModeDetail,
        routineName: String,
        isShared: Boolean
    ): SavedShareModel {
        val model = SavedShareModel()
        // The routine name comes from the argument, not from raBleModeDetail.raRoutineName, so
        // callers pass the name they want saved.
        model.id = raBleModeDetail.raRoutineID
        model.name = routineName
        model.shared = isShared

        val settings = Settings()
        settings.duration = raBleModeDetail.routineDetail.duration
        settings.pressure = raBleModeDetail.routineDetail.getPressure()
        settings.mode = setRoutineMode(raBleModeDetail.routineDetail.id)

        val preferences = Settings.Preferences().apply {
            this.holdTime = raBleModeDetail.routineDetail.preference.holdTime
            this.releaseTime = raBleModeDetail.routineDetail.preference.releaseTime
            if (raBleModeDetail.routineDetail.id == RecoveryModes.INTERVAL) {
                this.timeOff = raBleModeDetail.routineDetail.preference.timeOff
                totalTime = raBleModeDetail.routineDetail.preference.totalTime
            }
            if (raBleModeDetail.routineDetail.id == RecoveryModes.ISOLATION ||
                raBleModeDetail.routineDetail.id == RecoveryModes.CUSTOM ) {
                if (raBleModeDetail.routineDetail.id == RecoveryModes.CUSTOM) {
                    this.isPretreatmentEnabled =
                        raBleModeDetail.routineDetail.preference.isPretreatmentEnabled
                }
                val cycleDetail = Settings.Preferences.CycleDetail().apply {
                    this.cycle = setCycle(raBleModeDetail.routineDetail.preference.cycleDetail.cycle)
                    this.flowFrequency =
                        raBleModeDetail.routineDetail.preference.cycleDetail.flowFrequency
                    this.isolationZone =
                        setIsolationZone(raBleModeDetail.routineDetail.preference.cycleDetail.isolationZone)
                }
                this@apply.cycleDetail = cycleDetail
            }

        }

        // The negative-pressure flag and the zones are copied back, but the interface-lock flag
        // that getPreparedRoutineDetails reads is not set here.
        val zoneDetails = Settings.Preferences.ZoneDetail().apply {
            this.isNegativePressure =
                raBleModeDetail.routineDetail.preference.zoneDetail.isNegativePressure
            this.zones = setZone(raBleModeDetail.routineDetail.preference.zoneDetail.zones)
        }
        preferences.zoneDetail = zoneDetails

        settings.preferences = preferences

        model.settings = settings
        return model
    }

    /**
     * Matches on value rather than on the constant itself, so the first constant sharing the
     * input's value supplies the apiValue. A null apiValue on that constant falls back to
     * DISTAL's, and setCycle and setRoutineMode use SEQUENTIAL and RECOVERY the same way.
     */
    private fun setIsolationZone(isolationZone: ISOZoneArea): String {
        ISOZoneArea.values().forEach {
            if (it.value == isolationZone.value) {
                return it.apiValue ?: ISOZoneArea.DISTAL.apiValue
            }
        }
        return ISOZoneArea.DISTAL.apiValue
    }

    private fun setCycle(cycle: CycleTypes): String {
        CycleTypes.values().forEach {
            if (it.value == cycle.value) {
                return it.apiValue ?: CycleTypes.SEQUENTIAL.apiValue
            }
        }
        return CycleTypes.SEQUENTIAL.apiValue
    }

    private fun setRoutineMode(mode: RecoveryModes): String {
        RecoveryModes.values().forEach {
            if (it.value == mode.value) {
                return it.apiValue ?: RecoveryModes.RECOVERY.apiValue
            }
        }
        return RecoveryModes.RECOVERY.apiValue
    }

    /**
     * Numbers zones by position, so three zones get ids 1, 2 and 3 whatever order they held
     * before.
     */
    private fun setZone(zoneList: List<Zone>): List<Settings.Preferences.ZoneDetail.Zone> {
        val list = mutableListOf<Settings.Preferences.ZoneDetail.Zone>()
        zoneList.forEachIndexed { index, it ->
            list.add(
                Settings.Preferences.ZoneDetail.Zone().apply {
                    this.isEnabled = it.isEnabled
                    this.pressure = it.pressure
                    // Zone ids start at 1
                    this.zoneId = index + 1
                }
            )
        }
        return list
    }

    /**
     * Sent as the limit of every list request, so each page holds at most 8 routines.
     */
    const val PAGE_SIZE = 8

}
