/*
 * Scans for Bluetooth LE devices through RxAndroidBle and delivers the matching ones as BleResult
 * values on a callbackFlow. Each advertisement that has a name and a Bluetooth address is filtered
 * first by device model. It is then filtered by exact name or by a caller-supplied check,
 * depending on the scan type, and each result that passes becomes a BaseScannedDevice. The object
 * keeps the latest subscription, so starting another scan or calling stopScanningForDevices
 * disposes it, which closes the flow that owns it. A scan error sends one Error result and ends
 * the flow.
 */
package com.ixreno.actions.ble

import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.BleResult
import com.ixreno.model.ScanActionRequest
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.util.BleUtil
import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import com.ixreno.util.trySendIfNotClosed
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Locale

object ScanDevicesAction {
    /**
     * Set only after subscribe returns and never reset to null, so it points at the last scan
     * started even after that scan has ended.
     */
    private var scanSubscription: Disposable? = null

    /**
     * Nothing scans until the returned flow is collected, and every collection starts its own
     * scan.
     */
    suspend fun startScanningForDevices(bleClient: RxBleClient, scanRequest: ScanActionRequest): Flow<BleResult<BaseScannedDevice>> = callbackFlow {
        // Only one scan runs at a time. Any earlier subscription is disposed before the new one
        // replaces it, and disposing a scan ends its flow.
        stopScanningForDevices()

        // Low latency with all matches reports every advertisement packet, so one device can be
        // emitted many times; nothing here removes repeats.
        val subscription = bleClient.scanBleDevices(
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()
        ).doOnDispose { close() }.subscribe({ scanResult ->
            scanResult.bleDevice?.name?.let { deviceName ->
                debugBleLog("avt scanning device $deviceName found")
                val typeToScan = scanRequest.deviceDetailsToScan.deviceModelId
                val supportRename = scanRequest.deviceDetailsToScan.supportDeviceRename

                // Runs only inside the name let, which keeps the non-null assertion on the name in
                // determineDeviceModelID from failing.
                val scannedType = determineDeviceModelID(typeToScan, scanResult)


                // Results without a BluetoothDevice or address are dropped, because getScanDevice
                // reads the address without a check.
                if (hasBluetoothAddress(scanResult)) {

                    // The comparison ignores case: a request for "Jetboot" accepts a device named
                    // "JETBOOT", whose scanned type is "jetboot".
                    if (!typeToScan.equals(scannedType, ignoreCase = true)) {
                        return@let
                    }

                    when {
                        // Any other scan type skips both extra checks and sends every model match.
                        scanRequest.scanType == ScanActionRequest.ScanTypes.SCAN_NAME -> {
                            if (!scanRequest.deviceDetailsToScan.deviceName.equals(scanResult.bleDevice.name, ignoreCase = true)) {
                                return@let
                            }
                        }
                        scanRequest.scanType == ScanActionRequest.ScanTypes.CUSTOM -> {
                            // A false from the listener drops the result; nothing runs after the
                            // let, so leaving the subscribe lambda acts like leaving the let.
                            if (!scanRequest.onDeviceFoundListener.invoke(scanResult.scanRecord)) {
                                return@subscribe
                            }
                        }

                    }

                    // The display name is the advertised name only when the requested device
                    // supports renaming; otherwise it is empty.
                    trySendIfNotClosed(
                        BleResult.Success(
                            getScanDevice(
                                scanResult,
                                scanRequest.deviceDetailsToScan,
                                if (supportRename) scanResult.bleDevice.name!! else ""
                            )
                        )
                    )
                }
            }
        }, {
            // The throwable is discarded, so the collector sees only the fixed message "Problem"
            // with no cause.
            trySendAndClose(BleResult.Error("Problem", null))
        })
        scanSubscription = subscription
        // When the collector stops or cancels, this flow's own scan subscription is disposed; a
        // newer scan that replaced it keeps running.
        awaitClose { subscription.dispose() }
    }

    /**
     * Returns the lowercased advertised name unless a special case applies. For an "RPX" request,
     * a device whose first service UUID matches the fixed UUID yields "RPX" and passes the model
     * check whatever its name. For a "prime" request, a device named "LIV2" yields "prime".
     */
    private fun determineDeviceModelID(scanForDeviceModel: String, scanResult: ScanResult): String {
        val scannedType = scanResult.bleDevice.name!!.lowercase(Locale.ROOT)
        return when {
            // Only the first service UUID is compared; a null or empty list falls back to the
            // name.
            scanForDeviceModel == "RPX" -> {
                scanResult.scanRecord.serviceUuids?.let {
                    if (it.isNotEmpty()) {
                        if (BleUtil.compareUUID(it[0].uuid, "F9CD9A01A0034345961801DCEA41D9FE")) {
                            scanForDeviceModel
                        } else {
                            scannedType
                        }
                    } else {
                        scannedType
                    }
                } ?: scannedType
            }
            scanForDeviceModel == "prime" && scannedType == "liv2" -> "prime"
            else -> scannedType
        }
    }

    private fun hasBluetoothAddress(scanResult: ScanResult): Boolean {
        return scanResult.bleDevice.bluetoothDevice != null && (scanResult.bleDevice.bluetoothDevice.address != null)
    }


    /**
     * The model id comes from the request, not from the advertised name, so a device matched by
     * UUID is labelled with the requested model; hasBluetooth is always true here.
     */
    private fun getScanDevice(scanResult: ScanResult, deviceDetailsToScan: BleDevice, deviceDisplayName: String = ""): BaseScannedDevice {
        val address = scanResult.bleDevice.bluetoothDevice.address
        val deviceUniqueID = getUuid(deviceDetailsToScan.deviceModelId, scanResult)
        val deviceType = deviceDetailsToScan.deviceModelId
        return BaseScannedDevice(
            uid = address,
            uuid = deviceUniqueID,
            deviceModelId = deviceType,
            displayName = deviceDisplayName,
            hasBluetooth = true,
            deviceIdentificationCodes = DeviceFWInfo(0, 0, 0, "1.0.0"),
        )
    }

    /**
     * Matches the model id with case, unlike the scan filter. "RPX" uses the advertised name,
     * "jetboot" uses RecoveryAir3Utils.byteToString over the raw record bytes with 5 and 20, and
     * every other model, missing name or missing record gives an empty string.
     */
    private fun getUuid(deviceType: String, scanResult: ScanResult): String {
        return when (deviceType) {
            "RPX" -> {
                scanResult.bleDevice.name?.let {
                    scanResult.bleDevice.name
                } ?: ""
            }
            "jetboot" -> {
                scanResult.scanRecord.bytes?.let {
                    RecoveryAir3Utils.byteToString(it, 5, 20)
                } ?: ""
            }
            else -> {
                ""
            }

        }
    }

    /**
     * Does nothing when no scan has started; otherwise the doOnDispose hook closes that scan's
     * flow.
     */
    fun stopScanningForDevices() {
        debugBleLog("avt scanning is stopped")
        scanSubscription?.dispose()
    }
}
