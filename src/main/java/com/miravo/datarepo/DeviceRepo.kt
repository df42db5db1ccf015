/*
 * Keeps the local device tables in step with the cloud device API and offers device lookups.
 * Adding a device turns a scan result into a DeviceDetails, registers it on the cloud as a single
 * device or as a collection, and writes it locally only after the cloud returns an id. Update,
 * delete and set-default work the same way: they call the cloud first and change local storage
 * only when that call succeeds. syncDevicesWithCloud rebuilds the local list from the user details
 * response, marks one device in it as default and deletes local rows missing from it.
 * lastKnowDefaultDevice is an in-memory default device that insertAll, the sync, deleteDevice and
 * setAsDefault keep current.
 */
package com.miravo.datarepo

import androidx.lifecycle.LiveData
import com.ixreno.TheraWaveBleManager
import com.ixreno.model.BaseScannedDevice
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.api.retrofit.model.device.AddDeviceCollectionRequest
import com.miravo.datarepo.api.retrofit.model.device.AddDeviceRequest
import com.miravo.datarepo.api.retrofit.model.device.DeleteDeviceRequest
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.consts.supporteddevices.model.getDisplayNameString
import com.miravo.datarepo.db.AppDatabase
import com.miravo.datarepo.db.actions.DeviceDao
import com.miravo.datarepo.db.actions.SlaveDeviceDao
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.DeviceEntity
import com.miravo.datarepo.db.table.SlaveDevicesEntity
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.CrashReporter
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult
import com.miravo.utils.debugLog

object DeviceRepo {

    private val deviceDao: DeviceDao
    private val slaveDeviceDao: SlaveDeviceDao

    /**
     * In-memory copy of the default device, held only for the life of the process. The JvmName on
     * both accessors is needed because Kotlin would otherwise generate getLastKnowDefaultDevice
     * and setLastKnowDefaultDevice for the property. Those would clash on the JVM with the two
     * explicit functions below.
     */
    @get:JvmName("lastKnowDefault") @set:JvmName("lastKnowDefault")
    var lastKnowDefaultDevice: DeviceDetails? = null

    /**
     * Explicit accessors; Java callers reach the property itself through lastKnowDefault.
     */
    fun getLastKnowDefaultDevice() = lastKnowDefaultDevice

    fun setLastKnowDefaultDevice(device: DeviceDetails?) {
        lastKnowDefaultDevice = device
    }

    /**
     * Runs on first access to the object, so the database must be obtainable by then; both DAOs
     * come from the same database instance.
     */
    init {
        val appDatabase = AppDatabase.getDatabase()
        deviceDao = appDatabase.deviceDao()
        slaveDeviceDao = appDatabase.slaveDeviceDao()
    }

