// Stand-in for Sentry's Android initialiser: keeps the options the app configures.
package io.sentry.android.core

import android.content.Context

class SentryAndroidOptions {
    var dsn: String? = null
    var environment: String? = null
    var release: String? = null
    var tracesSampleRate: Double? = null
}

object SentryAndroid {
    var options: SentryAndroidOptions? = null
        private set

    @JvmStatic
    fun init(context: Context, configuration: (SentryAndroidOptions) -> Unit) {
        options = SentryAndroidOptions().also(configuration)
    }
}
