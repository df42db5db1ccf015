/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.miravo.ui.auth.welcome

import androidx.lifecycle.ViewModel

class WelcomeViewModel: ViewModel()
