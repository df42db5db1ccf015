/*
 * Collector passed in by collectFlowFrequency; each BleResult it receives is set on the LiveData,
 * so that collect call must run on the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class SetFlowFrequencyCollector1(private val observer: MutableLiveData<BleResult<Boolean>> )  : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        observer.value = value
    }
}
