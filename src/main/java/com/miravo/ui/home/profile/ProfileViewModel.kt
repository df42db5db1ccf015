/*
 * Runs profile operations for the UI by launching repository calls on viewModelScope and returning
 * LiveData that the caller observes for the result. Each call creates its own LiveData and a new
 * ProfileRepo, so results from separate calls never mix, and pending work is cancelled when the
 * ViewModel is cleared. sendCouponTTN turns the response into a Success or one of two error
 * messages, while updateProfile passes the raw ApiResponse through unchanged. The default device
 * is read directly from DeviceRepo.
 */
package com.miravo.ui.home.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.ttn.TTNRequest
import com.miravo.datarepo.api.retrofit.model.ttn.TTNResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel  : ViewModel() {

    fun sendCouponTTN(ttnRequest: TTNRequest): MutableLiveData<LiveDataResult<TTNResponse>> {
        val liveDataResult = MutableLiveData<LiveDataResult<TTNResponse>>()
        viewModelScope.launch {
            // The work runs on Dispatchers.Default, so results are delivered with postValue, which
            // hands the value over to the main thread.
            withContext(Dispatchers.Default) {
                val ttnResponse =
                    ProfileRepo().sendCoupons(ttnRequest)
                // Success requires both a payload and no error inside it. A payload that carries
                // an error falls through to the else branch.
                if (ttnResponse.data != null && ttnResponse.data.error == null) {
                    liveDataResult.postValue(LiveDataResult.Success(ttnResponse.data))
                } else {
                    // The network case is detected by comparing the message text with the
                    // localized network-error string. Any other message, including null, gets the
                    // generic send-code error.
                    if (ttnResponse.message == App.applicationContext()
                            .getString(R.string.error_message_network)
                    ) {
                        liveDataResult.postValue(
                            LiveDataResult.Error(
                                App.applicationContext()
                                    .getString(R.string.error_message_network)
                            )
                        )
                    } else {
                        liveDataResult.postValue(
                            LiveDataResult.Error(
                                App.applicationContext()
                                    .getString(R.string.therabody_network_error_send_code)
                            )
                        )
                    }
                }

            }
        }
        return liveDataResult
    }

    fun updateProfile(update: UpdateProfileRequest): LiveData<ApiResponse<UpdateProfileResponse>> {
        val liveData = MutableLiveData<ApiResponse<UpdateProfileResponse>>()

        viewModelScope.launch {
            // postValue sets the value whatever thread the repository call resumes on. Observers
            // see nothing until the call finishes.
            liveData.postValue(ProfileRepo().updateProfile(update))
        }
        return liveData
    }

    fun getLastKnownDefaultDevice(): DeviceDetails? {
        // Returns whatever DeviceRepo last stored, which may be null.
        return DeviceRepo.lastKnowDefaultDevice
    }

}
