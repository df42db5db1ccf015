/*
 * Sends analytics to Firebase and Heap, with both turned off in China builds. init must run before
 * logEvent, since logEvent reads the late-initialised Firebase instance, and setIdentity then ties
 * Heap sessions to a user. Event names and parameter keys come from the nested constant objects.
 */
package com.miravo.manager

import android.content.Context
import android.os.Bundle

import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.model.UserDetail
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.heapanalytics.android.Heap
import com.heapanalytics.android.config.Options

import java.util.Locale

object AnalyticsLogger {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    object PARAMS {
        const val METHOD = "method"
    }

    object VALUES {
        const val EMAIL_LOGIN = "email_sign_in"
        const val EMAIL_SIGNUP = "email_sign_up"
        const val GOOGLE_LOGIN = "google_sign_in"
        const val GOOGLE_SIGNNUP = "google_sign_up"
    }

    object EVENTS {
        const val LOGIN = FirebaseAnalytics.Event.LOGIN
        const val SIGN_UP = FirebaseAnalytics.Event.SIGN_UP
    }

    /**
     * Firebase is fetched even in China builds so the lateinit field is always set, and collection
     * is then disabled there.
     */
    fun init(applicationContext: Context) {
        firebaseAnalytics = Firebase.analytics
        if (AppConstant.IS_CHINA_BUILD) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        }
        initHeap(applicationContext)
    }

    private fun initHeap(applicationContext: Context) {
        if (AppConstant.IS_CHINA_BUILD) return
        Options()
        // The pairing gesture stays on only for internal builds.
        if (!AppConstant.IS_INTERNAL_BUILD) {
            Heap.disableDefaultPairingGesture()
        }
        Heap.init(applicationContext, "NOT_SUPPORTED")
    }

    fun setIdentity(userDetail: UserDetail) {
        // Skipped for China builds and for an empty user id, so Heap is never told to identify a
        // blank user.
        if (!AppConstant.IS_CHINA_BUILD && userDetail.userId.isNotEmpty()) {
            Heap.identify(userDetail.userId)
            val userProperties = mutableMapOf<String, String?>()
            // Lower-casing under Locale.ENGLISH keeps the stored email the same on any device
            // locale, for example with a Turkish default locale.
            userProperties["email"] = userDetail.email.lowercase(Locale.ENGLISH)
            Heap.addUserProperties(userProperties)
        }
    }

    fun resetIdentity() {
    }

    fun logEvent(event: String, bundle: Bundle) {
        if (!AppConstant.IS_CHINA_BUILD) {
            firebaseAnalytics.logEvent(
                event,
                bundle
            )
        }
    }
}
