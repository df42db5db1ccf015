/*
 * Starts password-reset requests for the UI. Each call creates its own LiveData, sets it to
 * Loading synchronously, and passes it to AuthManager to receive the outcome.
 */
package com.miravo.ui.auth.resetpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult

class ResetPasswordViewModel: ViewModel() {

    fun resetPassword(confirmationCode: String, newPassword: String): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()

        // Assigning value rather than postValue requires the main thread, and it guarantees
        // observers see Loading before AuthManager reports anything.
        liveData.value = LiveDataResult.Loading()
        AuthManager.resetPassword(confirmationCode, newPassword, liveData)

        return liveData
    }

    fun sendResetPasswordEmail(email: String): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()

        liveData.value = LiveDataResult.Loading()
        AuthManager.sendResetPasswordEmail(email, liveData)

        return liveData
    }
}
