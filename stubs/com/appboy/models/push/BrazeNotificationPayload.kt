// Stand-in for the Braze push payload: the push's extras ("t" title, "a" text, "uri" deep link).
package com.appboy.models.push

import android.content.Context
import android.os.Bundle

class BrazeNotificationPayload(val context: Context, val notificationExtras: Bundle)
