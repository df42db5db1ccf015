/*
 * Supplies a fragment's arguments as a function, throwing IllegalStateException when the fragment
 * has none.
 */
package com.miravo.ui.home.routineplayer

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsLambda(
    val fragment: Fragment
) : (() -> Bundle) {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        return result ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
