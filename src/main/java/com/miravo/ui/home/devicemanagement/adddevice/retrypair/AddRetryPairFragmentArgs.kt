/*
 * Typed holder for the retry screen's one required navigation argument, converting it to and from
 * a Bundle under the key "deviceModelId".
 */
package com.miravo.ui.home.devicemanagement.adddevice.retrypair

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddRetryPairFragmentArgs(
  val deviceModelId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceModelId", this.deviceModelId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddRetryPairFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = AddRetryPairFragmentArgs::class.java.classLoader
      // A missing key and a key mapped to null both throw IllegalArgumentException, so any
      // instance built here has a non-null id.
      val __deviceModelId : String?
      if (bundle.containsKey("deviceModelId")) {
        __deviceModelId = bundle.getString("deviceModelId")
        if (__deviceModelId == null) {
          throw IllegalArgumentException("Argument \"deviceModelId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceModelId\" is missing and does not have an android:defaultValue")
      }
      return AddRetryPairFragmentArgs(__deviceModelId)
    }
  }
}
