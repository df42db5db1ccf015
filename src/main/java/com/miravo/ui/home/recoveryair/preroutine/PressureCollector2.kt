/*
 * Forwards every BleResult the flow emits into the LiveData; each emission replaces the previous
 * value, and setValue needs the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class PressureCollector2(private val observer: MutableLiveData<BleResult<Boolean>>) : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        observer.value = value
    }
}
