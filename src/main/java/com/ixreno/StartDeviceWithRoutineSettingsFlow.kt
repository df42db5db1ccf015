package com.ixreno

import com.ixreno.actions.device.recoveryair.RASetProgramSettingsAction
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<BleResult<Boolean>>.startDeviceWithRoutineSettingsFlow(
    routineDetail: RABleRoutineDetail,
    manager: RecoveryAirBleManager,
    stopDeviceIfAlreadyRunning: Boolean
) {
    RASetProgramSettingsAction.setProgramSettings(routineDetail)
        .collect(
            StartRoutineSettingsCollector(
                stopDeviceIfAlreadyRunning = stopDeviceIfAlreadyRunning,
                manager = manager,
                routineDetail = routineDetail,
                scope = this
            )
        )
    // The start command is sent only after a successful settings write. On an error, or after a
    // stop-and-retry (whose own flow starts the device), the collector has closed the channel.
    if (isClosedForSend) return
    manager.startRecoveryDevice()
        .collect(StartRoutineSettingsResultCollector(this))
}
