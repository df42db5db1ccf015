/*
 * Decides whether each Braze in-app message shows now or is deferred. A message shows at once only
 * while display is enabled, which also fires the registered callback; otherwise BrazeManager saves
 * it and it waits. Enabling display replays the last saved message and opens a four-second window.
 * When the window ends, display is disabled and later enable calls have no effect.
 */
package com.miravo.manager.braze.receiver

import android.os.Handler
import android.view.View
import com.appboy.models.IInAppMessage
import com.appboy.models.MessageButton
import com.appboy.ui.inappmessage.InAppMessageCloser
import com.appboy.ui.inappmessage.InAppMessageOperation
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.miravo.manager.braze.BrazeManager
import com.miravo.utils.debugLog

class InAppMessageListener : IInAppMessageManagerListener {
    /**
     * Set when the timed window ends; from then on display stays disabled.
     */
    private var isInAppMessageEnabledOnce = false
    private var isInAppMessageEnabled = false
    /**
     * Length of the display window in milliseconds.
     */
    private val IN_APP_MESSAGE_ENABLE_DURATION = 4000L
    /**
     * Starts as a no-op, so a message can be displayed before any callback is registered.
     */
    private var onMessageDisplayedListener: () -> Unit = {}

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        val operation = if (isInAppMessageEnabled) {
            debugLog("Displaying in app message NOW")
            onMessageDisplayedListener.invoke()
            InAppMessageOperation.DISPLAY_NOW
        } else {
            debugLog("Displaying in app message LATER Saving in DB")
            BrazeManager.saveLastInAppMessage(inAppMessage)
            InAppMessageOperation.DISPLAY_LATER
        }
        return operation
    }

    /**
     * Example: enabling at t=0 lets messages arriving before t=4000 ms display at once. Each extra
     * true call posts another delayed disable; the first one to run closes the window.
     */
    fun setIsInAppMessageDisplayEnabled(isEnabled: Boolean) {
        if (!isInAppMessageEnabledOnce) {
            isInAppMessageEnabled = isEnabled
            debugLog("in app message ${isInAppMessageEnabled} NOW")
            if (isEnabled) {
                BrazeManager.displayLastInAppMessage()
                // Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one.
                Handler().postDelayed({
                    // The disable has to run before the flag is set; otherwise the guard would
                    // skip it and leave display enabled.
                    setIsInAppMessageDisplayEnabled(false)
                    isInAppMessageEnabledOnce = true
                }, IN_APP_MESSAGE_ENABLE_DURATION)
            }
        }
    }

    fun setOnMessageDisplayedListener(onMessageDisplayed: () -> Unit) {
        onMessageDisplayedListener = onMessageDisplayed
    }

    override fun beforeInAppMessageViewOpened(
        inAppMessageView: View?,
        inAppMessage: IInAppMessage?
    ) {
    }

    override fun afterInAppMessageViewOpened(inAppMessageView: View?, inAppMessage: IInAppMessage?) {
    }

    override fun onInAppMessageReceived(inAppMessage: IInAppMessage?): Boolean {
        return false
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage?) {
    }

    override fun beforeInAppMessageViewClosed(
        inAppMessageView: View?,
        inAppMessage: IInAppMessage?
    ) {
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage?) {
    }

    /**
     * Returning false from the click hooks leaves click handling to the SDK.
     */
    override fun onInAppMessageClicked(
        inAppMessage: IInAppMessage?,
        inAppMessageCloser: InAppMessageCloser?
    ): Boolean {
        return false
    }

    override fun onInAppMessageButtonClicked(
        inAppMessage: IInAppMessage?,
        button: MessageButton?,
        inAppMessageCloser: InAppMessageCloser?
    ): Boolean {
        return false
    }
}
