/*
 * Copies each BleResult from the collected flow into the LiveData, which keeps only the newest;
 * setValue requires the main thread.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class HoldTimeCollector2(private val observer: MutableLiveData<BleResult<Boolean>>) : FlowCollector<BleResult<Boolean>> {
    override suspend fun emit(value: BleResult<Boolean>) {
        observer.value = value
    }
}
