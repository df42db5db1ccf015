/*
 * Sealed wrapper that tags optional data as a success, loading or error result; only Error sets
 * errorCode, so the other two keep 401.
 */
package com.miravo.model

sealed class LiveDataResult<T>(val data: T? = null, val message: String? = null, val errorCode: Int = 401) {

    class Success<T>(data: T?, message: String = ""): LiveDataResult<T>(data, message)

    class Loading<T>(data: T? = null): LiveDataResult<T>(data)

    class Error<T>(message: String, data: T? = null, errorCode: Int = 401): LiveDataResult<T>(data, message, errorCode)

}
