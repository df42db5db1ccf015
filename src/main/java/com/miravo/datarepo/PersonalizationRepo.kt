/*
 * Thin suspend wrappers around backend endpoints, each handing its call to
 * RetrofitManager.executeRequest and returning the ApiResponse as is. The recommendation and
 * personalised-routine requests also send the CMS language code of the current locale, so their
 * content follows the app's language setting.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.foryou.PersonalizedRoutineResponse
import com.miravo.datarepo.api.retrofit.model.foryou.ResRecommendation
import com.miravo.datarepo.api.retrofit.model.strava.DeauthorizeResponse
import com.miravo.manager.localisation.LocaleManager

class PersonalizationRepo {

    /**
     * Time and timezone arrive as strings and are forwarded untouched; the locale's CMS language
     * code is added as the third argument.
     */
    suspend fun getRecommendation(time: String, timezone: String) : ApiResponse<ResRecommendation> {
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitService().getRecommendation(
            time, timezone, LocaleManager.getCurrentLocale().cmsLanguageCode))
    }

    suspend fun getPersonalisedRoutine(): ApiResponse<PersonalizedRoutineResponse> {
        return RetrofitManager.executeRequest(
            RetrofitManager.getRetrofitService().getPersonalizedRoutine(
                LocaleManager.getCurrentLocale().cmsLanguageCode
            )
        )
    }

    suspend fun stravaDeauthorize(): ApiResponse<DeauthorizeResponse> {
        return RetrofitManager.executeRequest(RetrofitManager.getRetrofitService().stravaDeauthorize())
    }

}
