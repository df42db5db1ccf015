/*
 * Builds the navigation actions leading out of the pair-device destination; each function wraps
 * one action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package com.miravo.ui.onboarding.pairdevice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.miravo.R

class PairDeviceFragmentDirections private constructor() {
  companion object {
    fun actionPairDeviceFragmentToFindDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pairDeviceFragment_to_findDeviceFragment)

    fun actionPairDeviceFragmentToGetStartedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pairDeviceFragment_to_getStartedFragment)
  }
}
