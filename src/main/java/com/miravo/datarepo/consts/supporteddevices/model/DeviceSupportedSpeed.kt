/*
 * Pairs two Int speeds, displaySpeed and actualSpeed, as a value type.
 */
package com.miravo.datarepo.consts.supporteddevices.model

data class DeviceSupportedSpeed(val displaySpeed: Int, val actualSpeed: Int)
