/*
 * Back-press callback that sends system back presses through the screen's own back button. Both
 * paths then run the same click handler.
 */
package com.miravo.ui.home.recoveryair.preroutine

import androidx.activity.OnBackPressedCallback

class OnBackPressHandler(private val fragment: RAPreRoutineFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.binding.ivBack.performClick()
    }
}
