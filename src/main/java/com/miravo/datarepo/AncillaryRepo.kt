/*
 * Fetches ancillary detail for an id, asking for the language code that getLocale picks from
 * LocaleManager. The object holds no state.
 */
package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.AncillaryResponse
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.AppConstant
import com.miravo.manager.localisation.LocaleManager

object AncillaryRepo {

    /**
     * Unlike the other repository calls, this one passes false and an explicit key string to
     * executeRequest.
     */
    suspend fun getAncillary(id: String): ApiResponse<AncillaryResponse.Response> {
        return RetrofitManager.executeRequest(
            RetrofitManager.retrofitService.getAncillaryDetail(id, getLocale()),
            false,
            "YOUR_CMS_API_KEY"
        )
    }

    /**
     * On a China build where zh-CN is not found or has no CMS code, the let block does not return
     * and the current locale's code is used.
     */
    private fun getLocale(): String {
        if (AppConstant.IS_CHINA_BUILD) {
            // Falls back to the current locale when zh-CN has no CMS code
            LocaleManager.getLocaleByCode("zh-CN")?.cmsLanguageCode?.let { return it }
        }
        return LocaleManager.getCurrentLocale().cmsLanguageCode
    }
}
