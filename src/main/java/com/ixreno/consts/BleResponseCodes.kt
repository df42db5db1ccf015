/*
 * Groups integer error codes for a bad MAC id, missing or error acknowledgements and a device
 * error under one nested object.
 */
package com.ixreno.consts

class BleResponseCodes {

    object ERROR {
        const val ERROR_INVALID_MAC_ID: Int = 0
        const val ERROR_RA_DR_ACK_NOT_RECEIVED: Int = 1
        const val ERROR_RA_DR_ACK_ERROR_RECEIVED: Int = 2
        const val ERROR_RA_DEVICE_HAS_ERROR: Int = 3
    }

}
