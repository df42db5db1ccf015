/*
 * Navigation arguments for the pre-routine screen: a required routine mode and a navigation flow
 * string that defaults to "NAVIGATION_FLOW_NORMAL". toBundle writes both into a Bundle, and
 * fromBundle reads them back and checks them, so a round trip gives an equal data class.
 */
package com.miravo.ui.home.recoveryair.preroutine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import java.io.Serializable

data class RAPreRoutineFragmentArgs(
  val routineMode: RABleModeDetail,
  val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
) : NavArgs {
  /**
   * Silences the warning on the casts below, which are chosen by runtime type checks.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Reflection decides the storage type: Parcelable is tried before Serializable, and if neither
    // applies the call throws.
    if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
      result.putParcelable("routineMode", this.routineMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
      result.putSerializable("routineMode", this.routineMode as Serializable)
    } else {
      throw UnsupportedOperationException(RABleModeDetail::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The property navigationFlow is stored under the key "navigation_flow", not its own name.
    result.putString("navigation_flow", this.navigationFlow)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RAPreRoutineFragmentArgs {
      // The class loader is set before reading, so stored objects of app classes can be resolved.
      bundle.classLoader = RAPreRoutineFragmentArgs::class.java.classLoader
      val __routineMode : RABleModeDetail?
      if (bundle.containsKey("routineMode")) {
        if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java) ||
            Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
          // A key that is present with a null value reaches the null check below and throws.
          __routineMode = bundle.get("routineMode") as RABleModeDetail?
        } else {
          throw UnsupportedOperationException(RABleModeDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__routineMode == null) {
          throw IllegalArgumentException("Argument \"routineMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        // routineMode has no default, so a Bundle without it is rejected.
        throw IllegalArgumentException("Required argument \"routineMode\" is missing and does not have an android:defaultValue")
      }
      val __navigationFlow : String?
      if (bundle.containsKey("navigation_flow")) {
        __navigationFlow = bundle.getString("navigation_flow")
        if (__navigationFlow == null) {
          throw IllegalArgumentException("Argument \"navigation_flow\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key falls back to the same default as the constructor. A key present with a
        // null value throws instead.
        __navigationFlow = "NAVIGATION_FLOW_NORMAL"
      }
      return RAPreRoutineFragmentArgs(__routineMode, __navigationFlow)
    }
  }
}
