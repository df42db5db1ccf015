/*
 * Starts password-reset and resend requests through AuthManager, and each call returns its own
 * LiveData that begins in Loading.
 */
package com.miravo.ui.auth.forgotpassowrd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult

class ForgotPasswordViewModel : ViewModel() {

    fun sendResetPasswordEmail(email: String): LiveData<LiveDataResult<Boolean>> {
        val emailResetResult = MutableLiveData<LiveDataResult<Boolean>>()

        // Set synchronously, so the LiveData already holds Loading before AuthManager is called.
        emailResetResult.value = LiveDataResult.Loading()

        AuthManager.sendResetPasswordEmail(email, emailResetResult)

        return emailResetResult
    }

    //Resend Verification Email
    fun reSendResetPasswordEmail(email: String): LiveData<LiveDataResult<Boolean>> {
        val reSendResetPasswordEmail = MutableLiveData<LiveDataResult<Boolean>>()

        reSendResetPasswordEmail.value = LiveDataResult.Loading()

        // Calls AuthManager.resendVerificationEmail with the same LiveData, so any value
        // AuthManager sets on it reaches the caller's observers.
        AuthManager.resendVerificationEmail(email, reSendResetPasswordEmail)

        return reSendResetPasswordEmail
    }

}
