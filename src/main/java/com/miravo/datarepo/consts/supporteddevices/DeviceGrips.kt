/*
 * Turns a grip name into a Grip record of string and drawable resource IDs for display. The name
 * must match one of four cases exactly, including case, and any other value gets the Base grip's
 * resources, so the function never fails or returns null.
 */
package com.miravo.datarepo.consts.supporteddevices

import com.miravo.R

object DeviceGrips {

    /**
     * Matching is case-sensitive, e.g. "reverse" in lowercase does not hit the Reverse case and
     * returns Base resources.
     */
    fun getGripInfo(grip: String): Grip =
        when (grip) {
            "Reverse" -> {
                Grip(
                    name = R.string.grip_reverse,
                    detail = R.string.grip_reverse_detail,
                    imageRes = R.drawable.img_grip_reverse,
                    iconRes = R.drawable.ic_grip_reverse
                )
            }

            "Inverse" -> {
                Grip(
                    name = R.string.grip_inverse,
                    detail = R.string.grip_inverse_detail,
                    imageRes = R.drawable.img_grip_inverse,
                    iconRes = R.drawable.ic_grip_reverse
                )
            }

            "Base" -> {
                Grip(
                    name = R.string.grip_base,
                    detail = R.string.grip_base_detail,
                    imageRes = R.drawable.img_grip_base,
                    iconRes = R.drawable.ic_grip_base
                )
            }

            "Standard" -> {
                Grip(
                    name = R.string.grip_standard,
                    detail = R.string.grip_standard_detail,
                    imageRes = R.drawable.img_grip_standard,
                    iconRes = R.drawable.ic_grip_standard
                )
            }

            else -> {
                // Equal to the "Base" result field for field, so the data class's equals treats an
                // unknown grip and "Base" as the same Grip.
                Grip(
                    name = R.string.grip_base,
                    detail = R.string.grip_base_detail,
                    imageRes = R.drawable.img_grip_base,
                    iconRes = R.drawable.ic_grip_base
                )
            }
        }

    /**
     * All four fields are Android resource IDs, to be resolved through resources before they are
     * shown.
     */
    data class Grip(
        val name: Int,
        val detail: Int,
        val imageRes: Int,
        val iconRes: Int
    )
}
