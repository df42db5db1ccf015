// Stand-in for Firebase Analytics: records the events it is sent while collection is enabled.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {
    object Event {
        const val LOGIN = "login"
        const val SIGN_UP = "sign_up"
    }

    var collectionEnabled = true
        private set
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) loggedEvents.add(name to params?.let { Bundle(it) })
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
