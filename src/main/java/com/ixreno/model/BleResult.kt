/*
 * Wraps a BLE outcome as success, loading or error, each carrying optional state data.
 */
package com.ixreno.model

/**
 * errorCode stays -1 unless an error supplies one.
 */
sealed class BleResult<out T>(val data: T? = null, val message: String? = null, val errorCode: Int = -1) {

    class Success<T>(deviceState: T?, message: String? = null) : BleResult<T>(deviceState, message)

    class Loading<T>(deviceState: T? = null) : BleResult<T>(deviceState)

    class Error<T>(message: String?, deviceState: T? = null, errorCode: Int = -1) :
        BleResult<T>(deviceState, message, errorCode) {
        /**
         * Lets callers pass a code and a message with no state.
         */
        constructor(errorCode: Int, message: String?) : this(message, null, errorCode)
    }
}
