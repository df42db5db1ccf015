/*
 * Extends the base device state with device details, a live status that stays null until set,
 * program settings, history records and firmware update details.
 */
package com.ixreno.model.devicestate

class RecoveryDevice3State : BaseDeviceState() {
    var deviceDetail = DeviceDetail()
    var deviceStatusDetail: RA3DeviceStatusDetails? = null
    var currentProgramSettings = RACurrentProgramSettings()
    var historyRecordsDetails = RAHistoryRecordDetails()
    var fwOTAUpdateDetails = RAOTAUpdateDetails()

    /**
     * Identity and pairing flags of the main device; its slave's ID and firmware info are kept in
     * slaveDetail.
     */
    class DeviceDetail {
        var deviceId = ""
        var masterDeviceUUID = ""
        var isPasswordSet = false
        var isPairRequested = false
        var isPairingRequestCanceledByUser = false
        var isRTCSet = false
        var slaveDetail = SlaveDetail()
    }

    class SlaveDetail {
        var uniqueID = ""
        var identificationInfo = DeviceFWInfo()
    }
}
