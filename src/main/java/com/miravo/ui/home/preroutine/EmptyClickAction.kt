/*
 * A no-op () -> Unit callback that does nothing when invoked.
 */
package com.miravo.ui.home.preroutine

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {

    }
}
