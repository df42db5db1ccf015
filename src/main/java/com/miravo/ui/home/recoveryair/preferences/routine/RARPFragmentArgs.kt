/*
 * Carries a routine mode and a navigation flow string to the routine preferences screen through a
 * Bundle. The flow is stored under navigation_flow and defaults to NAVIGATION_FLOW_NORMAL.
 */
package com.miravo.ui.home.recoveryair.preferences.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import java.io.Serializable

data class RARPFragmentArgs(
  val routineMode: RABleModeDetail,
  val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Checked at run time: the mode goes in as Parcelable if its class implements that interface,
    // else as Serializable, and a class with neither fails the cast.
    if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
      result.putParcelable("routineMode", this.routineMode as Parcelable)
    } else {
      result.putSerializable("routineMode", this.routineMode as Serializable)
    }
    result.putString("navigation_flow", this.navigationFlow)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RARPFragmentArgs {
      bundle.classLoader = RARPFragmentArgs::class.java.classLoader
      // A missing key and a null value throw separate IllegalArgumentExceptions, so the message
      // tells which case occurred.
      if (!bundle.containsKey("routineMode")) {
        throw IllegalArgumentException("Required argument \"routineMode\" is missing and does not have an android:defaultValue")
      }
      val __routineMode = bundle.get("routineMode") as RABleModeDetail?
          ?: throw IllegalArgumentException("Argument \"routineMode\" is marked as non-null but was passed a null value.")
      // An absent key gives the default, e.g. a bundle holding only routineMode yields
      // NAVIGATION_FLOW_NORMAL; a key present with null throws.
      val __navigationFlow = if (bundle.containsKey("navigation_flow")) {
        bundle.getString("navigation_flow")
            ?: throw IllegalArgumentException("Argument \"navigation_flow\" is marked as non-null but was passed a null value.")
      } else {
        "NAVIGATION_FLOW_NORMAL"
      }
      return RARPFragmentArgs(__routineMode, __navigationFlow)
    }
  }
}
