/*
 * Wraps the Braze (Appboy) SDK for the app. init configures the SDK, the push notification
 * factory, the navigator, the in-app message listener and the lifecycle callbacks. getInstance
 * caches the SDK instance and returns null in the China build, so user and data-flush calls do
 * nothing there. The object also syncs two boolean preference flags as custom user attributes and
 * routes opened push notifications. It keeps one in-app message as JSON in shared preferences to
 * show later.
 */
package com.miravo.manager.braze

import android.content.Context
import android.content.Intent

import com.appboy.Appboy
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.AppboyUser
import com.appboy.configuration.AppboyConfig
import com.appboy.models.IInAppMessage
import com.appboy.push.AppboyNotificationUtils
import com.appboy.support.StringUtils
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.CrashReporter
import com.miravo.manager.braze.navigator.BrazeNavigator
import com.miravo.manager.braze.receiver.InAppMessageListener
import com.miravo.ui.MainActivity
import com.miravo.utils.debugLog

object BrazeManager {

    /**
     * Filled on the first getInstance call outside the China build, and left null in the China
     * build.
     */
    var appboyInstance: Appboy? = null
    const val USER_ATTRIBUTE_GOOGLE_FIT_ENABLED = "Google Fit Enabled"
    const val USER_ATTRIBUTE_STRAVA_ENABLED = "Strava Enabled"

