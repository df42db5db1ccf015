/*
 * Profile and account requests to the backend, each delegated to RetrofitManager.executeRequest
 * with its ApiResponse returned unchanged. Most calls use the default Retrofit service, while
 * coupon sending goes through the separate Theragun service.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.FeatureFlagResponse
import com.miravo.datarepo.api.retrofit.model.ttn.TTNRequest
import com.miravo.datarepo.api.retrofit.model.ttn.TTNResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.consts.AppConstant
import com.miravo.model.BaseSuccessModel

class ProfileRepo {
    suspend fun sendCoupons(ttnRequest: TTNRequest): ApiResponse<TTNResponse> {
        // Uses getRetrofitServiceTheragun instead of getRetrofitService, so this request goes
        // wherever that service is configured to point.
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitServiceTheragun().sendCoupons(ttnRequest))
    }

    suspend fun updateProfile(updateProfileRequest: UpdateProfileRequest): ApiResponse<UpdateProfileResponse> {
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitService().updateProfile(updateProfileRequest))
    }

    suspend fun deleteUserProfile(): ApiResponse<BaseSuccessModel> {
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitService().deleteUserProfile())
    }

    suspend fun getFeatureFlags(): ApiResponse<FeatureFlagResponse.Response> {
        // Asks for "theragun" flags when AppConstant.IS_CHINA_BUILD is true and "therabody" flags
        // otherwise; unlike the other calls here, it passes two extra arguments to executeRequest.
        return RetrofitManager.executeRequest(
            RetrofitManager.getRetrofitService().getFeatureFlags(
                if (AppConstant.IS_CHINA_BUILD) "theragun" else "therabody"),
            false,
            "YOUR_API_KEY")
    }

}
