/*
 * Keeps the signed-in user's profile both in memory and in shared preferences. fetchUserDetails
 * calls the profile endpoint and caches the raw response. It then maps the response onto the
 * stored UserDetail, saves that as JSON under "user_detail" and refreshes userPreferenceDetail.
 * getUserDetails answers from that field while it holds a name, and otherwise fetches. When the
 * server has no preferred locale, the current one is sent and, on success, saved again.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.AnalyticsLogger
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult

object UserDetailRepo {

    /**
     * Raw response from the last successful fetch. It is cleared before each request, so a failed
     * fetch leaves nothing cached.
     */
    private var userProfileData: UserDetailResponse.Response? = null

    /**
     * Loaded from preferences when the object is first used, then replaced through
     * setUserPreferenceDetail after each successful fetch.
     */
    @get:JvmName("userPreferenceDetailValue") @set:JvmName("userPreferenceDetailValue")
    var userPreferenceDetail = getUserPreference()

    suspend fun fetchUserDetails(isForceUpdate: Boolean = false): ApiResponse<UserDetailResponse.Response> {
        // A cached response is returned without a request unless isForceUpdate is true.
        userProfileData?.let {
            if (!isForceUpdate) {
                return ApiResponse.Success(it)
            }
        }
        userProfileData = null
        val response = RetrofitManager.executeRequest(RetrofitManager.retrofitService.getUserProfile())
        if (response is ApiResponse.Success) {
            userProfileData = response.data
            response.data?.data?.let { it ->
                val userDetail = getUserPreference().apply {
                    this.name = it.name ?: AppConstant.APP_NAME
                    if (AppConstant.IS_CHINA_BUILD) {
                        this.phoneNumber = it.phoneNumber ?: "00000000000"
                    } else {
                        this.email = it.email
                    }
                    // A missing or empty attachment list becomes a single-element list holding
                    // "Recovery Boots".
                    this.garmentPreference = if (it.deviceAttachments?.recoveryair?.attachments.isNullOrEmpty()) listOf("Recovery Boots") else it.deviceAttachments?.recoveryair?.attachments ?: listOf("Recovery Boots")
                    this.primaryGarment = it.deviceAttachments?.recoveryair?.primary ?: "Recovery Boots"
                    this.attachmentPreference = it.deviceAttachments?.theragun?.attachments ?: emptyList()
                    this.isDeviceManageForFtuDone = it.isDeviceManageForFtuDone
                    this.countryCode = it.country
                    this.isPresetsFtuDone = it.isPresetsFtuDone
                    this.isPushNotificationEnable = it.CommunicationPreferences?.isPushEnable ?: true
                    it.routinePreferences?.let { routinePreferences -> this.routinePreferences = routinePreferences }
                    // Only entries whose entitlement is "ttn" change the TTN fields, and if
                    // several match, the last one wins. Missing discounts become [10] and a
                    // missing member type becomes "TTN Member".
                    it.entitlements?.forEach { entitlement ->
                        if (entitlement.entitlement == "ttn") {
                            entitlementsTTNStatus = entitlement.status
                            //ToDo: Remove hardcoded discount value and read it form server
                            entitlementsTTNDiscount = if(entitlement.discounts.isNullOrEmpty()) {listOf(10)} else {entitlement.discounts}
                            entitlementsTTNMemberType = if(entitlement.memberType.isNullOrEmpty()) {"TTN Member"} else { entitlement.memberType}
                        }
                    }
                    this.preferredLocale = it.preferredLocale
                }
                // commit writes synchronously before the in-memory value is replaced. If
                // serialisation throws, the exception is swallowed and the commit stores no new
                // value.
                val editor = PrefManager.preferences.edit()
                try {
                    editor.putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
                } catch (e: Exception) {
                }
                editor.commit()
                setUserPreferenceDetail(userDetail)
                // The attachment list is forwarded only when the response carries one.
                if (it.deviceAttachments?.theragun?.attachments != null) AttachmentPreferenceRepo.afterAttachmentPreferenceUpdated(it.deviceAttachments?.theragun?.attachments)
                // No locale stored on the server yet: send the current one
                if (it.preferredLocale.isNullOrEmpty()) {
                    val profileRequest = UpdateProfileRequest(preferredLocale = LocaleManager.getCurrentLocale().cmsLanguageCode)
                    // This second request runs inside the same call, so the caller waits for it.
                    // Its failure leaves the stored locale empty, and the profile response is
                    // still returned.
                    val profileResponse = ProfileRepo().updateProfile(profileRequest)
                    if (profileResponse is ApiResponse.Success) {
                        userDetail.preferredLocale = LocaleManager.getCurrentLocale().cmsLanguageCode
                        val localeEditor = PrefManager.preferences.edit()
                        try {
                            localeEditor.putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
                        } catch (e: Exception) {
                        }
                        localeEditor.commit()
                        setUserPreferenceDetail(userDetail)
                    }
                }
            }
        }
        return response
    }

    suspend fun getUserDetails(isForceUpdate: Boolean = false): LiveDataResult<UserDetail> {
        // The name is filled with AppConstant.APP_NAME when the server omits it, so after one
        // successful fetch this check skips the network.
        if (userPreferenceDetail.name.isNotEmpty() && !isForceUpdate) {
            return LiveDataResult.Success(userPreferenceDetail)
        } else {
            val response = fetchUserDetails(isForceUpdate)
            if (response is ApiResponse.Success) {
                // Re-reads preferences rather than the field, returning the copy that was just
                // committed.
                return LiveDataResult.Success(getUserPreference())
            }
        }
        // Reached only when the fetch did not succeed.
        return LiveDataResult.Error("error retrieving profile info", null)
    }

    fun resetUserIdentity() {
    }

    fun identifyUser() {
        // Sends whatever the field holds now, so it reflects the last successful fetch or the
        // stored preferences.
        AnalyticsLogger.setIdentity(userPreferenceDetail)
    }

    fun setUserPreferenceDetail(userDetail: UserDetail) {
        userPreferenceDetail = userDetail
    }

    fun getUserPreferenceDetail() = userPreferenceDetail

    private fun getUserPreference(): UserDetail {
        var userDetail: UserDetail? = null
        try {
            // A missing key is read as an empty string before parsing.
            userDetail = PrefManager.obj_gson.fromJson(PrefManager.preferences.getString("user_detail", "") ?: "", UserDetail::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any parse failure or null result yields a default UserDetail, so callers never get null.
        return userDetail ?: UserDetail()
    }
}
