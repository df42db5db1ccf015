/*
 * Device type that adds nothing to SupportedDevice.
 */
package com.miravo.datarepo.consts.supporteddevices.model

class RecoveryAirDeviceDetail : SupportedDevice()
