// Stand-in for Lingver: keeps the chosen locale in preferences and applies it to the app and every activity.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val prefs: SharedPreferences) {
    val locale: Locale
        get() = Locale.forLanguageTag(prefs.getString(KEY, null) ?: Locale.getDefault().toLanguageTag())

    fun setLocale(context: Context, locale: Locale) {
        prefs.edit().putString(KEY, locale.toLanguageTag()).apply()
        applyLocale(context, locale)
        applyLocale(context.applicationContext, locale)
    }

    private fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        private const val KEY = "language_key"
        private var instance: Lingver? = null

        @JvmStatic
        fun getInstance(): Lingver = instance ?: throw IllegalStateException("Lingver should be initialized first")

        @JvmStatic
        fun init(application: Application, defaultLocale: Locale): Lingver {
            val prefs = application.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)
            if (!prefs.contains(KEY)) prefs.edit().putString(KEY, defaultLocale.toLanguageTag()).apply()
            val lingver = Lingver(prefs)
            instance = lingver
            lingver.applyLocale(application, lingver.locale)
            // Only activity creation re-applies the locale here. Lingver also registers component
            // callbacks that re-apply it after a configuration change, which this stub does not.
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                    lingver.applyLocale(activity, lingver.locale)
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            })
            return lingver
        }
    }
}
