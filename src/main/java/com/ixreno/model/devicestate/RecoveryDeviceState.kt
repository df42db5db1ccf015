/*
 * Groups a device's status details, pairing, current program settings and history records on top
 * of BaseDeviceState, and onDeviceStart resets the inflation flow counters.
 */
package com.ixreno.model.devicestate

class RecoveryDeviceState : BaseDeviceState() {
    var deviceStatusDetail: RADeviceStatusDetails? = null
    var pairingDetails: PairingDetails = PairingDetails()
    var currentProgramSettings: RACurrentProgramSettings = RACurrentProgramSettings()
    var historyRecordsDetails: RAHistoryRecordDetails = RAHistoryRecordDetails()

    /**
     * Each assignment is skipped while deviceStatusDetail or its inflationStatus is null.
     */
    fun onDeviceStart() {
        deviceStatusDetail?.inflationStatus?.flowSequenceNumber = 1
        deviceStatusDetail?.inflationStatus?.flowProgressNumber = 1
        deviceStatusDetail?.inflationStatus?.alreadyCalculatedCell = -1
    }
}
