/*
 * Holds the navigation arguments for PreRoutineFragment and converts them to and from a Bundle
 * under the keys "preRoutineFrom" and "libraryCard". toBundle and fromBundle must agree on those
 * keys. preRoutineFrom is optional and defaults to 0, while libraryCard is required.
 */
package com.miravo.ui.home.preroutine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravo.datarepo.api.contentful.model.LibraryCard
import java.io.Serializable

data class PreRoutineFragmentArgs(
    val preRoutineFrom: Int = 0,
    val libraryCard: LibraryCard
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("preRoutineFrom", this.preRoutineFrom)
        // The check is on the declared class, so every instance takes the same branch, and
        // Parcelable wins if LibraryCard implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(LibraryCard::class.java)) {
            result.putParcelable("libraryCard", this.libraryCard as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
            result.putSerializable("libraryCard", this.libraryCard as Serializable)
        } else {
            throw UnsupportedOperationException(LibraryCard::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreRoutineFragmentArgs {
            // Gives the bundle this class's loader so that a parcelled card can be read back.
            bundle.classLoader = PreRoutineFragmentArgs::class.java.classLoader
            val __preRoutineFrom : Int
            // A missing key falls back to 0, matching the constructor default.
            if (bundle.containsKey("preRoutineFrom")) {
                __preRoutineFrom = bundle.getInt("preRoutineFrom")
            } else {
                __preRoutineFrom = 0
            }
            if (!bundle.containsKey("libraryCard")) {
                throw IllegalArgumentException("Required argument \"libraryCard\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(LibraryCard::class.java) &&
                    !Serializable::class.java.isAssignableFrom(LibraryCard::class.java)) {
                throw UnsupportedOperationException(LibraryCard::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // bundle.get reads the card whether it was stored as Parcelable or as Serializable; a
            // key that is present but holds null is rejected below.
            val libraryCard = bundle.get("libraryCard") as (LibraryCard)?
            if (libraryCard == null) {
                throw IllegalArgumentException("Argument \"libraryCard\" is marked as non-null but was passed a null value.")
            }
            return PreRoutineFragmentArgs(__preRoutineFrom, libraryCard)
        }
    }
}
