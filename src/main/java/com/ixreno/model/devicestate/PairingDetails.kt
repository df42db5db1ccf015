/*
 * Four pairing progress flags, each false until set.
 */
package com.ixreno.model.devicestate

class PairingDetails {
    var isDeviceReadyStatusCheckedOnce = false
    var isRePairingRequire = false
    var isPairingRequestCanceledByUser = false
    var isRTCSet = false
}
