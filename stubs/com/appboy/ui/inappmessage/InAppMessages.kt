// Stand-in for the Braze (Appboy) in-app message manager: messages go to the listener and are kept as shown or waiting.
package com.appboy.ui.inappmessage

import android.app.Activity
import com.appboy.models.IInAppMessage
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener

enum class InAppMessageOperation { DISPLAY_NOW, DISPLAY_LATER, DISCARD }

class InAppMessageCloser(private val onClose: () -> Unit) {
    fun close() = onClose()
}

class AppboyInAppMessageManager private constructor() {
    var inAppMessageManagerListener: IInAppMessageManagerListener? = null
        private set
    private var activity: Activity? = null
    val waiting = mutableListOf<IInAppMessage>()
    val displayed = mutableListOf<IInAppMessage>()

    fun setCustomInAppMessageManagerListener(listener: IInAppMessageManagerListener?) {
        inAppMessageManagerListener = listener
    }

    fun registerInAppMessageManager(activity: Activity) {
        this.activity = activity
        waiting.toList().forEach { waiting.remove(it); addInAppMessage(it) }
    }

    fun unregisterInAppMessageManager(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    fun addInAppMessage(inAppMessage: IInAppMessage?) {
        if (inAppMessage == null) return
        val listener = inAppMessageManagerListener
        if (listener?.onInAppMessageReceived(inAppMessage) == true) return
        if (activity == null) {
            waiting.add(inAppMessage)
            return
        }
        when (listener?.beforeInAppMessageDisplayed(inAppMessage) ?: InAppMessageOperation.DISPLAY_NOW) {
            // The message is only recorded in displayed. No view is shown, and the listener's view
            // callbacks never fire, unlike in Braze.
            InAppMessageOperation.DISPLAY_NOW -> displayed.add(inAppMessage)
            InAppMessageOperation.DISPLAY_LATER -> waiting.add(inAppMessage)
            InAppMessageOperation.DISCARD -> Unit
        }
    }

    companion object {
        private val instance = AppboyInAppMessageManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