    //region insert scanned device to local storage
    suspend fun insert(scannedDevice: BaseScannedDevice?, displayName: String): LiveDataResult<DeviceDetails> {
        // A null scan result skips everything and ends in the generic "something went wrong" error
        // at the bottom.
        if (scannedDevice != null) {
            // Duplicate check by uid is always done; a match from either lookup rejects the add
            // before any cloud call.
            val deviceDetailsUid = deviceDao.findByUid(
                scannedDevice.uid
            )
            // A uuid lookup is made only for Bluetooth devices with a non-blank uuid (isNotBlank
            // already implies isNotEmpty); otherwise only the uid check counts.
            val deviceDetailsUuid = if (
                scannedDevice.hasBluetooth &&
                scannedDevice.uuid.isNotEmpty() &&
                scannedDevice.uuid.isNotBlank()
            ) {
                deviceDao.findByUuid(
                    scannedDevice.uuid
                )
            } else {
                null
            }
            // Both lookups read only the local database, so a device registered on the cloud but
            // not yet synced locally passes here and is caught by the 409 branch below.
            if (deviceDetailsUid != null || deviceDetailsUuid != null) {
                return LiveDataResult.Error(
                    App.applicationContext().getString(R.string.pairing_device_already_exists)
                )
            }

            // first device is set as default device
            val firstDevice = deviceDao.getDefaultDevice() == null
            // The new device is default only when no default device exists locally yet, so the
            // very first device added becomes the default.
            val deviceDetails: DeviceDetails = scannedDeviceToDevice(
                scannedDevice,
                displayName,
                firstDevice
            )
            // Local storage is written inside registerDeviceOnCloud, and only on success, so
            // nothing is stored when the cloud rejects the device.
            val deviceRegisterResult = registerDeviceOnCloud(deviceDetails, scannedDevice)
            if (deviceRegisterResult is LiveDataResult.Success) {
                return if (deviceRegisterResult.data != null)
                    LiveDataResult.Success(deviceRegisterResult.data!!)
                else
                    LiveDataResult.Error(deviceRegisterResult.message ?: "")
            } else if (deviceRegisterResult is LiveDataResult.Error) {
                // A 409 from the cloud is shown with the same "already exists" text as a local
                // duplicate; other errors pass the server message through, or an empty string.
                return if (deviceRegisterResult.errorCode == 409)
                    LiveDataResult.Error(
                        App.applicationContext().getString(R.string.pairing_device_already_exists)
                    )
                else
                    LiveDataResult.Error(deviceRegisterResult.message ?: "")
            }
        }
        // Also reached if the registration result is neither Success nor Error.
        return LiveDataResult.Error(
            App.applicationContext().getString(R.string.something_went_wrong)
        )
    }

    /**
     * Builds the local model from a scan result without touching storage. routinePreferenceMode is
     * "connected_with_ble" for Bluetooth devices and "not_connected" otherwise. Slave ids stay
     * unset here; they are filled after cloud registration.
     */
    fun scannedDeviceToDevice(
        scannedDevice: BaseScannedDevice,
        displayName: String = "",
        isDefault: Boolean = false
    ): DeviceDetails {
        val device = DeviceEntity(
            uid = scannedDevice.uid,
            uuid = scannedDevice.uuid,
            deviceModelId = scannedDevice.deviceModelId,
            displayName = displayName,
            hasBluetooth = scannedDevice.hasBluetooth,
            firmwareVersion = scannedDevice.deviceIdentificationCodes.firmwareVersion,
            isDefault = isDefault,
            routinePreferenceMode = if (scannedDevice.hasBluetooth)
                "connected_with_ble"
            else
                "not_connected"
        )
        val slaveDevice = arrayListOf<SlaveDevicesEntity>()
        // One SlaveDevicesEntity per slave in scan order; registerDeviceOnCloud relies on this
        // order matching the order of the collection request it sends.
        scannedDevice.slaveDevicesInfo.forEach {
            slaveDevice.add(
                SlaveDevicesEntity().also {sd ->
                    sd.firmwareVersion = it.slaveIdentificationCodes.firmwareVersion
                    // Missing slave uuid or uid become empty strings, since the entity fields are
                    // non-null here.
                    sd.uuid =  it.slaveUuid ?: ""
                    sd.uid = it.slaveUid ?: ""
                }
            )
        }
        return DeviceDetails(
            details = device,
            slaveDevice = slaveDevice
        )
    }
    //endregion

    //region insert supported device to local storage
    suspend fun insert(
        supportedDevice: SupportedDevice?, displayName: String
    ): LiveDataResult<DeviceDetails> {
        // A supported device chosen without scanning is wrapped in a BaseScannedDevice whose uid
        // is the model id. The duplicate check in the scanned-device insert therefore compares
        // against that model id; parseDeviceDetail gives non-Bluetooth devices the same uid.
        return if (supportedDevice == null) {
            LiveDataResult.Error(
                App.applicationContext().getString(R.string.something_went_wrong)
            )
        } else
            insert(
                scannedDevice = BaseScannedDevice(
                    uid = supportedDevice.deviceModelId,
                    deviceModelId = supportedDevice.deviceModelId,
                    displayName = supportedDevice.getDisplayNameString(),
                    hasBluetooth = supportedDevice.hasBluetooth
                ),
                displayName = displayName
            )
    }
    //endregion

