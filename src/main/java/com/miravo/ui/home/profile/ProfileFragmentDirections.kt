/*
 * Builds the NavDirections objects that the profile screen hands to a NavController to move to
 * other destinations. Each companion factory pairs an action id with the arguments that action
 * carries. Actions with arguments use private data classes whose getArguments packs their fields
 * into a new Bundle, under keys that match the property names. Actions without arguments use
 * ActionOnlyNavDirections. Because the constructor is private, callers can only get these objects
 * through the companion functions.
 */
package com.miravo.ui.home.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R

class ProfileFragmentDirections private constructor() {
  /**
   * Being a data class, two directions built from the same values compare equal. The defaults
   * match the companion factory, so any argument left out becomes false, "privacy-policy" or an
   * empty webUrl.
   */
  private data class ActionProfileFragmentToPrivacyPolicyFragment(
    val isFromProfile: Boolean = false,
    val screenType: String = "privacy-policy",
    val webUrl: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_privacyPolicyFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
        // A new Bundle is built on every call, so changing the returned Bundle does not change
        // this object. The keys must match the argument names the destination reads.
        val result = Bundle()
        result.putBoolean("isFromProfile", this.isFromProfile)
        result.putString("screenType", this.screenType)
        result.putString("webUrl", this.webUrl)
        return result
      }
  }

  /**
   * Carries a single flag. With the default, the destination receives isFromSetting=false in its
   * Bundle.
   */
  private data class ActionProfileFragmentToPersonalizationSyncFragment(
    val isFromSetting: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_profileFragment_to_personalizationSyncFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromSetting", this.isFromSetting)
        return result
      }
  }

  /**
   * selectedDeviceId has no default, so callers must always supply it. navigationFlow falls back
   * to 0.
   */
  private data class ActionToAttachmentFragment(
    public val selectedDeviceId: String,
    public val navigationFlow: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_attachmentFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        // navigationFlow is stored as an Int, so the destination must read it with the same key
        // and type.
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  /**
   * Has the same argument shape as the attachment action but a different action id, so the two
   * differ only in where navigation leads.
   */
  private data class ActionToGarmentFragment(
    public val selectedDeviceId: String,
    public val navigationFlow: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_garmentFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDeviceId", this.selectedDeviceId)
        result.putInt("navigationFlow", this.navigationFlow)
        return result
      }
  }

  public companion object {
    /**
     * Example: calling with no arguments yields a Bundle holding isFromProfile=false,
     * screenType="privacy-policy" and webUrl="".
     */
    public fun actionProfileFragmentToPrivacyPolicyFragment(
      isFromProfile: Boolean = false,
      screenType: String = "privacy-policy",
      webUrl: String = ""
    ): NavDirections = ActionProfileFragmentToPrivacyPolicyFragment(isFromProfile, screenType,
        webUrl)

    public fun actionProfileFragmentToPersonalizationSyncFragment(isFromSetting: Boolean = false):
        NavDirections = ActionProfileFragmentToPersonalizationSyncFragment(isFromSetting)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, so the destination receives
     * nothing from this call.
     */
    public fun actionToCountryFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_countryFragment)

    public fun actionProfileFragmentToLanguageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_languageFragment)

    public fun actionProfileFragmentToNotificationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationFragment)

    public fun actionProfileFragmentToPreferenceListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_preferenceListFragment)

    public fun actionProfileFragmentToTherabodyNetworkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_therabodyNetworkFragment)

    public fun actionProfileFragmentToEditProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_editProfileFragment)

    /**
     * Example: actionToAttachmentFragment("abc") yields a Bundle with selectedDeviceId="abc" and
     * navigationFlow=0.
     */
    public fun actionToAttachmentFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToAttachmentFragment(selectedDeviceId, navigationFlow)

    public fun actionToGarmentFragment(selectedDeviceId: String, navigationFlow: Int = 0):
        NavDirections = ActionToGarmentFragment(selectedDeviceId, navigationFlow)

    public fun actionProfileFragmentToMyStatsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_myStatsFragment)

    public fun actionProfileFragmentToDeviceUsageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_deviceUsageFragment)
  }
}
