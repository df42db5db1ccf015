/*
 * A no-op (Boolean) -> Unit callback that ignores its argument.
 */
package com.miravo.ui.home.preroutine

internal object EmptyBooleanAction : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {

    }
}
