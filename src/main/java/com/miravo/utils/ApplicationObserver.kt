/*
 * Tracks whether the app is in the foreground through lifecycle ON_START and ON_STOP callbacks,
 * and records when it last came forward. The flags change only once an instance is added as an
 * observer to a Lifecycle.
 */
package com.miravo.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.Calendar

class ApplicationObserver : LifecycleObserver {

    var isInForeground = false
    var lastForegroundTimestemp = Calendar.getInstance().timeInMillis

    /**
     * For example, with ON_START at 10 000 ms, a check at 14 500 ms gives 4 500 > 4 000, so true.
     * Before the first ON_START this is false even though the timestamp starts at construction
     * time.
     */
    fun AppInForegroundForAtLeast(timeinMili: Long = 4000): Boolean {
        return isInForeground && Calendar.getInstance().timeInMillis - lastForegroundTimestemp > timeinMili
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        debugLog("App is in foreground")
        isInForeground = true
        lastForegroundTimestemp = Calendar.getInstance().timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        debugLog("App is in background")
        isInForeground = false
    }


}
