/*
 * Holds the recovery routine being edited (selectedRoutine) and relays commands for it to the
 * paired Bluetooth device. Most command methods return a new MutableLiveData at once, launch a
 * coroutine, pick a BLE manager by the model id of DeviceRepo's last known default device, and
 * collect that manager's flow into the LiveData. Manager results are mapped to BleResult<Boolean>,
 * so callers see progress and outcome but not the payload. selectedRoutine survives recreation
 * through saveStates/restoreState on a Bundle and is persisted per device as JSON in shared
 * preferences by savePreferenceDetail. A single status-polling job lives in deviceReadJob and is
 * cancelled when the ViewModel is cleared.
 */
package com.miravo.ui.home.recoveryair.preroutine

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.model.ConnectionStatus
import com.ixreno.model.devicestate.BaseDeviceState
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.ixreno.util.deepCopy
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.datarepo.consts.recoveryair.SupportedRecoveryAirRoutines
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toBleDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.RAstatesRepo
import com.miravo.datarepo.prefrences.model.RADevicePreferences
import com.miravo.datarepo.prefrences.model.RAModePreference
import com.miravo.datarepo.prefrences.model.RAModes
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.home.recoveryair.saveshare.save.RABaseSavedShareVM
import com.miravo.utils.launchWithCatching
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

/**
 * Every device-bound call reads the model id afresh from DeviceRepo, so switching the default
 * device changes which manager the next call uses. Calls already running keep their manager.
 */
class RARoutineFlowVM : RABaseSavedShareVM() {

    /**
     * Bundle key shared by saveStates and restoreState; the two must agree for a routine to come
     * back.
     */
    private val KEY_SAVE_STATE_ROUTINE = "routine_save_state"
    /**
     * Starts as the default model from SupportedRecoveryAirRoutines and is replaced by
     * restoreState, resetRoutine or resetSavedRoutine. The mode-settings calls below read
     * routineDetail from it at send time.
     */
    var selectedRoutine = SupportedRecoveryAirRoutines.getRecoveryModel()

    // region device connection helpers
    val lastKnownDefaultDevice get() = DeviceRepo.lastKnowDefaultDevice

    /**
     * Returns a LiveData that already holds Loading and then gets every result the connect flow
     * emits, forwarded unchanged. If device is null no coroutine starts and the LiveData stays at
     * Loading.
     */
    fun connectToDevice(device: DeviceDetails?): LiveData<BleResult<out BaseDeviceState>> =
        MutableLiveData<BleResult<out BaseDeviceState>>().also {
            // Set synchronously with value, so an observer attached right after the call sees
            // Loading before any posted result.
            it.value = BleResult.Loading()
            device?.let { device ->
                launchWithCatching {
                    // Only the exact id "RPX" uses RecoveryAirBleManager; any other id, including
                    // null, goes to RecoveryAir3BleManager. Both pass the user id from the stored
                    // user preference detail.
                    when (device.details?.deviceModelId) {
                        "RPX" -> RecoveryAirBleManager.getInstance()
                            .connectToDevice(device.toBleDevice(), UserDetailRepo.getUserPreferenceDetail().userId).collect { result -> it.postValue(result) }
                        else -> RecoveryAir3BleManager.getInstance()
                            .connectToDevice(device.toBleDevice(), UserDetailRepo.getUserPreferenceDetail().userId).collect { result -> it.postValue(result) }
                    }
                }
            }
        }
    // endregion

    // region Bundle states saving

    fun restoreState(savedStateHandle: Bundle) {
        // A Bundle without the key leaves selectedRoutine untouched. A key whose parcelable reads
        // back as null resets it to the default model.
        if (savedStateHandle.containsKey(KEY_SAVE_STATE_ROUTINE)) {
            savedStateHandle.getParcelable<RABleModeDetail>(KEY_SAVE_STATE_ROUTINE)?.let {
                selectedRoutine = it
            } ?: let {
                selectedRoutine = SupportedRecoveryAirRoutines.getRecoveryModel()
            }
        }
    }

    /**
     * Saves a deep copy, so overriding routineDetail below never changes the live selectedRoutine.
     */
    fun saveStates(savedStateHandle: Bundle, initialRoutineSettings: RABleRoutineDetail?) {
        selectedRoutine.deepCopy().apply {
            // With a non-null initialRoutineSettings the saved copy carries those settings instead
            // of the current ones. The mode detail around them still comes from selectedRoutine.
            initialRoutineSettings?.let {
                this.routineDetail = initialRoutineSettings
            }
            savedStateHandle.putParcelable(KEY_SAVE_STATE_ROUTINE, this)
        }
    }

