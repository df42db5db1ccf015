/*
 * Converts a stored preset into the device-level detail, keeping only slot, speed and duration.
 */
package com.miravo.datarepo.db.table

import com.ixreno.actions.device.therawave.model.PresetDetail

fun PresetEntity.toPresetDetail() = PresetDetail(presetSlotNumber, speed, duration)
