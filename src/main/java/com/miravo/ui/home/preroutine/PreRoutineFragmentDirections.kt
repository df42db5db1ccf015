/*
 * Builds the navigation actions that leave PreRoutineFragment. The routine-player action packs its
 * three values into a Bundle under fixed keys, which the destination must read under the same
 * names; the preference-list action carries no arguments. The private constructor blocks
 * instances, so callers use the companion factories.
 */
package com.miravo.ui.home.preroutine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.db.table.DeviceDetails
import java.io.Serializable

class PreRoutineFragmentDirections private constructor() {
    /**
     * Kept private so that callers go through actionToRoutinePlayer and see only the NavDirections
     * interface.
     */
    private data class ActionToRoutinePlayer(
        val isInBleMode: Boolean = false,
        val defaultDevice: DeviceDetails?,
        val libraryCard: LibraryCard
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_toRoutinePlayer

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isInBleMode", this.isInBleMode)
                // defaultDevice may be null and is then stored as null under its key, while
                // libraryCard is non-null; each value goes in as Parcelable if its class
                // implements that, else as Serializable, else the call throws.
                if (Parcelable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    result.putParcelable("defaultDevice", this.defaultDevice as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DeviceDetails::class.java)) {
                    result.putSerializable("defaultDevice", this.defaultDevice as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        DeviceDetails::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(LibraryCard::class.java)) {
                    result.putParcelable("libraryCard", this.libraryCard as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
                    result.putSerializable("libraryCard", this.libraryCard as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        LibraryCard::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * isInBleMode defaults to false, so callers can skip it by passing the other two arguments
         * by name.
         */
        fun actionToRoutinePlayer(
            isInBleMode: Boolean = false,
            defaultDevice: DeviceDetails?,
            libraryCard: LibraryCard
        ): NavDirections =
            ActionToRoutinePlayer(isInBleMode, defaultDevice, libraryCard)

        /**
         * Uses a bare action id because this destination takes no arguments.
         */
        fun actionToPreferenceListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_preferenceListFragment)
    }
}
