/*
 * Collects a device's GATT services and, per access type, the keyed characteristic or service
 * UUIDs; each instance starts with its own empty lists.
 */
package com.ixreno.model

import android.bluetooth.BluetoothGattService

class DeviceServices(
    var allServices: List<BluetoothGattService> = emptyList(),
    val read_UUID_chara: MutableList<UUIDDetails> = mutableListOf(),
    val read_UUID_service: MutableList<UUIDDetails> = mutableListOf(),
    val write_UUID_chara: MutableList<UUIDDetails> = mutableListOf(),
    val notify_UUID_chara: MutableList<UUIDDetails> = mutableListOf(),
    val indicate_UUID_chara: MutableList<UUIDDetails> = mutableListOf()
)
