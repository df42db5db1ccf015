// Stand-in for Heap analytics: keeps the app id, identity and user properties it is sent.
package com.heapanalytics.android

import android.content.Context

object Heap {
    var appId: String? = null
        private set
    var pairingGestureEnabled = true
        private set
    var identity: String? = null
        private set
    val userProperties = mutableMapOf<String, String?>()

    /**
     * Only the app id is kept; the real init also starts capturing events.
     */
    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun disableDefaultPairingGesture() {
        pairingGestureEnabled = false
    }

    @JvmStatic
    fun identify(identity: String) {
        if (identity != this.identity) userProperties.clear()
        this.identity = identity
    }

    @JvmStatic
    fun addUserProperties(properties: Map<String, String?>) {
        userProperties.putAll(properties)
    }
}
