/*
 * Holds a zone's enabled flag and pressure, defaulting to disabled and 0.
 */
package com.ixreno.consts.model.recoveryair

data class Zone(var isEnabled: Boolean = false, var pressure: Int = 0)