    //region register device to cloud
    suspend fun registerDeviceOnCloud(
        device: DeviceDetails, scannedDevice: BaseScannedDevice
    ): LiveDataResult<DeviceDetails> {
        // Collections are registered with one request listing the master first and then each slave
        // in scan order. Single devices go through saveDevice further down.
        if (device.isDeviceCollection()) {
            val addDeviceCollectionRequest: AddDeviceCollectionRequest.Device =
                deviceCollectionToRequest(device)
            // The list is created here because deviceCollectionToRequest leaves deviceCollection
            // unset, which is why the !! below holds.
            addDeviceCollectionRequest.deviceCollection = arrayListOf()
            addDeviceCollectionRequest.deviceCollection!!.add(
                UserDetailResponse.DeviceCollectionResponse(
                    scannedDevice.deviceIdentificationCodes.manufactureCode,
                    scannedDevice.uid,
                    scannedDevice.uuid,
                    scannedDevice.deviceIdentificationCodes.productCode,
                    scannedDevice.deviceIdentificationCodes.mcuCode,
                    firmwareVersion = scannedDevice.deviceIdentificationCodes.firmwareVersion
                )
            )
            // Slave entries are appended after the master, so response index i maps to slave i -
            // 1.
            scannedDevice.slaveDevicesInfo.forEach {
                addDeviceCollectionRequest.deviceCollection!!.add(
                    UserDetailResponse.DeviceCollectionResponse(
                        it.slaveIdentificationCodes.manufactureCode,
                        it.slaveUid,
                        it.slaveUuid,
                        it.slaveIdentificationCodes.productCode,
                        it.slaveIdentificationCodes.mcuCode,
                        firmwareVersion = it.slaveIdentificationCodes.firmwareVersion
                    )
                )
            }
            val registrationResult =
                RetrofitManager.executeRequest(
                    RetrofitManager.retrofitService.addDeviceCollection(
                        addDeviceCollectionRequest
                    )
                )
            // Success alone is not enough; the response must also carry a device object, or the
            // call is treated as an error with the server message and code.
            if (registrationResult is ApiResponse.Success && registrationResult.data?.device != null) {
                device.details.collectionID = registrationResult.data?.device?.collectionId ?: ""
                // Maps ids by position. Example: two slaves and a response of three entries gives
                // entry 0 to the master, entry 1 to slave 0 and entry 2 to slave 1. A fourth entry
                // would be ignored because i > slaveDevice.size.
                registrationResult.data?.device?.deviceCollection?.forEachIndexed { i, dc ->
                    if (i == 0)
                        device.details.id = dc.id ?: ""
                    else if (i <= device.slaveDevice.size) {
                        val slaveDevice = device.slaveDevice[i - 1]
                        slaveDevice.id = dc.id ?: ""
                    }
                }
                // Stored locally only if the master got a non-empty id; otherwise an error is
                // returned even though the HTTP call succeeded.
                if (device.details.id.isNotEmpty()) {
                    insertAll(arrayOf(device))
                    return LiveDataResult.Success(device)
                } else
                    return LiveDataResult.Error(registrationResult.message, errorCode = registrationResult.apiErrorCode)
            }
            return LiveDataResult.Error(registrationResult.message, errorCode = registrationResult.apiErrorCode)
        }
        // Single-device path: macAddress comes from deviceToRequest, i.e. the uid when the device
        // has Bluetooth.
        val addDeviceRequest = deviceToRequest(device)
        // Identification codes come from the scan and are sent only for Bluetooth devices.
        if (device.details.hasBluetooth) {
            addDeviceRequest.manufacturerCode =
                scannedDevice.deviceIdentificationCodes.manufactureCode
            addDeviceRequest.productCode = scannedDevice.deviceIdentificationCodes.productCode
            addDeviceRequest.mcuCode = scannedDevice.deviceIdentificationCodes.mcuCode
            // A blank uuid is sent as null rather than as an empty or whitespace string.
            addDeviceRequest.uuid = if (device.details.uuid.isNotEmpty() &&
                device.details.uuid.isNotBlank()
            ) {
                device.details.uuid
            } else {
                null
            }
        } else {
            addDeviceRequest.uuid = null
        }
        // The device id from this response becomes details.id, which later update, delete and
        // firmware calls use.
        val registrationResult =
            RetrofitManager.executeRequest(
                RetrofitManager.retrofitService.saveDevice(
                    addDeviceRequest
                )
            )
        // The !! chain is covered by the null check on data?.device?.id in the condition.
        if (registrationResult is ApiResponse.Success && registrationResult.data?.device?.id != null) {
            device.details.id = registrationResult.data!!.device!!.id!!
            insertAll(arrayOf(device))
            return LiveDataResult.Success(device)
        }
        return LiveDataResult.Error(registrationResult.message, errorCode = registrationResult.apiErrorCode)
    }
    //endregion

