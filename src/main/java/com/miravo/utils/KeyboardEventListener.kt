package com.miravo.utils

import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Calls back with true when the soft keyboard opens and false when it closes, for as long as the
 * activity lives.
 */
class KeyboardEventListener(
    private val activity: AppCompatActivity,
    private val callback: (isOpen: Boolean) -> Unit
) {
    private var lastState: Boolean = activity.isKeyboardOpen

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val isOpen = activity.isKeyboardOpen
        if (isOpen != lastState) {
            lastState = isOpen
            callback(isOpen)
        }
    }

    init {
        activity.rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity.rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        })
    }
}
