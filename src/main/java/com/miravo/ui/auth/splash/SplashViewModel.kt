/*
 * Tells the splash screen whether a user session exists.
 */
package com.miravo.ui.auth.splash

import androidx.lifecycle.ViewModel
import com.miravo.manager.auth.AuthManager

class SplashViewModel : ViewModel() {
    fun isUserLoggedIn(): Boolean = AuthManager.isUserLoggedIn()
}