    //region update device on cloud
    /**
     * route call to update device API
     */
    suspend fun updateDeviceOnCloud(device: DeviceDetails): LiveDataResult<Boolean> {
        // Collections are updated by collectionID and single devices by details.id. Fields the
        // update must not change are set to null on the request.
        val responseResponse = if (device.isDeviceCollection()) {
            val update: AddDeviceCollectionRequest.Device = deviceCollectionToRequest(device)
            // model, routinePreferenceMode and category are cleared, so a collection update
            // carries only name, default flag and member firmware versions.
            update.model = null
            update.routinePreferenceMode = null
            update.category = null
            // Member entries are sent only when the master has a cloud id; without one the
            // collection update goes out with no member list.
            if (device.details.id.isNotEmpty()) {
                update.deviceCollection = arrayListOf()
                update.deviceCollection!!.add(
                    UserDetailResponse.DeviceCollectionResponse(
                        macAddress = null,
                        uuid = null,
                        id = device.details.id,
                        firmwareVersion = device.details.firmwareVersion.let {
                            // An empty firmware version is sent as null, not as "".
                            it.ifEmpty {
                                null
                            }
                        }
                    )
                )
                // Slaves follow the master in the list; a slave's empty firmware version also
                // becomes null.
                device.slaveDevice.forEach {
                    val firmwareVersion = it.firmwareVersion.let { version ->
                        version?.ifEmpty {
                            null
                        }
                    }
                    // Slaves that never received a cloud id are left out of the update.
                    if (it.id.isNotEmpty()) {
                        update.deviceCollection!!.add(
                            UserDetailResponse.DeviceCollectionResponse(
                                macAddress = null,
                                uuid = null,
                                id = it.id,
                                firmwareVersion = firmwareVersion
                            )
                        )
                    }
                }
            }
            RetrofitManager.executeRequest(
                RetrofitManager.retrofitService.updateDeviceCollection(
                    device.details.collectionID,
                    update
                )
            )
        } else {
            // For single devices model, uuid and osVersion are nulled; macAddress is recomputed
            // below.
            val update: AddDeviceRequest.Device = deviceToRequest(device)
            update.model = null
            // Sends the uid as the MAC only for Bluetooth devices with a non-blank uid, which is
            // stricter than deviceToRequest's own macAddress rule.
            update.macAddress = if (device.details.hasBluetooth &&
                device.details.uid.isNotEmpty() &&
                device.details.uid.isNotBlank()
            ) {
                device.details.uid
            } else {
                null
            }
            update.uuid = null
            update.osVersion = null
            RetrofitManager.executeRequest(
                RetrofitManager.retrofitService.updateDevice(
                    device.details.id,
                    update
                )
            )
        }
        // Any non-Success response maps to an Error carrying the server message and false.
        return when (responseResponse) {
            is ApiResponse.Success -> {
                LiveDataResult.Success(true)
            }
            else -> {
                LiveDataResult.Error(responseResponse.message, false)
            }
        }
    }
    //endregion

