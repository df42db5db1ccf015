/*
 * Builds the navigation action from the saved screen to the pre-routine screen. The companion
 * factory is the only way to create it, because the constructor is private. The action supplies
 * its action ID and packs preRoutineFrom, which defaults to 0, and the LibraryCard into a Bundle.
 */
package com.miravo.ui.home.saved

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.miravo.R
import com.miravo.datarepo.api.contentful.model.LibraryCard

import java.io.Serializable

class SavedFragmentDirections private constructor() {
  private data class ActionSavedFragmentToPreRoutineFragment(
    val preRoutineFrom: Int = 0,
    val libraryCard: LibraryCard
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_savedFragment_to_preRoutineFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("preRoutineFrom", this.preRoutineFrom)
      // The card is stored as Parcelable if its class implements Parcelable, otherwise as
      // Serializable. If it implements neither, building the arguments throws.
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
    fun actionSavedFragmentToPreRoutineFragment(preRoutineFrom: Int = 0, libraryCard: LibraryCard):
        NavDirections = ActionSavedFragmentToPreRoutineFragment(preRoutineFrom, libraryCard)
  }
}
