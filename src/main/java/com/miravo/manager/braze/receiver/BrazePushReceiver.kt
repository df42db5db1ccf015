/*
 * Handles Braze push broadcasts. Only the action built from the app's package name plus
 * ".intent.APPBOY_NOTIFICATION_OPENED" goes to BrazeManager.openNotification; every other action
 * is logged and ignored.
 */
package com.miravo.manager.braze.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.miravo.manager.braze.BrazeManager
import com.miravo.utils.debugLog

class BrazePushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val expectedAction = "${context.packageName}.intent.APPBOY_NOTIFICATION_OPENED"
        val action = intent.action
        if (action == expectedAction) {
            debugLog(String.format("Braze Opening push intent", action))
            BrazeManager.openNotification(context, intent)
        } else {
            debugLog(
                String.format(
                    "Braze Ignoring intent with unsupported action %s",
                    action
                )
            )
        }

    }

}
