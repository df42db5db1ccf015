/*
 * Phone sign-in steps for the OTP screen. Each call creates a fresh LiveData, hands it to
 * AuthManager to fill, and returns it, so the screen observes one result per attempt.
 */
package com.miravo.ui.auth.verifyotp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyOTPVM : ViewModel() {

    fun logInUserWithMobile(mobile: String, code: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        // Set on the calling thread before AuthManager starts, so this must run on the main
        // thread. AuthManager's later result replaces it.
        data.value = LiveDataResult.Loading()
        AuthManager.loginUserWithMobile(mobile, code, data)
        return data
    }

    fun registerUserWithMobile(mobile: String, name: String, code: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        data.value = LiveDataResult.Loading()
        AuthManager.registerUserWithMobile(mobile, name, code, data)
        return data
    }

    fun sendSMSCode(mobile: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        // Unlike the two sign-in calls, no Loading value is set first, so observers see nothing
        // until AuthManager reports.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                AuthManager.sendSMSCode(mobile, data)
            }
        }
        return data
    }

    /**
     * Read from DeviceRepo on each access, not cached here.
     */
    val defaultDevice: DeviceDetails?
        get() = DeviceRepo.lastKnowDefaultDevice
}
