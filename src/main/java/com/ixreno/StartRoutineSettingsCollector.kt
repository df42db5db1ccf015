/*
 * Handles a program-settings write result: a success returns without sending, so the caller can go
 * on to start the device, and a failure either closes the caller's channel with an error or stops
 * the device and reissues the request.
 */
package com.ixreno

import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.model.WriteActionResponse
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class StartRoutineSettingsCollector(
    private val stopDeviceIfAlreadyRunning: Boolean,
    private val manager: RecoveryAirBleManager,
    private val routineDetail: RABleRoutineDetail,
    private val scope: ProducerScope<BleResult<Boolean>>,
) : FlowCollector<BleResult<WriteActionResponse>> {
    override suspend fun emit(value: BleResult<WriteActionResponse>) {
        if (value is BleResult.Success)
            return
        if (stopDeviceIfAlreadyRunning.not()) {
            scope.trySendAndClose(
                BleResult.Error(
                    "error sending request", false
                )
            )
            return
        }
        // The stop result is ignored, so the retry runs even if stopping failed.
        manager.stopRecoveryDevice()
            .collect(StartRoutineStopResultCollector())
        // wait 500 ms after stopping before retrying the settings
        delay(500)

        // The retry passes false, and its result is forwarded unchanged to the caller.
        manager.startDeviceWithRoutineSettings(routineDetail, false)
            .collect(
                StartRoutineResultCollector(scope)
            )
    }

}
