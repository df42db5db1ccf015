/*
 * Exposes sign-up operations to the UI as LiveData results and reads the cached default device.
 * registerUser sets Loading synchronously and delegates to AuthManager. sendSMSCode runs
 * AuthManager inside viewModelScope on Dispatchers.Default, so that work is cancelled when the
 * ViewModel is cleared.
 */
package com.miravo.ui.auth.signup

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

class SignUpViewModel : ViewModel() {

    fun registerUser(
            email: String,
            password: String,
            fullName: String
    ): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        liveData.value = LiveDataResult.Loading()
        AuthManager.registerUser(email, password, fullName, liveData)
        return liveData
    }

    fun sendSMSCode(mobile: String): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        // Unlike registerUser, no Loading value is set here, so observers receive nothing until
        // AuthManager updates the LiveData.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                AuthManager.sendSMSCode(mobile, liveData)
            }
        }
        return liveData
    }

    fun getDefaultDevice(): DeviceDetails? {
        return DeviceRepo.lastKnowDefaultDevice
    }
}
