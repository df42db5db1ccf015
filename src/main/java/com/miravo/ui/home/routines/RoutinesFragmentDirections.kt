/*
 * Builds the navigation actions that leave the routines screen. A private NavDirections data class
 * holds the pre-routine destination's arguments, and companion factory methods return only the
 * NavDirections interface to callers. When getArguments is called, it puts preRoutineFrom in the
 * Bundle as an Int and the library card as Parcelable or Serializable, chosen by a runtime check
 * on the card's class.
 */
package com.miravo.ui.home.routines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.contentful.model.LibraryCard
import java.io.Serializable

class RoutinesFragmentDirections private constructor() {
  private data class ActionRoutineFragmentToPreRoutineFragment(
    val preRoutineFrom: Int = 0,
    val libraryCard: LibraryCard
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_routineFragment_to_preRoutineFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("preRoutineFrom", this.preRoutineFrom)
      // Parcelable is checked first, so a card class that implements both interfaces is stored as
      // Parcelable. If it implements neither, building the Bundle throws.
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
  }

  companion object {
    /**
     * The card comes first here, but the constructor takes preRoutineFrom first. Omitting
     * preRoutineFrom gives 0.
     */
    fun actionRoutineFragmentToPreRoutineFragment(libraryCard: LibraryCard, preRoutineFrom: Int = 0):
        NavDirections = ActionRoutineFragmentToPreRoutineFragment(preRoutineFrom, libraryCard)

    fun actionRoutineFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineFragment_to_searchFragment)
  }
}
