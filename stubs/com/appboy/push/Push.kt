// Stand-in for Braze (Appboy) push helpers: builds the notification and routes an opened push to the navigator.
package com.appboy.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appboy.Appboy
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.actions.UriAction

class AppboyNotificationFactory private constructor() {
    fun createNotification(payload: BrazeNotificationPayload): Notification {
        val context = payload.context
        val extras = payload.notificationExtras
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        val iconName = Appboy.config?.values?.get("smallIcon") as? String ?: ""
        val icon = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        val opened = Intent("${context.packageName}.intent.APPBOY_NOTIFICATION_OPENED")
            .setPackage(context.packageName).putExtras(extras)
        // Only the title, text, small icon and open broadcast are set. Braze's factory also
        // applies the configured accent color and the payload's big text, images and action
        // buttons.
        return Notification.Builder(context, CHANNEL)
            .setContentTitle(extras.getString("t"))
            .setContentText(extras.getString("a"))
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.sym_def_app_icon)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getBroadcast(context, 0, opened, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
    }

    companion object {
        private const val CHANNEL = "com_appboy_default_notification_channel"
        private val instance = AppboyNotificationFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}

object AppboyNotificationUtils {
    @JvmStatic
    fun routeUserWithNotificationOpenedIntent(context: Context, intent: Intent) {
        val uri = intent.getStringExtra("uri") ?: return
        AppboyNavigator.getAppboyNavigator().gotoUri(context, UriAction(Uri.parse(uri), intent.extras, true))
    }
}
