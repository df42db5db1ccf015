/*
 * Sets up Sentry and forwards breadcrumbs and caught exceptions to it. init labels every event
 * with an environment derived from the build flavor and with the app version name.
 */
package com.miravo.manager

import com.miravo.App
import com.miravo.BuildConfig

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid

object CrashReporter {
    fun leaveBreadCrumb(msg: String) {
        Sentry.addBreadcrumb(msg)
    }

    fun notify(e: Throwable) {
        Sentry.captureException(e)
    }

    fun init(app: App) {
        // Flavor matching ignores case, and any flavor not listed here maps to Production.
        val buildName = when {
            BuildConfig.FLAVOR.equals("dev", ignoreCase = true) -> {
                "QA"
            }
            BuildConfig.FLAVOR.equals("rc", ignoreCase = true) -> {
                "Staging"
            }
            BuildConfig.FLAVOR.equals("chinaDev", ignoreCase = true) -> {
                "QA-China"
            }
            BuildConfig.FLAVOR.equals("chinaRc", ignoreCase = true) -> {
                "Staging-China"
            }
            BuildConfig.FLAVOR.equals("chinaProd", ignoreCase = true) -> {
                "Production-China"
            }
            else -> {
                "Production"
            }
        }
        SentryAndroid.init(app) { options ->
            options.dsn =
                "https://PUBLIC_KEY_PLACEHOLDER@o0.ingest.sentry.io/0"
            options.environment = buildName
            options.release = BuildConfig.VERSION_NAME
            // Samples about one in ten transactions for performance tracing.
            options.tracesSampleRate = 0.1
        }
    }
}
