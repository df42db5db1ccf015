/*
 * Builds the navigation action from the search screen to the pre-routine screen. The companion
 * factory wraps the origin code and the chosen card in a NavDirections object. getArguments packs
 * them into a Bundle under the keys "preRoutineFrom" and "libraryCard", using that action's ID.
 */
package com.miravo.ui.home.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravo.R
import com.miravo.datarepo.api.contentful.model.LibraryCard
import java.io.Serializable

class SearchFragmentDirections private constructor() {
  private data class ActionSearchFragmentToPreRoutineFragment(
    public val preRoutineFrom: Int = 0,
    public val libraryCard: LibraryCard
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_searchFragment_to_preRoutineFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("preRoutineFrom", this.preRoutineFrom)
        // Parcelable is checked first, so a card class that implements both interfaces is stored
        // as a Parcelable. A class that implements neither throws only when the arguments are
        // built.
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

  public companion object {
    public fun actionSearchFragmentToPreRoutineFragment(preRoutineFrom: Int = 0,
        libraryCard: LibraryCard): NavDirections =
        ActionSearchFragmentToPreRoutineFragment(preRoutineFrom, libraryCard)
  }
}
