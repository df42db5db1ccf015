// Stand-in for the Braze (Appboy) configuration types.
package com.appboy.configuration

import android.content.Context

class AppboyConfig private constructor(val values: Map<String, Any>) {
    class Builder {
        private val values = mutableMapOf<String, Any>()
        fun setDefaultNotificationAccentColor(color: Int) = apply { values["accentColor"] = color }
        fun setIsPushWakeScreenForNotificationEnabled(enabled: Boolean) = apply { values["wakeScreen"] = enabled }
        fun setIsLocationCollectionEnabled(enabled: Boolean) = apply { values["locationCollection"] = enabled }
        fun setHandlePushDeepLinksAutomatically(enabled: Boolean) = apply { values["handleDeepLinks"] = enabled }
        fun setPushHtmlRenderingEnabled(enabled: Boolean) = apply { values["htmlRendering"] = enabled }
        fun setSmallNotificationIcon(name: String) = apply { values["smallIcon"] = name }
        fun setApiKey(key: String) = apply { values["apiKey"] = key }
        fun setCustomEndpoint(endpoint: String) = apply { values["endpoint"] = endpoint }
        fun setIsFirebaseCloudMessagingRegistrationEnabled(enabled: Boolean) = apply { values["fcmRegistration"] = enabled }
        fun setIsFirebaseMessagingServiceOnNewTokenRegistrationEnabled(enabled: Boolean) = apply { values["fcmNewToken"] = enabled }
        fun setFirebaseCloudMessagingSenderIdKey(key: String) = apply { values["fcmSenderId"] = key }
        fun build() = AppboyConfig(values.toMap())
    }
}

/**
 * Only keeps the context: unlike the Braze class, it reads no configuration from the app's
 * resources.
 */
class AppboyConfigurationProvider(val context: Context)