    //region remove device request from cloud
    suspend fun removeDeviceFromCloud(
        device: DeviceDetails,
        newDefaultDevice: DeviceDetails?
    ): LiveDataResult<Boolean> {
        // At most one of these is set: a collection id when the new default is a collection, a
        // plain id otherwise. Both stay null when there is no new default.
        var newDefaultId: String? = null
        var newDefaultCollectionId: String? = null
        newDefaultDevice?.let {
            if (it.isDeviceCollection())
                newDefaultCollectionId = it.details.collectionID
            else
                newDefaultId = it.details.id
        }

        // The endpoint matches the deleted device's kind, but the DeleteDeviceRequest has the same
        // shape in both cases.
        return when (
            val response = if (device.isDeviceCollection()) {
                RetrofitManager.executeRequest(
                    RetrofitManager.retrofitService.deleteDeviceCollection(
                        device.details.collectionID,
                        DeleteDeviceRequest(
                            newDefaultId,
                            newDefaultCollectionId
                        )
                    )
                )
            } else {
                RetrofitManager.executeRequest(
                    RetrofitManager.retrofitService.deleteDevice(
                        device.details.id,
                        DeleteDeviceRequest(
                            newDefaultId,
                            newDefaultCollectionId
                        )
                    )
                )
            }
        ) {
            is ApiResponse.Success -> {
                LiveDataResult.Success(true)
            }
            else -> {
                LiveDataResult.Error(response.message, false)
            }
        }
    }
    //endregion

