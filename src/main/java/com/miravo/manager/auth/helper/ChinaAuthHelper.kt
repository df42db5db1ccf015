/*
 * Keeps the China-build login session in shared preferences. After a sign-in or token refresh, it
 * stores the token with a locally computed expiry five days ahead, and isAccessTokenExpired later
 * compares that stored time with the clock. Both save paths write the JSON of the whole user auth
 * detail under the same key and commit synchronously, so the last save wins.
 */
package com.miravo.manager.auth.helper

import android.content.SharedPreferences

import cn.authing.core.auth.AuthenticationClient
import cn.authing.core.types.RefreshToken
import cn.authing.core.types.User

import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserAuthDetail
import com.miravo.manager.auth.AuthManager
import com.miravo.utils.debugLog

import java.util.Calendar

object ChinaAuthHelper {
    fun saveChinaAuthUserDetail(result: User) {
        val chinaAuthDetail = UserAuthDetail.ChinaAuthDetail(
            accessToken = result.token,
            accessTokenExpirationTime = getNewExpirationTime().timeInMillis
        )
        debugLog("saving token")
        debugLog("received token expiration time ${result.tokenExpiredAt}")
        val userAuth = UserAuthDetail.Detail(
            userId = result.id,
            chinaAuthDetail = chinaAuthDetail
        )
        val editor: SharedPreferences.Editor = PrefManager.preferences.edit()
        try {
            editor.putString("user_auth_detail", PrefManager.obj_gson.toJson(userAuth))
        } catch (e: Exception) {
        }
        editor.commit()
    }

    fun isChinaBuildTestNumber(mobile: String): Boolean {
        return mobile.startsWith("0000000")
    }

    private fun getNewExpirationTime(): Calendar {
        val newTime = Calendar.getInstance()
        newTime.add(Calendar.DATE, 5)//add 5 days to current day
        // Calendar months start at zero, hence the +1; these strings only feed the log line.
        val date =
            "${newTime.get(Calendar.DATE)}:${newTime.get(Calendar.MONTH) + 1}:${newTime.get(Calendar.YEAR)}"
        val time =
            "${newTime.get(Calendar.HOUR_OF_DAY)}:${newTime.get(Calendar.MINUTE)}:${newTime.get(Calendar.SECOND)}"
        debugLog("Next token refresh in $date $time")
        return newTime
    }

    fun isAccessTokenExpired(chinaAuthDetail: UserAuthDetail.ChinaAuthDetail): Boolean {
        // A missing expiry becomes the current time, which the later now can never precede, so the
        // token counts as expired.
        val expirationTime =
            chinaAuthDetail.accessTokenExpirationTime ?: Calendar.getInstance().timeInMillis
        val accessTokenExpiryTime = Calendar.getInstance()
        accessTokenExpiryTime.timeInMillis = expirationTime

        val now = Calendar.getInstance()
        return accessTokenExpiryTime <= now
    }

    fun saveNewAccessToken(result: RefreshToken, authingClient: AuthenticationClient) {
        AuthManager.getCurrentUser().apply {
            // Without a stored China detail, nothing is updated or saved.
            if (chinaAuthDetail == null) {
                return
            }
            chinaAuthDetail!!.accessToken = result.token
            chinaAuthDetail!!.accessTokenExpirationTime = getNewExpirationTime().timeInMillis
            // The client gets the new token too, so requests made through it use the refreshed
            // one.
            authingClient.accessToken = result.token
            debugLog("saving new token")
            val editor: SharedPreferences.Editor = PrefManager.preferences.edit()
            try {
                editor.putString("user_auth_detail", PrefManager.obj_gson.toJson(this))
            } catch (e: Exception) {
            }
            editor.commit()
        }
    }
}
