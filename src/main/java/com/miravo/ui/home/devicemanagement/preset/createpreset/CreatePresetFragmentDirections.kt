/*
 * Navigation action from the create-preset screen with no arguments; the private constructor
 * leaves only the companion factory.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class CreatePresetFragmentDirections private constructor() {
  companion object {
    fun actionToPresetInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_presetInfoFragment)
  }
}
