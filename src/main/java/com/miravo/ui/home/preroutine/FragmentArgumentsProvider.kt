/*
 * Returns a fragment's arguments Bundle on each invoke, and throws IllegalStateException if the
 * fragment has none.
 */
package com.miravo.ui.home.preroutine

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
