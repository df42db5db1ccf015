/*
 * Resolves a Firebase Dynamic Link, taken from an activity's intent or from a given Uri, and turns
 * its "type" query parameter into a route id plus a Bundle of arguments. The result goes into one
 * shared field that deepLinkDetail and getDeepLinkDetail() read, and that stays set until
 * consumeCurrentDeepLink clears it or a later link with a type replaces it. Callers should read
 * the detail only after onComplete runs. Every branch (success, failure, no link) calls
 * onComplete. A failed or type-less lookup leaves any earlier detail in place.
 */
package com.miravo.manager.deeplinks

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.miravo.datarepo.consts.AppConstant
import com.miravo.manager.CrashReporter
import com.miravo.ui.base.BaseActivity
import com.miravo.utils.debugLog
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

object DeeplinkManager {

    private var currentDeepLinkDetail: DeepLinkDetail? = null

    /**
     * The listeners are tied to the activity, so Play services drops them when that activity
     * stops. When AppConstant.IS_CHINA_BUILD is true, Firebase is never queried.
     */
    fun checkForDeepLink(activity: BaseActivity, onComplete: () -> Unit) {
        if (AppConstant.IS_CHINA_BUILD) {
            onComplete()
        } else {
            Firebase.dynamicLinks
                .getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    parseDynamicLink(pendingDynamicLinkData)
                    // onComplete runs after parsing, so the detail is already stored when the
                    // callback reads it.
                    onComplete()
                }
                .addOnFailureListener(activity) { e ->
                    onComplete()
                    debugLog("error opening deeplink")
                }
        }
    }

    /**
     * This overload's listeners are not tied to any lifecycle. A null Uri skips Firebase and
     * completes at once.
     */
    fun checkForDeepLink(deepLink: Uri?, onComplete: () -> Unit) {
        if (deepLink != null) {
            Firebase.dynamicLinks
                .getDynamicLink(deepLink)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    parseDynamicLink(pendingDynamicLinkData)
                    onComplete()
                }
                .addOnFailureListener { e ->
                    onComplete()
                    debugLog("error opening deeplink")
                }
        } else {
            onComplete()
        }
    }

    /**
     * Null data or a null link changes nothing, so a detail stored earlier survives.
     */
    private fun parseDynamicLink(pendingDynamicLinkData: PendingDynamicLinkData?) {
        pendingDynamicLinkData?.link?.let { deepLink ->
            parseLinkData(deepLink)
        }
    }

    /**
     * Example: ?type=Routine&card_id=7 stores route 0 with args {card_id: "7"}. With no type
     * parameter, nothing is stored.
     */
    private fun parseLinkData(deepLink: Uri) {
        val type = deepLink.getQueryParameter(DEEPLINK_PARAMS.TYPE)
        if (type != null) {
            debugLog("App started with deeplink = $deepLink")
            currentDeepLinkDetail = DeepLinkDetail(
                link = deepLink,
                routeID = getDeepLinkRoute(type),
                args = getDeepLinkParams(type, deepLink)
            )
        }
    }

    // Maps the deeplink type to a ROUTE value, -1 when the type is unknown
    private fun getDeepLinkRoute(deepLinkType: String): Int {
        // Matching ignores case, so "ROUTINE" and "routine" both map to the pre-routine screen.
        return when {
            deepLinkType.equals("routine", true) ->
                ROUTE.TO_PRE_ROUTINE_SCREEN
            deepLinkType.equals(DEEPLINK_PARAMS.TYPE_PROFILE_ATTACHMENTS, true) ->
                ROUTE.TO_PROFILE_ATTACHMENTS
            deepLinkType.equals(DEEPLINK_PARAMS.TYPE_RECOVERY_ROUTINE, true) ->
                ROUTE.TO_RA_SHARE_ROUTINE_SCREEN
            else -> -1
        }
    }

    /**
     * The JvmName keeps this getter's JVM signature from clashing with getDeepLinkDetail() below.
     * Both return the same field.
     */
    val deepLinkDetail: DeepLinkDetail?
        @JvmName("deepLinkDetail") get() = currentDeepLinkDetail

    fun getDeepLinkDetail(): DeepLinkDetail? {
        return currentDeepLinkDetail
    }

    /**
     * The route is worked out again from the type. Example: routine_id=abc makes toInt throw, so
     * the error is reported and an empty Bundle is returned, which drops routine_name too.
     */
    private fun getDeepLinkParams(type: String, deepLink: Uri): Bundle {
        try {
            when (getDeepLinkRoute(type)) {
                ROUTE.TO_RA_SHARE_ROUTINE_SCREEN -> {
                    return bundleOf().apply {
                        val routineID = deepLink.getQueryParameter(DEEPLINK_PARAMS.ROUTINE_ID)
                        val routineName = deepLink.getQueryParameter(DEEPLINK_PARAMS.ROUTINE_NAME)
                        routineID?.let {
                            putInt(DEEPLINK_PARAMS.ROUTINE_ID, routineID.toInt())
                        }
                        routineName?.let {
                            putString(
                                DEEPLINK_PARAMS.ROUTINE_NAME,
                                deepLink.getQueryParameter(DEEPLINK_PARAMS.ROUTINE_NAME)
                            )
                        }
                        // This return inside apply exits getDeepLinkParams with the filled bundle.
                        return this
                    }
                }
                ROUTE.TO_PRE_ROUTINE_SCREEN -> {
                    return bundleOf().apply {
                        deepLink.getQueryParameter(DEEPLINK_PARAMS.CARD_ID)?.let {
                            this.putString(DEEPLINK_PARAMS.CARD_ID, it)
                        }
                        return this
                    }
                }
                else -> {
                    // Profile-attachment links and unknown types (route -1) carry no arguments.
                    return bundleOf()
                }
            }
        } catch (e: Exception) {
            CrashReporter.notify(e)
            return bundleOf()
        }
    }

    /**
     * After this, both accessors return null until another link with a type is parsed.
     */
    fun consumeCurrentDeepLink() {
        currentDeepLinkDetail = null
    }

    data class DeepLinkDetail(
        var link: Uri = Uri.parse("https://deeplink.example"),
        var routeID: Int = -1,
        var args: Bundle = Bundle()
    )

    object DEEPLINK_PARAMS {
        const val TYPE = "type"
        const val CARD_ID = "card_id"
        const val ROUTINE_ID = "routine_id"
        const val ROUTINE_NAME = "routine_name"
        const val TYPE_RECOVERY_ROUTINE = "recoveryroutine"
        const val TYPE_PROFILE_ATTACHMENTS = "profileattachments"
    }

    /**
     * The values are not in declaration order. -1 from getDeepLinkRoute means no route.
     */
    object ROUTE {
        const val TO_PRE_ROUTINE_SCREEN = 0
        const val TO_RA_SHARE_ROUTINE_SCREEN = 2
        const val TO_PROFILE_ATTACHMENTS = 1
    }
}
