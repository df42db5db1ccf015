/*
 * Wraps the outcome of an API call as Success, Loading or Error. Each carries optional data, a
 * message read from string resources when it is constructed, and a numeric code.
 */
package com.miravo.datarepo.api.retrofit.model

import androidx.annotation.StringRes
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.consts.AppConstant

/**
 * The private constructor means the nested classes are the only subclasses. When no values are
 * passed, the defaults are the generic error text and code 401.
 */
sealed class ApiResponse<T> private constructor(val data: T? = null,
                                                val message: String = App.applicationContext().getString(R.string.something_went_wrong),
                                                val apiErrorCode: Int = 401) {

    /**
     * Success always uses code 0.
     */
    class Success<T>(data: T, @StringRes messageRes: Int = if (AppConstant.IS_CHINA_BUILD) R.string.app_name_china else R.string.app_name)
        : ApiResponse<T>(data, App.applicationContext().getString(messageRes), 0)

    class Loading<T>(data: T? = null) : ApiResponse<T>(data)

    /**
     * Error() gives the generic text and 401. Error(errorMsgFromAPI = "Bad input", code = 400)
     * gives "Bad input" and 400, because a non-empty API message replaces the resource text.
     */
    class Error<T>(@StringRes messageRes: Int = R.string.something_went_wrong, data: T? = null, errorMsgFromAPI: String = "", code: Int = 401)
        : ApiResponse<T>(data, if (errorMsgFromAPI.isEmpty()) App.applicationContext().getString(messageRes) else errorMsgFromAPI, code)

}
