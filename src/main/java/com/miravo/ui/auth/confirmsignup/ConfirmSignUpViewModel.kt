/*
 * Begins a resend of the verification email and returns a new LiveData that AuthManager fills with
 * the result.
 */
package com.miravo.ui.auth.confirmsignup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult

class ConfirmSignUpViewModel : ViewModel() {

    fun resendVerificationEmail(email: String): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        // Loading is set before the request starts, so it is the first state this call's LiveData
        // holds.
        liveData.value = LiveDataResult.Loading()
        AuthManager.resendVerificationEmail(email, liveData)
        return liveData
    }
}