    /**
     * Sends the whole routineDetail of selectedRoutine in one call, not one setting at a time.
     */
    fun sendProgramSettings() = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            // With no default device, no details or a null model id the coroutine returns at once
            // and the LiveData stays at Loading. An id outside the listed ones matches no branch,
            // so nothing is posted either.
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    // Each emission is rewrapped: Error keeps its code and message, Loading is
                    // recreated, and any Success becomes Success(true). The same mapping repeats
                    // in every Boolean-returning method below.
                    RecoveryAirBleManager.getInstance()
                        .setRecoveryProgramSettings(selectedRoutine.routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    // Model ids "ra-pro", "jetboot" and "ra-prime" all use RecoveryAir3BleManager,
                    // which changes mode and writes the settings in one call.
                    RecoveryAir3BleManager.getInstance()
                        .changeModeAndSetSettings(selectedRoutine.routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * Unlike the setters, no Loading is set first, so the LiveData holds no value until the
     * manager emits. The routineDetail argument is sent as given and selectedRoutine is not read.
     */
    fun startDeviceWithRoutineSettings(routineDetail: RABleRoutineDetail) = MutableLiveData<BleResult<Boolean>>().also {
        launchWithCatching {
            // Same routing and early return as sendProgramSettings; an unknown or missing model id
            // leaves the LiveData empty.
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .startDeviceWithRoutineSettings(routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    RecoveryAir3BleManager.getInstance()
                        .startDeviceWithRoutineSettings(routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * Always goes to RecoveryAir3BleManager, whatever the default device's model id. The LiveData
     * stays empty until the first emission.
     */
    fun setRA3InterfaceLock(isLock: Boolean) =
        MutableLiveData<BleResult<Boolean>>().also {
            launchWithCatching {
                RecoveryAir3BleManager.getInstance()
                    .setInterfaceLock(isLock).collect { result ->
                        it.postValue(
                            when (result) {
                                is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                is BleResult.Loading -> BleResult.Loading()
                                is BleResult.Success -> BleResult.Success(true)
                            }
                        )
                    }
            }
        }

    /**
     * Also sent only through RecoveryAir3BleManager, with no model-id check.
     */
    fun setRA3RunningStatus(runningStatus: RADeviceStatusDetails.RunningStatus) =
        MutableLiveData<BleResult<Boolean>>().also {
            launchWithCatching {
                RecoveryAir3BleManager.getInstance()
                    .setDeviceRunningStatus(runningStatus).collect { result ->
                        it.postValue(
                            when (result) {
                                is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                is BleResult.Loading -> BleResult.Loading()
                                is BleResult.Success -> BleResult.Success(true)
                            }
                        )
                    }
            }
        }

    /**
     * The two manager families stop differently. RecoveryAirBleManager has its own stop call,
     * while RecoveryAir3BleManager is put into STAND_BY through setDeviceRunningStatus.
     */
    fun stopDevice() = MutableLiveData<BleResult<Boolean>>().also {
        launchWithCatching {
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .stopRecoveryDevice().collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    RecoveryAir3BleManager.getInstance()
                        .setDeviceRunningStatus(RADeviceStatusDetails.RunningStatus.STAND_BY).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * At most one polling job is kept. Starting a new poll or calling stopReadingDeviceStatus
     * cancels the previous one.
     */
    var deviceReadJob: Job? = null
    /**
     * The callback gets each successful, non-null status. Errors and Loading are dropped silently,
     * so callers cannot tell a failed read from a slow one.
     */
    fun getOnGoingDeviceStatus(
        repeatTimeInMilli: Long = 0,
        initialDelay: Long = 2000,
        onResponceReceived: (deviceStatus: RADeviceStatusDetails) -> Unit = {}
    ) {
        // Cancels any earlier poll first, so two loops never call the callback side by side.
        stopReadingDeviceStatus()
        deviceReadJob = launchWithCatching {
            // The first read waits initialDelay, 2000 ms by default.
            delay(initialDelay)
            // With repeatTimeInMilli = 0 (the default) one read is made and the loop breaks. With
            // 1000 a read starts about 2 s after the call and then about 1 s after each read
            // finishes, until cancelled.
            while (true) {
                // Always reads through RecoveryAir3BleManager. collect finishes before the delay,
                // so a slow read pushes the next one back.
                RecoveryAir3BleManager.getInstance().readDeviceStatus().collect { result ->
                    if (result is BleResult.Success) {
                        result.data?.let(onResponceReceived)
                    }
                }
                if (repeatTimeInMilli <= 0L) break
                delay(repeatTimeInMilli)
            }
        }
    }

    /**
     * Safe to call when nothing is polling. Clearing the field lets getOnGoingDeviceStatus tell
     * that no job is held.
     */
    fun stopReadingDeviceStatus() {
        deviceReadJob?.cancel()
        deviceReadJob = null
    }

    /**
     * The "RPX" branch sends the pressure argument itself.
     */
    fun setPressure(pressure: Int) = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .setPressure(pressure).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    // This branch does not pass the argument. It sends the current routineDetail
                    // of selectedRoutine, so the device gets whatever pressure that detail holds
                    // when the coroutine runs.
                    RecoveryAir3BleManager.getInstance()
                        .setModeSettings(selectedRoutine.routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * Both branches pass duration directly; only the manager call differs.
     */
    fun setDuration(duration: Int) = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .setDuration(duration).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    RecoveryAir3BleManager.getInstance()
                        .updateDuration(duration).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * As with setPressure, only the "RPX" branch uses holdTime. The other models get the full
     * routineDetail of selectedRoutine.
     */
    fun setHoldTime(holdTime: Int) = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .setHoldTime(holdTime).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    RecoveryAir3BleManager.getInstance()
                        .setModeSettings(selectedRoutine.routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * Same split as setHoldTime: releaseTime reaches only RecoveryAirBleManager, and the other
     * models are sent selectedRoutine's routineDetail.
     */
    fun setReleaseTime(releaseTime: Int) = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            when (lastKnownDefaultDevice?.details?.deviceModelId ?: return@launchWithCatching) {
                "RPX" -> {
                    RecoveryAirBleManager.getInstance()
                        .setReleaseTime(releaseTime).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
                "ra-pro", "jetboot", "ra-prime" -> {
                    RecoveryAir3BleManager.getInstance()
                        .setModeSettings(selectedRoutine.routineDetail).collect { result ->
                            it.postValue(
                                when (result) {
                                    is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                                    is BleResult.Loading -> BleResult.Loading()
                                    is BleResult.Success -> BleResult.Success(true)
                                }
                            )
                        }
                }
            }
        }
    }

    /**
     * Has no model-id check and always goes to RecoveryAirBleManager, whichever device is the
     * default.
     */
    fun setFlowFrequency(
        flowFrequency: Int
    ) = MutableLiveData<BleResult<Boolean>>().also {
        it.value = BleResult.Loading()
        launchWithCatching {
            RecoveryAirBleManager.getInstance()
                .setFlowFrequency(flowFrequency).collect { result ->
                    it.postValue(
                        when (result) {
                            is BleResult.Error -> BleResult.Error(result.errorCode, result.message)
                            is BleResult.Loading -> BleResult.Loading()
                            is BleResult.Success -> BleResult.Success(true)
                        }
                    )
                }
        }
    }

    /**
     * Forwards RecoveryAir3BleManager's device-info results unchanged, with no Boolean mapping and
     * no initial Loading.
     */
    fun getRa3DeviceInfo() = MutableLiveData<BleResult<RecoveryDevice3State>>().also {
        launchWithCatching {
            RecoveryAir3BleManager.getInstance()
                .getDeviceInfo().collect { result -> it.postValue(result) }
        }
    }

    /**
     * Each of these getters calls getInstance on every access, so observers should keep the
     * returned object rather than read the property repeatedly. Connection state here comes from
     * RecoveryAirBleManager only.
     */
    val connectionStateObservable get() = RecoveryAirBleManager.getInstance().connectionObserver

    val deviceStatusObservable get() = RecoveryAirBleManager.getInstance().deviceStateObservable

    /**
     * Same as deviceStatusObservable but from RecoveryAir3BleManager. It is a function, while the
     * RecoveryAir variant is a property.
     */
    fun getRA3DeviceStatusObservable() = RecoveryAir3BleManager.getInstance().deviceStateObservable

    val ra3DeviceStatus get() = RecoveryAir3BleManager.getInstance().deviceState

    /**
     * Reads the current status synchronously from RecoveryAirBleManager, not from
     * RecoveryAir3BleManager.
     */
    fun getConnectionState(): ConnectionStatus =
        RecoveryAirBleManager.getInstance().getConnectionStatus()

    /**
     * Calls TheraWaveBleManager, not either of the managers that the connect and command methods
     * use.
     */
    fun disconnectDevice() {
        TheraWaveBleManager.getInstance().disconnectDevice()
    }
    // endregion

    // region device preference
    fun resetRoutine(): RABleModeDetail {
        // Builds a fresh default routine with the same id as the current one, copies over the
        // interface-lock flag so a reset never unlocks or locks the device, then stores and
        // returns it.
        return SupportedRecoveryAirRoutines.resetRoutine(selectedRoutine.routineDetail.id)
            .apply {
                this.routineDetail.preference.zoneDetail.isInterfaceLocked =
                    selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
                // Assigned inside apply, so the caller gets the same instance that selectedRoutine
                // now points to.
                selectedRoutine = this
            }
    }

    /**
     * The lock flag is read before selectedRoutine is replaced, since afterwards it would come
     * from defaultSettings. The caller's defaultSettings object is changed in place.
     */
    fun resetSavedRoutine(defaultSettings: RABleModeDetail) {
        val isLocked = selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
        selectedRoutine = defaultSettings
        defaultSettings.routineDetail.preference.zoneDetail.isInterfaceLocked = isLocked
    }

    fun addStates(treatmentStartTime: Long, pressure: Int) {
        // A start time of 0 means no treatment has started, so no row is written.
        if (treatmentStartTime != 0L) {
            launchWithCatching {
                // The routine id's enum name is stored, so renaming an id's constant changes the
                // key under which its stats are kept.
                RAstatesRepo.insert(selectedRoutine.routineDetail.id.name, pressure, treatmentStartTime)
            }
        }
    }

    /**
     * Read-modify-write of the "ra_mode_preference" JSON: load, upsert this device's routine and
     * lock flag, write back.
     */
    fun savePreferenceDetail() {

        // Captured once so every check below uses the same device, even if DeviceRepo changes
        // meanwhile.
        val lastKnownDefaultDevice = this.lastKnownDefaultDevice
        var raDevicePreferences = RAModePreference()
        // A missing, empty or unparsable value leaves the fresh empty RAModePreference in place,
        // and the merge starts from nothing.
        try {
            PrefManager.obj_gson.fromJson(
                PrefManager.preferences.getString("ra_mode_preference", "") ?: "",
                RAModePreference::class.java
            )?.let { raDevicePreferences = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // device preference setup
        var deviceModePreferenceUpdated = false
        raDevicePreferences.deviceModePreferences.forEach { modes ->
            if (modes.deviceID == lastKnownDefaultDevice?.details?.id) {
                // Removing by id before adding keeps at most one saved routine per id for this
                // device. The updated one moves to the end of the list.
                modes.modePreferences.removeAll { it.id == selectedRoutine.routineDetail.id }
                modes.modePreferences.add(selectedRoutine.routineDetail)
                modes.deviceID = lastKnownDefaultDevice!!.details!!.id
                deviceModePreferenceUpdated = true
            }
        }
        // The first save for a device appends a new RAModes entry. With no default device its
        // deviceID is an empty string.
        if (!deviceModePreferenceUpdated) {
            raDevicePreferences.deviceModePreferences.add(
                RAModes().apply {
                    deviceID = lastKnownDefaultDevice?.details?.id ?: ""
                    modePreferences.add(selectedRoutine.routineDetail)
                }
            )
        }

        // The lock flag is stored per device only for "RPX" and "ra-pro"; other models keep just
        // their routine entries.
        when (lastKnownDefaultDevice?.details?.deviceModelId) {
            "RPX", "ra-pro" -> {
                var update = false
                raDevicePreferences.devicePreferences.forEach {
                    // This branch runs only when the model id matched a literal, so
                    // lastKnownDefaultDevice and its details are non-null here.
                    if (it.deviceID == lastKnownDefaultDevice!!.details!!.id) {
                        it.isLockEnabled =
                            selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
                        update = true
                    }
                }
                // No entry for this device yet, so one is added with the current lock flag.
                if (!update) {
                    raDevicePreferences.devicePreferences.add(
                        RADevicePreferences().apply {
                            deviceID = lastKnownDefaultDevice!!.details!!.id
                            isLockEnabled =
                                selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
                        }
                    )
                }
            }
        }
        // The JSON is written under the same key it was read from, replacing the whole stored
        // object.
        val editor = PrefManager.preferences.edit()
        try {
            editor.putString("ra_mode_preference", PrefManager.obj_gson.toJson(raDevicePreferences))
        } catch (e: Exception) {
        }
        // commit writes synchronously, so a read right after this method returns sees the new
        // JSON.
        editor.commit()
        if ("ra_mode_preference" == "user_detail" && (raDevicePreferences as Any) is UserDetail) {
            UserDetailRepo.setUserPreferenceDetail((raDevicePreferences as Any) as UserDetail)
        }
    }
    // endregion

    val primaryGarment get() = when (lastKnownDefaultDevice?.details?.deviceModelId) {
        "jetboot" -> DeviceAttachments.getRecoveryAttachmentInfo("Recovery Boots")
        else -> DeviceAttachments.getRecoveryAttachmentInfo(UserDetailRepo.getUserPreferenceDetail().primaryGarment)
    }

    /**
     * Stops the polling loop when the ViewModel goes away, so the status callback, which may hold
     * the screen, is not called again.
     */
    override fun onCleared() {
        super.onCleared()
        stopReadingDeviceStatus()
    }
}
