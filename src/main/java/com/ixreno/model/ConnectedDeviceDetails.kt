/*
 * Groups the connected device, its connection state and its discovered services, all nullable.
 */
package com.ixreno.model

import com.ixreno.consts.model.BleDevice

class ConnectedDeviceDetails(
    var connectedDevice: BleDevice? = null,
    var connectionState: ConnectionStatus? = null,
    var deviceServices: DeviceServices? = null
)
