/*
 * Converts the arguments for a preroutine screen to and from a Bundle. toBundle stores routineMode
 * as Parcelable or Serializable, depending on which interface RABleModeDetail implements, and
 * stores navigationFlow under "navigation_flow". fromBundle reverses this and validates the
 * values. routineMode is required and must be non-null, while navigationFlow falls back to
 * "NAVIGATION_FLOW_NORMAL". Note that the property name and its bundle key differ.
 */
package com.miravo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.miravo.datarepo.consts.recoveryair.RABleModeDetail

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class RaPreroutineFlowArgs(
    val routineMode: RABleModeDetail,
    val navigationFlow: String = "NAVIGATION_FLOW_NORMAL"
) : NavArgs {
    fun toBundle() = Bundle().apply {
        // The check runs on the class, not the value, so every instance takes the same branch. If
        // neither interface applies, the exception is thrown before navigation_flow is written.
        if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
            putParcelable("routineMode", this@RaPreroutineFlowArgs.routineMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
            putSerializable("routineMode", this@RaPreroutineFlowArgs.routineMode as Serializable)
        } else {
            throw UnsupportedOperationException(RABleModeDetail::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        putString("navigation_flow", this@RaPreroutineFlowArgs.navigationFlow)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaPreroutineFlowArgs {
            // The class loader lets the bundle unpack the custom routineMode object.
            bundle.classLoader = RaPreroutineFlowArgs::class.java.classLoader
            val __routineMode : RABleModeDetail?
            if (bundle.containsKey("routineMode")) {
                if (Parcelable::class.java.isAssignableFrom(RABleModeDetail::class.java) ||
                    Serializable::class.java.isAssignableFrom(RABleModeDetail::class.java)) {
                    // Both storage forms are read back through the untyped get and then cast. A
                    // value of another type under this key fails with ClassCastException.
                    __routineMode = bundle.get("routineMode") as RABleModeDetail?
                } else {
                    throw UnsupportedOperationException(RABleModeDetail::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__routineMode == null) {
                    throw IllegalArgumentException("Argument \"routineMode\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // Unlike navigation_flow, a missing routineMode has no default and is an error.
                throw IllegalArgumentException("Required argument \"routineMode\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __navigationFlow :String
            if (bundle.containsKey("navigation_flow")) {
                // A key that is present but null throws, while an absent key uses the default. For
                // example, a bundle holding only routineMode yields navigationFlow
                // "NAVIGATION_FLOW_NORMAL".
                __navigationFlow = bundle.getString("navigation_flow") ?: throw IllegalArgumentException(
                    "Argument \"navigation_flow\" is marked as non-null " +
                            "but was passed a null value.")
            } else {
                __navigationFlow = "NAVIGATION_FLOW_NORMAL"
            }
            return RaPreroutineFlowArgs(__routineMode, __navigationFlow)
        }
    }
}
