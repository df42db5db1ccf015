/*
 * Mutable row data for a cycle preference: string resource ids, cycle type, an enabled flag and
 * seconds. Its per-isolation-zone child rows have the same shape.
 */
package com.miravo.ui.home.recoveryair.preferences.cycle.model

import androidx.annotation.StringRes
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea

class RARPCycleListModel {
    @StringRes var title: Int = 0
    @StringRes var subTitle: Int = 0
    var cycle: CycleTypes = CycleTypes.SEQUENTIAL
    var isEnabled: Boolean = false
    var seconds: Int = 0
    /**
     * The list reference is fixed, but children are added and removed in place.
     */
    val childPreference = ArrayList<ChildPreference>()

    class ChildPreference {
        @StringRes var title: Int = 0
        @StringRes var subTitle: Int = 0
        var isolationZone: ISOZoneArea = ISOZoneArea.DISTAL
        var isEnabled: Boolean = false
        var seconds: Int = 0
    }
}
