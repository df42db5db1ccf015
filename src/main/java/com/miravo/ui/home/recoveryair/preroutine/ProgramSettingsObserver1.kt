/*
 * A flow collector that casts each emitted value to BleResult and posts it to the LiveData. Any
 * other type throws ClassCastException.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.lifecycle.MutableLiveData
import com.ixreno.model.BleResult
import kotlinx.coroutines.flow.FlowCollector

class ProgramSettingsObserver1(private val observer: MutableLiveData<BleResult<*>>):FlowCollector<Any>{
    override suspend fun emit(value: Any) {
        val state=value as BleResult<*>
        observer.value=state
    }

}
