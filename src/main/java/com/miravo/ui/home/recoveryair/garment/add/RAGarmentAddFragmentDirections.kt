/*
 * Builds the navigation request for the garment details action, packing the integer flow into a
 * Bundle under the key navigationFlow; callers get it only through the companion factory, as the
 * outer class cannot be constructed.
 */
package com.miravo.ui.home.recoveryair.garment.add

import android.os.Bundle

import androidx.navigation.NavDirections

import com.miravo.R

class RAGarmentAddFragmentDirections private constructor() {
  private data class ActionGarmentDetailsFragment(
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_garmentDetailsFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  companion object {
    fun actionGarmentDetailsFragment(navigationFlow: Int = 0): NavDirections =
        ActionGarmentDetailsFragment(navigationFlow)
  }
}