    fun init(app: App) {
        val configBuilder = AppboyConfig.Builder()
        configBuilder.setDefaultNotificationAccentColor(app.resources.getColor(R.color.black))
        configBuilder.setIsPushWakeScreenForNotificationEnabled(true)
        configBuilder.setIsLocationCollectionEnabled(false)
        configBuilder.setHandlePushDeepLinksAutomatically(false)
        configBuilder.setPushHtmlRenderingEnabled(true)
        configBuilder.setSmallNotificationIcon("ic_notification_small")
        configBuilder.setApiKey("CN_BUILD_NOT_SUPPORTED_YET")
        configBuilder.setCustomEndpoint("sdk.iad-03.braze.com")
        // The China build turns off Firebase Cloud Messaging registration, while other builds turn
        // it on and set the sender id key.
        if (AppConstant.IS_CHINA_BUILD) {
            configBuilder.setIsFirebaseCloudMessagingRegistrationEnabled(false)
            configBuilder.setIsFirebaseMessagingServiceOnNewTokenRegistrationEnabled(false)
        } else {
            configBuilder.setIsFirebaseCloudMessagingRegistrationEnabled(true)
            configBuilder.setIsFirebaseMessagingServiceOnNewTokenRegistrationEnabled(true)
            configBuilder.setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
        }
        Appboy.configure(app.applicationContext, configBuilder.build())
        Appboy.setCustomAppboyNotificationFactory(BrazePushNotificationFactory())
        AppboyNavigator.setAppboyNavigator(BrazeNavigator())
        // getInAppManagerMessageListener casts this listener back to InAppMessageListener, so that
        // call relies on init having run and on no other listener type replacing this one.
        getInAppManager().setCustomInAppMessageManagerListener(InAppMessageListener())
        app.registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener(true, true))
    }

    fun getInstance(): Appboy? {
        if (AppConstant.IS_CHINA_BUILD) return null
        if (appboyInstance == null) appboyInstance = Appboy.getInstance(App.applicationContext())
        return appboyInstance
    }

    fun getInAppManager(): AppboyInAppMessageManager {
        return AppboyInAppMessageManager.getInstance()
    }

    fun getInAppManagerMessageListener(): InAppMessageListener {
        return AppboyInAppMessageManager.getInstance().inAppMessageManagerListener as InAppMessageListener
    }

    /**
     * An empty user id skips the switch, so Braze keeps whatever user it already had.
     */
    fun changeUser(userDetail: UserDetail) {
        if (userDetail.userId.isNotEmpty()) {
            getInstance()?.changeUser(userDetail.userId)
            debugLog("Braze login id = ${userDetail.userId}")
        }
    }

    /**
     * Only clears the saved in-app message and does not change the Braze user.
     */
    fun logoutUser() {
        saveLastInAppMessage(null)
    }

    /**
     * The default true flushes at once, while updateUserAttributes passes false so both attributes
     * go out in a single flush.
     */
    fun setGoogleFitAttributeValue(isEnabled: Boolean, updateImmediately: Boolean = true) {
        getCurrentUser()?.setCustomUserAttribute(USER_ATTRIBUTE_GOOGLE_FIT_ENABLED, isEnabled)
        if (updateImmediately) updateDataOnServerImmediately()
    }

    private fun updateDataOnServerImmediately() {
        getInstance()?.requestImmediateDataFlush()
    }

    fun setStravaAttributeValue(isEnabled: Boolean, updateImmediately: Boolean = true) {
        getCurrentUser()?.setCustomUserAttribute(USER_ATTRIBUTE_STRAVA_ENABLED, isEnabled)
        if (updateImmediately) updateDataOnServerImmediately()
    }

    fun getCurrentUser(): AppboyUser? {
        return getInstance()?.currentUser
    }

    /**
     * A non-blank "uri" extra is handed to Braze's routing. Without one, MainActivity is started
     * only when the app is in the background, and nothing happens while it is in the foreground.
     */
    fun openNotification(context: Context, intent: Intent) {
        val deepLink = intent.getStringExtra("uri")
        if (!StringUtils.isNullOrBlank(deepLink)) {
            debugLog("Found a deep link $deepLink")
            AppboyNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
        } else {
            debugLog("Push notification had no deep link. Opening main activity.")
            if (!App.isAppInForeground()) {
                startLauncherActivity(context)
            }
        }
    }

    fun startLauncherActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Reads the "google_fit_sync" and "strava_sync" preferences, with false when absent, and sets
     * both attributes before one flush. Any exception is reported to CrashReporter rather than
     * thrown.
     */
    fun updateUserAttributes() {
        try {
            setGoogleFitAttributeValue(
                PrefManager.preferences.getBoolean("google_fit_sync", false),
                false
            )
            setStravaAttributeValue(
                PrefManager.preferences.getBoolean("strava_sync", false),
                false
            )
            updateDataOnServerImmediately()
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }

    /**
     * Only one message is kept: a new one overwrites the last, and null stores an empty string.
     * commit writes synchronously before returning.
     */
    fun saveLastInAppMessage(inAppMessage: IInAppMessage?) {
        if (inAppMessage != null) {
            val jsonObject = inAppMessage.forJsonPut()
            // The indented toString(4) is used only for the log, while the compact form is what
            // gets stored.
            debugLog("Displaying in app message LATER Saving in DB " + jsonObject.toString(4) + " saved")
            val editor = PrefManager.preferences.edit()
            editor.putString("last_in_app_message", jsonObject.toString())
            editor.commit()
        } else {
            val editor = PrefManager.preferences.edit()
            editor.putString("last_in_app_message", "")
            editor.commit()
        }
    }

    /**
     *  immediatly display in app message
     */
    fun displayLastInAppMessage() {
        // The stored JSON is deserialized only when an SDK instance exists, so in the China build
        // inAppMessage stays null.
        var inAppMessage: IInAppMessage? = null
        if (BrazeManager.getInstance() != null) {
            val json = PrefManager.preferences.getString("last_in_app_message", "")
            inAppMessage = BrazeManager.getInstance()?.deserializeInAppMessageString(json)
        }
        debugLog("Displaying in app message From DB retrived from DB " + inAppMessage?.forJsonPut()?.toString(4) + " ")
        BrazeManager.getInAppManager().addInAppMessage(inAppMessage)
        // The saved slot is reset after the hand-off, so the same stored message is not handed
        // over again by a later call.
        BrazeManager.saveLastInAppMessage(null)
    }
}
