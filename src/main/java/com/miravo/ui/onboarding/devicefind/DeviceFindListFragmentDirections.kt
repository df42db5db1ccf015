/*
 * Builds the NavDirections objects for the four navigation actions that leave the find-device
 * screen. Each factory returns an object that pairs an action id with a Bundle of arguments. The
 * get-start action takes no arguments, so it uses ActionOnlyNavDirections. The other three are
 * private data classes that copy their fields into the Bundle under fixed string keys, and the
 * destination screens must read the arguments under those same keys.
 */
package com.miravo.ui.onboarding.devicefind

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

/**
 * The private constructor leaves the companion's factory functions as the only way to use this
 * class.
 */
class DeviceFindListFragmentDirections private constructor() {
  companion object {
    fun actionFindDeviceFragmentToGetStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_findDeviceFragment_to_getStartFragment)

    /**
     * navigationFlow is 0 unless the caller passes a value; the find-device fragment passes 2.
     */
    fun actionFindDeviceFragmentToFtuAttachmentFragment(selectedDeviceId: String,
        navigationFlow: Int = 0): NavDirections =
        ActionFindDeviceFragmentToFtuAttachmentFragment(selectedDeviceId, navigationFlow)

    fun actionFindDeviceFragmentToFtuGarmentFragment(selectedDeviceId: String,
        navigationFlow: Int = 0): NavDirections =
        ActionFindDeviceFragmentToFtuGarmentFragment(selectedDeviceId, navigationFlow)

    fun actionFindDeviceFragmentToRetryPairingFragment(deviceModelId: String): NavDirections =
        ActionFindDeviceFragmentToRetryPairingFragment(deviceModelId)
  }

  /**
   * As a data class, two instances with the same id and flow are equal.
   */
  private data class ActionFindDeviceFragmentToFtuAttachmentFragment(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_findDeviceFragment_to_ftuAttachmentFragment

    /**
     * Builds a new Bundle on each call. The "selectedDeviceId" and "navigationFlow" keys must
     * match the argument names that the destination declares.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  private data class ActionFindDeviceFragmentToFtuGarmentFragment(
    val selectedDeviceId: String,
    val navigationFlow: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_findDeviceFragment_to_ftuGarmentFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  /**
   * This action carries only the device model id, under the key "deviceModelId".
   */
  private data class ActionFindDeviceFragmentToRetryPairingFragment(
    val deviceModelId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_findDeviceFragment_to_retryPairingFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("deviceModelId", this.deviceModelId)
        return result
      }
  }
}
