/*
 * Assembles the content of the recovery-air help tooltips as lists of RABaseTooltipModel. Each
 * entry has a title and body string resource, and most also have a gif address or a drawable in
 * img. Every function builds a new list on each call, in a fixed order. Nested entries go into a
 * model's childModel list. getCycleDetailsList is the only function that takes a parameter.
 */
package com.miravo.datarepo.consts.recoveryair

import com.miravo.R
import com.miravo.ui.home.recoveryair.tooltip.model.RABaseTooltipModel

object SupportedToolTipDetails {

    /**
     * isCurrentGenPro changes only the Isolation entry. When true, Isolation gets five children
     * (full distal, distal, mid, proximal, full proximal); when false, it gets three (distal, mid,
     * proximal). The list always has four top-level items, in the order Sequential, Isolation,
     * Wave, Flow.
     */
    fun getCycleDetailsList(isCurrentGenPro: Boolean): List<RABaseTooltipModel> {
        val list = arrayListOf<RABaseTooltipModel>()

        //Sequential
        val sequentModel = RABaseTooltipModel()
        sequentModel.title = R.string.ra_rp_cycle_sequential_title
        sequentModel.gif = "https://assets.example/public/v2/videos/app/cycle_sequential.gif"
        sequentModel.body = R.string.ra_rp_cycle_sequential_tooltip_body
        list.add(sequentModel)

        //Isolation
        val isolationModel = RABaseTooltipModel()
        // The Isolation entry sets no gif of its own. Its animations sit on the child entries
        // added below.
        isolationModel.title = R.string.ra_rp_cycle_isolation_title
        isolationModel.body = R.string.ra_rp_cycle_isolation_tooltip_body
        var childModel = RABaseTooltipModel.ChildModel()
        if (isCurrentGenPro) {
            childModel = RABaseTooltipModel.ChildModel()
            childModel.title = R.string.ra_rp_cycle_isolation_full_distal_title
            childModel.gif = "https://assets.example/public/v2/videos/app/cycle_full_distal.gif"
            childModel.body = R.string.ra_rp_cycle_isolation_tooltip_full_distal_body
            isolationModel.childModel.add(childModel)
        }

        // Each child is a new ChildModel, assigned before its fields are set. If the previous
        // instance were reused, this would change an object already in the list, and several
        // entries would show the same values.
        childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_rp_cycle_isolation_distal_title
        childModel.gif = "https://assets.example/public/v2/videos/app/cycle_distal.gif"
        childModel.body = R.string.ra_rp_cycle_isolation_tooltip_distal_body
        isolationModel.childModel.add(childModel)

        childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_rp_cycle_isolation_mid_title
        childModel.gif = "https://assets.example/public/v2/videos/app/cycle_mid.gif"
        childModel.body = R.string.ra_rp_cycle_isolation_tooltip_mid_body
        isolationModel.childModel.add(childModel)

        childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_rp_cycle_isolation_proximal_title
        childModel.gif = "https://assets.example/public/v2/videos/app/cycle_proximal.gif"
        childModel.body = R.string.ra_rp_cycle_isolation_tooltip_proximal_body
        isolationModel.childModel.add(childModel)

        // Adding this child last keeps full proximal at the far end, opposite full distal. So with
        // the flag on, the children run from full distal to full proximal.
        if (isCurrentGenPro) {
            childModel = RABaseTooltipModel.ChildModel()
            childModel.title = R.string.ra_rp_cycle_isolation_full_proximal_title
            childModel.gif = "https://assets.example/public/v2/videos/app/cycle_full_proximal.gif"
            childModel.body = R.string.ra_rp_cycle_isolation_tooltip_full_proximal_body
            isolationModel.childModel.add(childModel)
        }
        list.add(isolationModel)

        //Wave
        val waveModel = RABaseTooltipModel()
        waveModel.title = R.string.ra_rp_cycle_wave_title
        waveModel.gif = "https://assets.example/public/v2/videos/app/cycle_wave.gif"
        waveModel.body = R.string.ra_rp_cycle_wave_tooltip_body
        list.add(waveModel)

        //Flow
        val flowModel = RABaseTooltipModel()
        flowModel.title = R.string.ra_rp_cycle_flow_title
        flowModel.gif = "https://assets.example/public/v2/videos/app/cycle_flow.gif"
        flowModel.body = R.string.ra_rp_cycle_flow_tooltip_body
        list.add(flowModel)

        return list
    }

