package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.model.LiveDataResult

/**
 * This is a common repository.
 * It handles all the data related to the routine preferences.
 * REAL ROUTINE is not handle by repo here.
 */
object RoutinePreferenceRepo {

    /**
     * These strings are stored as a device's routinePreferenceMode.
     */
    object ROUTINE_MODE{
        const val NOT_CONNECTED = "not_connected"
        const val ASK_EVERYTIME = "ask_every_time"
        const val CONNECT_TO_BLE = "connected_with_ble"
    }


    /**
     * The local save runs only after the server reports success. On an error the response is
     * returned unchanged and the cache is left as it was.
     */
    suspend fun saveRoutinePreferenceOnServer(
        updatedData: UpdateProfileRequest,
        onSuccess: suspend () -> Unit
    ): ApiResponse<UpdateProfileResponse> {
        val responseData = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.updateProfile(updatedData)
        )
        if (responseData is ApiResponse.Success) {
            onSuccess()
        }
        return responseData
    }

    /**
     * Provides the routine mode for the last known default device
     * @return [String] name of the routine mode
     */
    fun getRoutineModeForDevice(): String {
        // This stays the result when there is no default device, it has no details, or no mode was
        // ever saved.
        var routineMode = ROUTINE_MODE.NOT_CONNECTED

        //get default saved device details
        val defaultDevice = DeviceRepo.lastKnowDefaultDevice
        defaultDevice?.details?.let { deviceEntity ->
            routineMode = deviceEntity.routinePreferenceMode ?: ROUTINE_MODE.NOT_CONNECTED
        }
        return routineMode
    }

    suspend fun updateRoutineMode(mode: String): LiveDataResult<Boolean> {
        //get default saved device details
        val defaultDevice = DeviceRepo.lastKnowDefaultDevice ?: return LiveDataResult.Success(data = true)
        val newDevice = defaultDevice.copy()
        newDevice.details.routinePreferenceMode = mode
        return DeviceRepo.updateDevice(newDevice)
    }


    /**
     * Update the common routine preference for whole app.
     */
    suspend fun updateCommonRoutinePreferences(routinePreference: UserDetailResponse.RoutinePreferences): ApiResponse<UpdateProfileResponse> {
        return saveRoutinePreferenceOnServer(
            createProfileUpdateRequest(routinePreference)
        ) {
            saveRoutinePreferenceLocally(routinePreference)
        }
    }

    /**
     * The break-period values are sent under the discovery keys of the request.
     */
    private fun createProfileUpdateRequest(routinePreference: UserDetailResponse.RoutinePreferences) =
        UpdateProfileRequest(
            stretch = routinePreference.stretchEnabled,
            discoveryPeriod = routinePreference.breakPeriodEnabled,
            discoveryDuration = routinePreference.breakPeriodDuration,
            sound = routinePreference.soundEnabled,
            vibration = routinePreference.vibrationEnabled,
            ftufCompleted = routinePreference.ftufCompleted
        )


    /**
     * This reads the cached user detail and makes no network call.
     */
    val commonRoutinePreference: UserDetailResponse.RoutinePreferences
        @JvmName("commonRoutinePreferenceValue") get() = getCommonRoutinePreference()

    fun getCommonRoutinePreference(): UserDetailResponse.RoutinePreferences {
        return UserDetailRepo.userPreferenceDetail.routinePreferences
    }

    /**
     * Save routine preference data into the shared preferences which is a locally cache.
     */
    private fun saveRoutinePreferenceLocally(routinePreference: UserDetailResponse.RoutinePreferences) {
        // Only routinePreferences is replaced in the cached user detail. The whole object is then
        // written back through PrefManager, so its other fields are stored as they are.
        val userPreferenceDetail = UserDetailRepo.userPreferenceDetail
        userPreferenceDetail.routinePreferences = routinePreference
        PrefManager.insert(obj = userPreferenceDetail)
    }
}
