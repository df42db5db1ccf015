// Stand-in for the Braze (Appboy) SDK entry points: configuration, users and their attributes kept in memory.
package com.appboy

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.Bundle
import com.appboy.configuration.AppboyConfig
import com.appboy.configuration.AppboyConfigurationProvider
import com.appboy.models.IInAppMessage
import com.appboy.models.InAppMessageBase
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.ui.actions.NewsfeedAction
import com.appboy.ui.actions.UriAction
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import org.json.JSONException
import org.json.JSONObject

class Appboy private constructor() {
    val users = mutableMapOf<String, AppboyUser>()
    var currentUser = AppboyUser(null)
        private set

    /** Attribute snapshots sent by each flush, in order. */
    val flushed = mutableListOf<Map<String, Any>>()
    var openSessions = 0
        private set

    fun changeUser(userId: String) {
        currentUser = users.getOrPut(userId) { AppboyUser(userId) }
    }

    /**
     * The current attributes are recorded instead of being sent to Braze's servers. They are not
     * cleared afterwards, so each later flush repeats them.
     */
    fun requestImmediateDataFlush() {
        flushed.add(currentUser.customAttributes.toMap())
    }

    fun openSession(activity: Activity) {
        openSessions++
    }

    fun closeSession(activity: Activity) {
        openSessions--
    }

    fun deserializeInAppMessageString(json: String?): IInAppMessage? = try {
        // Any non-blank JSON object is wrapped as a plain message, whereas Braze builds the
        // message class named by the payload's type.
        if (json.isNullOrBlank()) null else InAppMessageBase(JSONObject(json))
    } catch (e: JSONException) {
        null
    }

    companion object {
        private val instance = Appboy()
        var config: AppboyConfig? = null
            private set
        var notificationFactory: IAppboyNotificationFactory? = null
            private set

        @JvmStatic
        fun configure(context: Context, config: AppboyConfig): Boolean {
            this.config = config
            return true
        }

        @JvmStatic
        fun setCustomAppboyNotificationFactory(factory: IAppboyNotificationFactory?) {
            notificationFactory = factory
        }

        @JvmStatic
        fun getInstance(context: Context): Appboy = instance
    }
}

class AppboyUser(val userId: String?) {
    val customAttributes = mutableMapOf<String, Any>()

    fun setCustomUserAttribute(key: String, value: Boolean): Boolean {
        customAttributes[key] = value
        // This always returns true, whereas Braze returns false for a key it rejects.
        return true
    }
}

class AppboyLifecycleCallbackListener(
    private val sessionHandlingEnabled: Boolean,
    private val registerInAppMessageManager: Boolean
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        if (sessionHandlingEnabled) Appboy.getInstance(activity).openSession(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (sessionHandlingEnabled) Appboy.getInstance(activity).closeSession(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (registerInAppMessageManager) AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (registerInAppMessageManager) AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}

interface IAppboyNotificationFactory {
    fun createNotification(
        appBoyProvider: AppboyConfigurationProvider,
        context: Context,
        brazeData: Bundle,
        customeData: Bundle
    ): Notification?

    fun createNotification(payload: BrazeNotificationPayload): Notification?
}

interface IAppboyNavigator {
    enum class IntentFlagPurpose { NOTIFICATION_ACTION_WITH_DEEPLINK, NOTIFICATION_PUSH_STORY_PAGE_CLICK, URI_ACTION_OPEN_WITH_ACTION_VIEW, URI_ACTION_BACK_STACK_GET_ROOT_INTENT }

    fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction)
    fun gotoUri(context: Context, uriAction: UriAction)
    fun getIntentFlags(intentFlagPurpose: IntentFlagPurpose?): Int
}
