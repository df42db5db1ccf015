/*
 * Holds the mutable state of one firmware update: offsets and CRC of the image sent so far, a
 * progress value, a completion flag and an error status that isAnyError checks against NO_ERROR.
 */
package com.ixreno.model.devicestate

data class RAOTAUpdateDetails(
    var maxDFU: Int = 32,
    var imageLastOffset: Int = 0,
    var imageLastCrc: Int = 0,
    var currentImageOffset: Int = 0,
    var firmwareProgress: Int = 0,
    var isCompleteSuccessFully: Boolean = false,
    var errorStatus: RA3FWErrorStatus = RA3FWErrorStatus.NO_ERROR
) {
    fun isAnyError(): Boolean = errorStatus != RA3FWErrorStatus.NO_ERROR

    /**
     * Each status carries its numeric code in value.
     */
    enum class RA3FWErrorStatus(val value: Int) {
        NO_ERROR(0x00),
        OTA_NOT_PERMIT_ERROR(0x01),
        FILE_TOO_LONG_ERROR(0x02),
        SIZE_ERROR(0x03),
        CRC_ERROR(0x04),
        PKG_NUM_WRONG_ERROR(0x05),
        OTA_FLASH_WRITE_ERROR(0x06),
        DFU_ERROR(0x07),
        OTA_ERASE_ERROR(0x07);
    }
}
