/*
 * Forwards every BleResult emitted by the collected flow into the LiveData, keeping only the
 * latest; setValue requires running on the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class SetDurationCollector2(private val observer: MutableLiveData<BleResult<Boolean>>) : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        observer.value = value
    }
}
