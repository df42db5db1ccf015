/*
 * Carries the fragment's three navigation arguments to and from a Bundle under fixed keys. For any
 * missing key, fromBundle falls back to the same defaults as the constructor. toBundle writes all
 * three keys, so a round trip returns equal values.
 */
package com.miravo.ui.auth.privacypolicy

import android.os.Bundle
import androidx.navigation.NavArgs

data class PrivacyPolicyFragmentArgs(
    val isFromProfile: Boolean = false,
    val screenType: String = "privacy-policy",
    val webUrl: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // These keys must match the ones fromBundle reads.
    result.putBoolean("isFromProfile", this.isFromProfile)
    result.putString("screenType", this.screenType)
    result.putString("webUrl", this.webUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivacyPolicyFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = PrivacyPolicyFragmentArgs::class.java.classLoader
      val __isFromProfile : Boolean
      if (bundle.containsKey("isFromProfile")) {
        __isFromProfile = bundle.getBoolean("isFromProfile")
      } else {
        __isFromProfile = false
      }
      val __screenType : String?
      if (bundle.containsKey("screenType")) {
        __screenType = bundle.getString("screenType")
        // A key present but holding null, e.g. from putString("screenType", null), throws instead
        // of falling back to the default.
        if (__screenType == null) {
          throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __screenType = "privacy-policy"
      }
      val __webUrl : String?
      if (bundle.containsKey("webUrl")) {
        __webUrl = bundle.getString("webUrl")
        // Same rule as screenType: an absent key gives "", and a stored null throws.
        if (__webUrl == null) {
          throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        __webUrl = ""
      }
      return PrivacyPolicyFragmentArgs(__isFromProfile, __screenType, __webUrl)
    }
  }
}
