/*
 * Carries one required deviceModelId string for a navigation destination. toBundle writes it under
 * the "deviceModelId" key, and fromBundle reads it back from that same key.
 */
package com.miravo.ui.onboarding.retrypair

import android.os.Bundle
import androidx.navigation.NavArgs

data class RetryPairFragmentArgs(
  public val deviceModelId: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceModelId", this.deviceModelId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RetryPairFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.setClassLoader(RetryPairFragmentArgs::class.java.classLoader)
      val __deviceModelId : String?
      if (bundle.containsKey("deviceModelId")) {
        __deviceModelId = bundle.getString("deviceModelId")
        if (__deviceModelId == null) {
          throw IllegalArgumentException("Argument \"deviceModelId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceModelId\" is missing and does not have an android:defaultValue")
      }
      return RetryPairFragmentArgs(__deviceModelId)
    }
  }
}