    //region check latest firmware version on cloud
    suspend fun checkForLatestFirmwareVersion(device: DeviceDetails): ApiResponse<FirmwareVersionCheckResponse> {
        // Asks the cloud for the latest firmware for this device id in the current CMS language.
        val response = RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getFirmwareVersion(
                device.details.id,
                LocaleManager.getCurrentLocale().cmsLanguageCode
            )
        )
        // On success the response is tagged with the device it belongs to, so callers can tell
        // which device a result is for.
        if (response is ApiResponse.Success) {
            response.data?.device = device
            // versions of two characters or less are treated as invalid
            if (response.data?.version == null || response.data!!.version!!.length <= 2) {
                return ApiResponse.Error()
            }
            // Every "v" or "V" is removed, not only a leading one. Example: "v1.2.3" becomes
            // "1.2.3". The length check above runs before this, on the raw string, so "v12" (3
            // chars) passes and becomes "12".
            response.data!!.version = response.data!!.version!!.replace("v", "", ignoreCase = true)
        }
        return response
    }
    //endregion

    //region device update request creator
    fun deviceToRequest(device: DeviceDetails): AddDeviceRequest.Device {
        // Base request for single devices, used by both register and update. Each caller then
        // overrides fields such as uuid and macAddress. An empty firmware version is sent as null.
        return AddDeviceRequest.Device(
            deviceName = device.details.displayName,
            macAddress = if(device.details.hasBluetooth)
                device.details.uid
            else
                null,
            uuid = device.details.uuid,
            model = device.details.deviceModelId,
            firmwareVersion = if (device.details.firmwareVersion.isNotEmpty())
                device.details.firmwareVersion
            else
                null,
            isDefault = device.details.isDefault,
            routinePreferenceMode = device.details.routinePreferenceMode
        )
    }

    /**
     * Base request for collections; category is the deviceType value of the supported model with
     * this device's model id, and deviceCollection is left for the caller to fill.
     */
    fun deviceCollectionToRequest(device: DeviceDetails): AddDeviceCollectionRequest.Device {
        return AddDeviceCollectionRequest.Device(
            deviceName = device.details.displayName,
            model = device.details.deviceModelId,
            isDefault = device.details.isDefault,
            routinePreferenceMode = device.details.routinePreferenceMode,
            category = SupportedDevices.getDeviceDetailById(device.details.deviceModelId).deviceType.value
        )
    }
    //endregion

    //region sync devices with cloud
    suspend fun syncDevicesWithCloud(isForceUpdate: Boolean = false): LiveDataResult<Boolean> {
        // Any exception is reported and ends in the generic sync error, as does a failed
        // user-details fetch or a response without a devices list.
        try {
            val userDetail = UserDetailRepo.fetchUserDetails(isForceUpdate)
            if (userDetail is ApiResponse.Success) {
                // An empty devices list still reaches the code below. It results in no inserts and
                // a delete of every local device, because the id list is empty.
                userDetail.data?.data?.devices?.let { devices ->
                    val devicesList = mutableListOf<DeviceDetails>()
                    val idList = mutableListOf<String>()
                    var defaultDeviceFound = false
                    devices.forEach {
                        parseDeviceDetail(it)?.let { parsedDevice ->
                            var device = parsedDevice
                            // Only the first default in server order stays default. Example:
                            // A(default), B(default), C gives A as default, and B is stored with
                            // isDefault false.
                            if (device.details.isDefault) {
                                if (defaultDeviceFound) {
                                    device = device.copy().also { dl ->
                                        dl.details.isDefault = false
                                    }
                                } else {
                                    lastKnowDefaultDevice = device
                                    defaultDeviceFound = true
                                }
                            }
                            devicesList.add(device)
                            idList.add(device.details.uid)
                        }
                    }
                    // If the server marked none as default, the first parsed device is made
                    // default so the local list always has one when non-empty.
                    if (!defaultDeviceFound && devicesList.isNotEmpty()) {
                        devicesList[0] = devicesList[0].copy().also {
                            it.details.isDefault = true
                        }
                        lastKnowDefaultDevice = devicesList[0]
                    }
                    // insertAll also updates lastKnowDefaultDevice from the device flagged
                    // default.
                    insertAll(devicesList.toTypedArray())
                    // The list holds uids, not cloud ids, so local rows are kept or removed by
                    // uid.
                    deleteDeviceNotInList(idList.toList())
                    setDeviceSyncStatus(true)
                    return LiveDataResult.Success(true)
                }
            }
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
        // Reached on every failure path; isDevicesSynced is left unchanged then.
        return LiveDataResult.Error("Error syncing devices")
    }

    /**
     * Set true only after a successful sync; nothing in this object sets it back to false.
     */
    private var isDevicesSynced: Boolean = false
    private fun setDeviceSyncStatus(devicesSynced: Boolean) {
        isDevicesSynced = devicesSynced
    }

    val isDeviceSyncComplete get() = isDevicesSynced
    //endregion

    //region delete local devices not in the list from cloud API
    private suspend fun deleteDeviceNotInList(idList: List<String>) {
        // Passes the uid list straight to the DAO, whose query decides which rows go.
        deviceDao.deleteDeviceNotInList(idList)
    }
    //endregion

    //region parse single device details
    private fun parseDeviceDetail(devicesItem: UserDetailResponse.DevicesItem): DeviceDetails? {
        try {
            // Devices whose model is not supported are skipped by returning null, which the sync
            // drops.
            if (SupportedDevices.isSupportedModelId(devicesItem.model)) {
                val supportedModel = SupportedDevices.getDeviceDetailById(devicesItem.model)
                // Starts with an empty uid and the BLE routine mode; both are replaced below
                // according to the model's Bluetooth support.
                val device = DeviceEntity(
                    uid = "",
                    deviceModelId = supportedModel.deviceModelId,
                    displayName = devicesItem.deviceName,
                    hasBluetooth = supportedModel.hasBluetooth,
                    isDefault = devicesItem.isDefault,
                    routinePreferenceMode = "connected_with_ble"
                )
                val slaveDevice = arrayListOf<SlaveDevicesEntity>()
                // Bluetooth models take identifiers either from a device collection, when present,
                // or from the top-level item fields.
                if (supportedModel.hasBluetooth) {
                    // The collection id is stored whenever a deviceCollection list exists, even an
                    // empty one, which is what makes isDeviceCollection-based routing possible
                    // later.
                    devicesItem.deviceCollection?.let { collection ->
                        device.collectionID = devicesItem.collectionId ?: ""
                        collection.forEachIndexed { i, dc ->
                            val id = dc.id ?: ""
                            val mac = dc.macAddress ?: ""
                            val uuid = dc.uuid ?: ""
                            val firmware = dc.firmwareVersion ?: ""
                            // Entry 0 is the master, mirroring the order used when registering.
                            // Its MAC becomes the local uid.
                            if (i == 0) {
                                device.id = id
                                device.uid = mac
                                device.uuid = uuid
                                device.firmwareVersion = firmware
                            } else {
                                // device.id was set at index 0, so slaves get the master's id
                                // here; insertAll sets masterId again anyway.
                                slaveDevice.add(
                                    SlaveDevicesEntity(
                                        id = id,
                                        masterId = device.id,
                                        uid = mac,
                                        uuid = uuid,
                                        firmwareVersion = firmware
                                    )
                                )
                            }
                        }
                    } ?: kotlin.run {
                        // Without a collection, each top-level field overwrites the default only
                        // when it is non-null.
                        devicesItem.id?.let {
                            device.id = it
                        }
                        devicesItem.macAddress?.let {
                            device.uid = it
                        }
                        devicesItem.uuid?.let {
                            device.uuid = it
                        }
                        devicesItem.firmwareVersion?.let {
                            device.firmwareVersion = it
                        }
                    }
                    // A missing mode from the server falls back to "connected_with_ble" for
                    // Bluetooth models.
                    device.routinePreferenceMode =
                        devicesItem.routinePreferenceMode ?: "connected_with_ble"
                } else {
                    devicesItem.id?.let {
                        device.id = it
                    }
                    // Non-Bluetooth devices use the model id as uid, the same value
                    // insert(SupportedDevice) stores, so the sync's uid-based delete keeps them.
                    device.uid = supportedModel.deviceModelId
                    device.routinePreferenceMode =
                        devicesItem.routinePreferenceMode ?: "not_connected"
                }
                // Only reached for supported models; null is returned for all others and for any
                // exception.
                debugLog("device added = ${devicesItem.deviceName}")
                return DeviceDetails(
                    details = device,
                    slaveDevice = slaveDevice
                )
            }
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
        return null
    }
    //endregion

    //region insert devices to storages
    suspend fun insertAll(device: Array<DeviceDetails>) {
        // Collects masters and slaves from every DeviceDetails so each table is written with one
        // DAO call.
        val masterList = arrayListOf<DeviceEntity>()
        val slaveList = arrayListOf<SlaveDevicesEntity>()
        device.forEach {
            masterList.add(it.details)
            // Every slave is re-linked to its master's current id, which may have just been
            // assigned by cloud registration.
            it.slaveDevice.forEach { slave ->
                slave.masterId = it.details.id
            }
            slaveList.addAll(it.slaveDevice)
            // If several devices are flagged default, the last one in the array ends up in
            // lastKnowDefaultDevice.
            if (it.details.isDefault) {
                lastKnowDefaultDevice = it
            }
        }
        // Masters are written before slaves.
        deviceDao.insertAll(*masterList.toTypedArray())
        slaveDeviceDao.insertAll(*slaveList.toTypedArray())
    }
    //endregion

    //region functional getters
    fun getAllObservable(): LiveData<List<DeviceDetails>> {
        return deviceDao.getAllObservable()
    }

    /**
     * Reads the database directly rather than lastKnowDefaultDevice, so it may differ from the
     * cached value.
     */
    fun getDefaultDevice(): DeviceDetails? {
        return deviceDao.getDefaultDevice()
    }

    fun getDeviceByUID(uid: String): DeviceDetails? {
        return deviceDao.findByUid(uid)
    }

    fun getDeviceById(id: String): DeviceDetails? {
        return deviceDao.findById(id)
    }

    fun getDefaultDeviceObservable(): LiveData<DeviceDetails?> {
        return deviceDao.defaultDeviceObservable()
    }

    suspend fun getAllDeviceList(): List<DeviceDetails> {
        return deviceDao.getAll()
    }

    /**
     * Deletes on the cloud first and locally only on success. When the device being removed is the
     * default, another device is chosen as the new default.
     */
    suspend fun deleteDevice(device: DeviceDetails): LiveDataResult<Boolean> {
        var defaultDevice: DeviceDetails? = null
        // Example: the list is [A, B, C] and A, the default, is deleted, so B becomes the new
        // default. Deleting a default B instead picks A. With a single device no new default is
        // chosen. Ids are compared ignoring case.
        if (device.details.isDefault) {
            deviceDao.getAll().also { list ->
                if (list.size > 1) {
                    if (!list[0].details.id.equals(device.details.id, true))
                        defaultDevice = list[0]
                    else
                        defaultDevice = list[1]

                }
            }
        }
        // The new default is also sent to the cloud so both sides agree on it.
        when (val response = removeDeviceFromCloud(device, defaultDevice)) {
            is LiveDataResult.Success -> {
                deviceDao.delete(device.details)
                // The new default is applied locally only if no default remains after the delete.
                // With no replacement, the cache is cleared.
                if (deviceDao.getDefaultDevice() == null) {
                    if (defaultDevice != null) {
                        deviceDao.setDeviceAsDefault(defaultDevice!!.details.id)
                        lastKnowDefaultDevice = defaultDevice
                    } else {
                        lastKnowDefaultDevice = null
                    }
                }
                return LiveDataResult.Success(true)
            }
            is LiveDataResult.Error -> return LiveDataResult.Error(response.message.toString())
            else -> return LiveDataResult.Error(
                App.applicationContext().getString(R.string.something_went_wrong)
            )
        }
    }

    suspend fun deleteAllDevices() {
        deviceDao.deleteAllDevices()
    }

    suspend fun setAsDefault(device: DeviceDetails): LiveDataResult<Boolean> {
        val wasDefault = device.details.isDefault
        // Sends the device with isDefault true to the cloud before any local change.
        when (
            val response = updateDeviceOnCloud(
                device.copy().also {
                    it.details.isDefault = true
                }
            ).also {
                // The copy's details can be the original's, so a failed call restores the device's
                // earlier isDefault flag.
                if (it !is LiveDataResult.Success) device.details.isDefault = wasDefault
            }
        ) {
            is LiveDataResult.Success -> {
                // The old default flag is cleared before this device is set. The BLE link is then
                // dropped and the saved-share cache reset so that state from the previous default
                // device is not reused.
                deviceDao.removeDeviceAsDefault()
                deviceDao.setDeviceAsDefault(device.details.id)
                lastKnowDefaultDevice = device
                TheraWaveBleManager.getInstance().disconnectDevice()
                SavedShareRepo.resetCache()
                return LiveDataResult.Success(true)
            }
            is LiveDataResult.Error -> return LiveDataResult.Error(response.message.toString())
            else -> return LiveDataResult.Error(
                App.applicationContext().getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Writes the device locally only after the cloud update succeeds; a failure leaves local
     * storage untouched and returns the server message.
     */
    suspend fun updateDevice(device: DeviceDetails): LiveDataResult<Boolean> {
        when (val response = updateDeviceOnCloud(device)) {
            is LiveDataResult.Success -> {
                insertAll(arrayOf(device))
                return LiveDataResult.Success(true)
            }
            is LiveDataResult.Error -> return LiveDataResult.Error(response.message.toString())
            else -> return LiveDataResult.Error(
                App.applicationContext().getString(R.string.something_went_wrong)
            )
        }
    }
    //endregion
}
