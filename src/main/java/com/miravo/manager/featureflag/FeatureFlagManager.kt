/*
 * Fetches feature flags from ProfileRepo at most once an hour and stores each one as JSON in
 * shared preferences under its flag id. isFeatureEnabled later reads a flag back and allows it
 * only when it is enabled and its minimum version is no newer than the running app. The shared
 * cacheExpirationTimeout decides whether a refresh hits the network or just reports success. Each
 * refresh returns a fresh LiveData that gets exactly one Success or Error posted.
 */
package com.miravo.manager.featureflag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miravo.BuildConfig
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FeatureFlagResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.CrashReporter
import com.miravo.model.LiveDataResult
import com.miravo.utils.ComparableVersion
import com.miravo.utils.debugLog
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FeatureFlagManager {

    /**
     * Starts at class-load time, so the first refresh always fetches. It moves forward only on a
     * successful response, so after an error the next call tries again.
     */
    var cacheExpirationTimeout = Calendar.getInstance().timeInMillis

    fun refreshFeatureFlags(): LiveData<LiveDataResult<Boolean>> {

        val liveDataResult = MutableLiveData<LiveDataResult<Boolean>>()

        // Calls made before the first response finishes each launch their own fetch.
        if (isCacheExpired()) {
            GlobalScope.launch {
                withContext(Dispatchers.Default) {
                    debugLog("Feature flag called")
                    val repo = ProfileRepo()
                    val response = repo.getFeatureFlags()
                    if (response is ApiResponse.Success) {
                        val featureFlagsData = response.data
                        val featureFlags = featureFlagsData?.featureFlags
                        featureFlags?.let { flags ->
                            for (i in flags.indices) {

                                debugLog("Feature flag ${flags[i].flagId} is ${flags[i].isEnabled}")
                                val flagId = flags[i].flagId
                                val flag = FeatureFlagResponse.FeatureFlag(
                                    flags[i].flagId,
                                    if (flags[i].flagId == FLAGS.MINIMUM_APP_VERSION) {
                                        true
                                    } else flags[i].isEnabled,
                                    flags[i].minAppVersion
                                )
                                // Persist the flag as JSON under its id
                                val editor = PrefManager.preferences.edit()
                                try {
                                    editor.putString(flagId, PrefManager.obj_gson.toJson(flag))
                                } catch (e: Exception) {
                                }
                                // Each flag is committed synchronously on the Default dispatcher,
                                // one write per flag.
                                editor.commit()

                                if (flagId == "user_detail" && (flag as Any) is UserDetail) {
                                    UserDetailRepo.setUserPreferenceDetail(flag as UserDetail)
                                }
                            }

                        }

                        // Example: a response at 10:15 sets the expiry to 11:15. Until then,
                        // refreshes post Success without fetching.
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.HOUR_OF_DAY, 1)
                        cacheExpirationTimeout = calendar.timeInMillis

                        liveDataResult.postValue(LiveDataResult.Success(true))

                    } else {
                        // A null message is posted as an empty string.
                        liveDataResult.postValue(LiveDataResult.Error(response.message ?: ""))
                    }
                }
            }
        } else {
            // postValue delivers on the main thread, even when the cache is still fresh.
            liveDataResult.postValue(LiveDataResult.Success(true))
        }
        return liveDataResult
    }


    private fun isCacheExpired(): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = cacheExpirationTimeout
        // Expiry equal to now already counts as expired.
        return cal.compareTo(Calendar.getInstance()) <= 0
    }

    object FLAGS {
        const val MINIMUM_APP_VERSION = "minimum-app-version"
        const val FORCE_FIRMWARE_UPDATE = "force-firmware-update"
        const val PRIME_FIRMWARE_UPDATE = "prime-firmware-update"
    }

    /**
     * A missing key reads as "", which Gson parses to null. The default FeatureFlag() is then
     * kept, and a blank or null flagId makes the call return defaultValue.
     */
    fun isFeatureEnabled(flagId: String, defaultValue: Boolean = false): Boolean {
        try {
            var flag = FeatureFlagResponse.FeatureFlag()
            try {
                val json = PrefManager.preferences.getString(flagId, "")
                PrefManager.obj_gson.fromJson(json ?: "", FeatureFlagResponse.FeatureFlag::class.java)
                    ?.let { flag = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val isFlagValid = !flag.flagId.isNullOrBlank()

            if (isFlagValid) {
                val flagVersion = ComparableVersion(flag.minAppVersion)
                val appVersion =
                    ComparableVersion(BuildConfig.VERSION_NAME) //Current app version

                // Example: minAppVersion 2.3.0 against app 2.4.1 gives true. Against app 2.2.0 it
                // gives false, even when the flag is enabled. A stored flag never falls back to
                // defaultValue.
                val isCurrentVersionMin = flagVersion.compareTo(appVersion) <= 0
                return flag.isEnabled && isCurrentVersionMin
            }
        } catch (e: Exception) {
            // Any other exception is reported and the caller gets defaultValue.
            CrashReporter.notify(e)
        }
        return defaultValue

    }
}
