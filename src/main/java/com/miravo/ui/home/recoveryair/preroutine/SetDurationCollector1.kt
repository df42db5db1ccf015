/*
 * Flow collector that puts each emitted BleResult into the LiveData; since it uses setValue, the
 * flow must be collected on the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class SetDurationCollector1(private val observer: MutableLiveData<BleResult<Boolean>> )  : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        observer.value = value
    }
}
