package com.miravo.ui.home.preroutine

import androidx.lifecycle.Observer
import com.ixreno.model.BleResult

/**
 * Observer for device connection results; each value is cast to [BleResult] but not used further.
 */
@Suppress("UNCHECKED_CAST")
class BleResultObserver<T> : Observer<T> {
    override fun onChanged(value: T) {
        // A value that is not a BleResult throws ClassCastException here.
        val bleResult = value as BleResult<*>
    }
}
