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
    // The start command is sent only after the settings flow has finished, including any
    // stop-and-retry done by its collector.
    manager.startRecoveryDevice()
        .collect(StartRoutineSettingsResultCollector(this))
}
