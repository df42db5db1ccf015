/*
 * Exposes one navigation action that takes no arguments, to the add-find-device destination,
 * through a companion factory on a class that cannot be instantiated.
 */
package com.miravo.ui.home.devicemanagement.adddevice.retrypair

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.miravo.R

class AddRetryPairFragmentDirections private constructor() {
    companion object {
        fun actionToAddFindDeviceFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_addFindDeviceFragment)
    }
}
