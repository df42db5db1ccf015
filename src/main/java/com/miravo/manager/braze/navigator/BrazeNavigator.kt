/*
 * Routes Braze SDK navigation requests. News feed actions run unchanged. URI actions are kept out
 * of the SDK web view and re-run as a CustomUriAction. That subclass has DeeplinkManager check the
 * URI first. If the check leaves a deep link detail set, BrazeManager starts the launcher
 * activity; otherwise the URI goes to any installed activity that can view it.
 */
package com.miravo.manager.braze.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.appboy.IAppboyNavigator
import com.appboy.ui.actions.NewsfeedAction
import com.appboy.ui.actions.UriAction
import com.miravo.manager.braze.BrazeManager
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.utils.debugLog

class BrazeNavigator : IAppboyNavigator {
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        newsfeedAction.execute(context)
    }

    override fun gotoUri(context: Context, uriAction: UriAction) {
        val url: String = uriAction.uri.toString()
        // With the web view off, the action opens through the view-intent methods that
        // CustomUriAction overrides.
        uriAction.setUseWebView(false)
        debugLog("Excecuting URL intent")
        CustomUriAction(uriAction).execute(context)
    }

    /**
     * The SDK gets the same flags for every purpose: start in a new task, clearing and reusing an
     * existing top instance.
     */
    override fun getIntentFlags(intentFlagPurpose: IAppboyNavigator.IntentFlagPurpose?): Int =
        (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /**
     * Copies the given action and replaces only how its URI is opened.
     */
    class CustomUriAction(uriAction: UriAction) : UriAction(uriAction) {
        override fun openUriWithActionView(context: Context, uri: Uri, extras: Bundle) {
            debugLog("Opening deeplink from in-app message view")
            // deepLinkDetail is read inside the callback, once the check has run, so a non-null
            // value means the URI matched a deep link that the launcher activity will handle.
            DeeplinkManager.checkForDeepLink(uri) {
                if (DeeplinkManager.deepLinkDetail != null) {
                    BrazeManager.startLauncherActivity(context)
                } else {
                    openUrlInOtherApp(context, uri, extras)
                }
            }
        }

        // Same routing as the in-app path, used when the action comes from a push notification.
        override fun openUriWithActionViewFromPush(context: Context, uri: Uri, extras: Bundle) {
            debugLog("Opening deeplink from push view")
            DeeplinkManager.checkForDeepLink(uri) {
                if (DeeplinkManager.deepLinkDetail != null) {
                    BrazeManager.startLauncherActivity(context)
                } else {
                    openUrlInOtherApp(context, uri, extras)
                }
            }
        }

        private fun openUrlInOtherApp(context: Context, uri: Uri, extras: Bundle) {
            val newIntent = getActionViewIntent(context, uri, extras).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // resolveActivity returns null when no installed app handles the intent; starting it
            // anyway would throw ActivityNotFoundException, so the link is only logged.
            val resolveInfo = newIntent.resolveActivity(context.packageManager)
            if (resolveInfo != null) {
                debugLog("found appropriate activity to open for deep link $uri.")
                context.startActivity(newIntent);
            } else {
                debugLog("Could not find appropriate activity to open for deep link $uri.")
            }
        }
    }
}
