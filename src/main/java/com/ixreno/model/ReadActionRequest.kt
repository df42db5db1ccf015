/*
 * Names the characteristic to read by key, together with the connection to read it through.
 */
package com.ixreno.model

import com.ixreno.actions.ble.ConnectAction

data class ReadActionRequest(
    val connectionDetails: ConnectAction?,
    val readCharacteristicKey: String
)
