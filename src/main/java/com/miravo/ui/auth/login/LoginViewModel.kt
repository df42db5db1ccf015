/*
 * Runs the login-screen auth requests and sets things up after a successful sign-in. Each request
 * method creates a new MutableLiveData, passes it to AuthManager, which reports the outcome into
 * it, and returns it as read-only LiveData. The caller observes one result stream per call. After
 * login, onLoginSuccessInitialisation applies a cloud locale, if there is one, and runs extra
 * setup only when DeviceRepo has no last known default device.
 */
package com.miravo.ui.auth.login

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {
    fun logInUser(email: String, password: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        // Setting value directly has to happen on the main thread, so logInUser must be called
        // there. Observers see Loading before any result arrives.
        data.value = LiveDataResult.Loading()
        AuthManager.loginUser(email, password, data)
        return data
    }

    fun sendSMSCode(mobile: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        // The LiveData is returned before the coroutine runs and has no starting value. The work
        // runs on Dispatchers.Default, off the main thread, so results can reach data only through
        // postValue. The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                AuthManager.sendSMSCode(mobile, data)
            }
        }
        return data
    }

    /**
     * The getter reads the repository each time, so the value is never cached here.
     */
    val defaultDevice: DeviceDetails?
        get() = DeviceRepo.lastKnowDefaultDevice

    fun setNewPassword(newPassword: String): LiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        AuthManager.confirmSignIn(newPassword, data)
        return data
    }

    fun onLoginSuccessInitialisation(activity: FragmentActivity) {
        if (defaultDevice == null) {
            LocaleManager.getNewCloudLocaleOrNull()?.let {
                // The cast requires the activity to be an AppCompatActivity; any other
                // FragmentActivity throws ClassCastException.
                LocaleManager.setNewLocale(it, activity as AppCompatActivity)
                if(activity is MainActivity) {
                    activity.refreshActivityText()
                }
            }
            // identifyUser runs whenever there is no default device, even when no cloud locale was
            // found.
            UserDetailRepo.identifyUser()
        } else {
            LocaleManager.getNewCloudLocaleOrNull()?.let {
                LocaleManager.setNewLocale(it, activity as AppCompatActivity)
            }
        }
    }
}
