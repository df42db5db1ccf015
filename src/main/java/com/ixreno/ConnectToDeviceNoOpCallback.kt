/*
 * A callback that ignores the uid it gets, for callers needing none.
 */
package com.ixreno

@Suppress("ClassName")
internal object ConnectToDeviceNoOpCallback : (String) -> Unit {
    override fun invoke(uid: String) {}
}
