/*
 * Gates Braze push display on the saved user. The payload overload parses the "user_detail" JSON
 * from preferences and delegates to the SDK's default factory only when a user id is present,
 * while the bundle overload always returns null.
 */
package com.miravo.manager.braze

import android.app.Notification
import android.content.Context
import android.os.Bundle

import com.appboy.IAppboyNotificationFactory
import com.appboy.configuration.AppboyConfigurationProvider
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.push.AppboyNotificationFactory
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail

/**
 * Creates push notifications only while a user is logged in.
 */
class BrazePushNotificationFactory : IAppboyNotificationFactory {
    override fun createNotification(
        appBoyProvider: AppboyConfigurationProvider,
        context: Context,
        brazeData: Bundle,
        customeData: Bundle
    ): Notification? {
        return null
    }

    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        // Starting from a default UserDetail means a missing or unparseable saved value falls back
        // to that default's userId.
        var userDetail = UserDetail()
        try {
            // An empty stored string makes Gson return null, which the check below treats as no
            // saved user.
            val savedDetail: UserDetail? = PrefManager.obj_gson.fromJson(PrefManager.preferences.getString(
                "user_detail", ""
            ) ?: "", UserDetail::class.java)
            if (savedDetail != null) {
                userDetail = savedDetail
            }
        } catch (e: Exception) {
            // Parse failures are printed and swallowed, leaving the default detail in place.
            e.printStackTrace()
        }

        if (userDetail.userId.isNotEmpty()) {
            // Create an Appboy notification via the factory.
            return AppboyNotificationFactory.getInstance().createNotification(payload)
        }
        // No logged-in user: show no notification.
        return null
    }
}
