/*
 * Prepares process-wide services when the application starts. onCreate stores the instance, builds
 * the base Retrofit client, starts the third-party SDKs (only after consent on China builds), and
 * then initialises locale and BLE support. It also sends RxJava errors to CrashReporter and
 * registers the lifecycle observer. The companion exposes the stored instance, a coroutine
 * exception handler that also reports to CrashReporter, and a foreground check backed by that same
 * observer.
 */
package com.miravo

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.amplifyframework.AmplifyException
import com.ixreno.BaseBleManager
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.AnalyticsLogger
import com.miravo.manager.CrashReporter
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.braze.BrazeManager
import com.miravo.manager.localisation.LocaleManager
import com.miravo.utils.ApplicationObserver
import com.google.firebase.FirebaseApp

import io.reactivex.plugins.RxJavaPlugins

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class App : Application() {

    companion object {
        var instance: App? = null
            private set

        /**
         * Throws NullPointerException if called before onCreate has assigned instance.
         */
        fun applicationContext(): Context = instance!!.applicationContext

        val isAppRunning: Boolean get() = LocaleManager.isWebviewWorkaroundComplete

        private val appLifecycleObserver = ApplicationObserver()

        /**
         * Coroutines whose context includes this handler have uncaught exceptions passed to
         * CrashReporter; the handler does not rethrow them.
         */
        val coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
            CoroutineExceptionHandler.Key
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                CrashReporter.notify(exception)
            }
        }

        /**
         * Only meaningful after onCreate has added the observer to the process lifecycle; it uses
         * a 3000 ms threshold.
         */
        fun isAppInForeground(): Boolean =
            appLifecycleObserver.AppInForegroundForAtLeast(3000L)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that applicationContext() works for everything that runs after this
        // point.
        instance = this

        RetrofitManager.initBaseRetrofit()

        // China builds start third-party SDKs only after the privacy consent was given
        if (AppConstant.IS_CHINA_BUILD) {
            if (PrefManager.preferences.getBoolean("cn_privacy_conf", false)) {
                init3rdPartySDKs()
            }
        } else {
            init3rdPartySDKs()
        }

        LocaleManager.init(this)
        BaseBleManager.init(applicationContext)

        // Errors that RxJava cannot deliver elsewhere come here and are only reported.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            CrashReporter.notify(e)
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    @Throws(AmplifyException::class)
    fun init3rdPartySDKs() {
        CrashReporter.init(this)
        AuthManager.init(applicationContext)
        AnalyticsLogger.init(applicationContext)
        FirebaseApp.initializeApp(applicationContext)
        BrazeManager.init(this)
    }
}
