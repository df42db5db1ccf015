/*
 * Builds NavDirections for actions leaving this screen, each carrying only an action id and no
 * arguments. The private constructor leaves the companion functions as the only entry points.
 */
package com.miravo.ui.onboarding.retrypair

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class RetryPairFragmentDirections private constructor() {
  public companion object {
    public fun actionRetryPairFragmentToFindDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_retryPairFragment_to_findDeviceFragment)

    public fun actionRetryPairFragmentToGetStartedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_retryPairFragment_to_getStartedFragment)
  }
}
