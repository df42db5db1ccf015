/*
 * Maps a grip name to a pair of Android string resource ids, a movement label and its description,
 * using exact, case-sensitive matching.
 */
package com.miravo.datarepo.consts.supporteddevices

import com.miravo.R

object DeviceMovements {
    data class Movement(val movementType: Int, val detail: Int) // mapped to android.res.strings

    /**
     * Any unrecognized grip, including an empty string or "dynamic" in lower case, falls back to
     * the same resources as "Standard".
     */
    fun getMovementInfo(grip: String): Movement{
        return when(grip) {
            "Dynamic" -> {
                Movement(movementType = R.string.movement_dynamic,
                    detail = R.string.movement_dynamic_description)
            }
            "Standard" -> {
                Movement(movementType = R.string.movement_standard,
                    detail = R.string.movement_standard_description
                )
            }
            "Lateral" ->{
                Movement(movementType = R.string.movement_lateral,
                    detail = R.string.movement_lateral_description
                )
            }
            else ->{
                Movement(movementType = R.string.movement_standard,
                    detail = R.string.movement_standard_description
                )
            }
        }
    }
}
