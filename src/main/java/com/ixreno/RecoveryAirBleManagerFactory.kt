/*
 * Supplies a new manager, as returned by its init call.
 */
package com.ixreno

@Suppress("ClassName")
internal object RecoveryAirBleManagerFactory : () -> RecoveryAirBleManager {
    override fun invoke(): RecoveryAirBleManager {
        return RecoveryAirBleManager().init()
    }
}