    /**
     * Returns two entries, Hold Time then Release Time, each with a gif. The hold time title
     * resource is the same one used by the Hold Time entry in getAdjustmentList.
     */
    fun getPreferencesDetailsList(): List<RABaseTooltipModel> {
        val list = arrayListOf<RABaseTooltipModel>()

        //Hold Time
        val holdTimeModel = RABaseTooltipModel()
        holdTimeModel.gif = "https://assets.example/public/v2/videos/app/preference_hold_time.gif"
        holdTimeModel.title = R.string.ra_routine_preferences_hold_time_title
        holdTimeModel.body = R.string.ra_rp_details_hold_time_body
        list.add(holdTimeModel)

        //Release Time
        val releaseTimeModel = RABaseTooltipModel()
        releaseTimeModel.title = R.string.ra_routine_preferences_release_time_title
        releaseTimeModel.body = R.string.ra_rp_details_relese_time_body
        releaseTimeModel.gif = "https://assets.example/public/v2/videos/app/preference_release_time.gif"
        list.add(releaseTimeModel)

        return list
    }

    /**
     * Both entries show a drawable through img instead of a gif.
     */
    fun getZoneDetailsList(): List<RABaseTooltipModel> {
        val list = arrayListOf<RABaseTooltipModel>()

        //Zone is important
        val zoneModel = RABaseTooltipModel()
        zoneModel.img = R.drawable.ic_zone_important
        zoneModel.title = R.string.ra_zone_details_zone_matter
        zoneModel.body = R.string.ra_zone_details_zone_matter_body
        list.add(zoneModel)

        //Negative G pressure
        val negativeGPressureModel = RABaseTooltipModel()
        negativeGPressureModel.img = R.drawable.ic_zone_negative_gradient_pressure
        negativeGPressureModel.title = R.string.ra_zone_details_negative_gradient
        negativeGPressureModel.body = R.string.ra_zone_details_negative_gradient_body
        list.add(negativeGPressureModel)

        return list
    }

    /**
     * Returns Pressure, Time and Hold Time in that order. Each uses a drawable through img. Only
     * Hold Time has children: three, in the order low, medium, high.
     */
    fun getAdjustmentList(): List<RABaseTooltipModel> {
        val list = arrayListOf<RABaseTooltipModel>()

        //Pressure
        val pressureModel = RABaseTooltipModel()
        pressureModel.img = R.drawable.ic_adjust_mode_pressure
        pressureModel.title = R.string.ra_pre_routine_pressure
        pressureModel.body = R.string.ra_adjust_mode_pressure_body
        list.add(pressureModel)

        //Time
        val timeModel = RABaseTooltipModel()
        timeModel.img = R.drawable.ic_adjust_mode_time
        timeModel.title = R.string.ra_pre_routine_time
        timeModel.body = R.string.ra_adjust_mode_time_body
        list.add(timeModel)

        //Hold Time
        val holdTimeModel = RABaseTooltipModel()
        holdTimeModel.img = R.drawable.ic_adjust_mode_hold_time
        holdTimeModel.title = R.string.ra_routine_preferences_hold_time_title
        holdTimeModel.body = R.string.ra_adjust_mode_hold_time_body

        // Same pattern as in getCycleDetailsList: childModel is set to a new instance before each
        // add, so the three children stay separate objects.
        var childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_adjust_mode_low_beep_title
        childModel.body = R.string.ra_adjust_mode_low_beep_title_body
        holdTimeModel.childModel.add(childModel)

        childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_adjust_mode_medium_two_beeps_title
        childModel.body = R.string.ra_adjust_mode_medium_two_beeps_body
        holdTimeModel.childModel.add(childModel)

        childModel = RABaseTooltipModel.ChildModel()
        childModel.title = R.string.ra_adjust_mode_high_three_beeps_title
        childModel.body = R.string.ra_adjust_mode_high_three_beeps_body
        holdTimeModel.childModel.add(childModel)
        // Hold Time joins the list only after all three children are attached, so it is the last
        // of the three entries.
        list.add(holdTimeModel)

        return list
    }
}
