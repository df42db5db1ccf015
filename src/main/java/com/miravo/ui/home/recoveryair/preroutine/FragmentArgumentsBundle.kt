/*
 * Supplies a fragment's arguments Bundle on demand. It fails fast with IllegalStateException,
 * naming the fragment, when no arguments were set.
 */
package com.miravo.ui.home.recoveryair.preroutine

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsBundle(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
