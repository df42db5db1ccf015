/*
 * Builds the default recovery-air routines, plus the title, body and icon resources for each
 * routine mode. Five builders each fill a RABleModeDetail with an id, display details from
 * getDisplayDetails, a duration, and a RAPreference holding a four-zone RAZoneDetail. The list
 * functions and resetRoutine only call those builders, and every builder creates its objects anew
 * on each call. A separate function returns RANonBleModeDetail entries that carry fixed strings
 * and numbers and no zone data. selectedModel is the one piece of state, kept in the singleton
 * where every caller shares it.
 */
package com.miravo.datarepo.consts.recoveryair

import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RACycleDetail
import com.ixreno.consts.model.recoveryair.RAPreference
import com.ixreno.consts.model.recoveryair.RAZoneDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.consts.model.recoveryair.Zone
import com.miravo.R

object SupportedRecoveryAirRoutines {
    /**
     * Starts as an empty RABleModeDetail instead of null. Because it lives in an object, whatever
     * one caller assigns is what every other reader gets until it is replaced.
     */
    var selectedModel: RABleModeDetail = RABleModeDetail()

    /**
     * Default Recovery routine: duration 30, hold 5, release 10, negative pressure on, interface
     * unlocked, and four enabled zones.
     */
    fun getRecoveryModel(): RABleModeDetail {
        val routine = RABleModeDetail()
        routine.routineDetail.id = RecoveryModes.RECOVERY
        routine.displayDetails = getDisplayDetails(RecoveryModes.RECOVERY)
        routine.routineDetail.duration = 30

        val routinePrefrences = RAPreference()
        routinePrefrences.holdTime = 5
        routinePrefrences.releaseTime = 10

        val zoneDetails = RAZoneDetail()
        zoneDetails.isInterfaceLocked = false
        zoneDetails.isNegativePressure = true

        (50 downTo 47).forEachIndexed { idx, i ->
            zoneDetails.zones.add(Zone().apply {
                isEnabled = true
                // The range counts down and includes both ends, so the zones are added with
                // pressures 50, 49, 48, 47 in that order. The index from forEachIndexed plays no
                // part.
                pressure = i
            })
        }
        routinePrefrences.zoneDetail = zoneDetails
        routine.routineDetail.preference = routinePrefrences
        return routine
    }

    private fun getWarmupModel(): RABleModeDetail {
        val routine = RABleModeDetail()
        routine.routineDetail.id = RecoveryModes.WARM_UP
        routine.displayDetails = getDisplayDetails(RecoveryModes.WARM_UP)
        routine.routineDetail.duration = 15

        val routinePrefrences = RAPreference()
        // Warm-up is the only default whose hold time is 0. The others use 5, 2, 2 and 4.
        routinePrefrences.holdTime = 0
        routinePrefrences.releaseTime = 10

        val zoneDetails = RAZoneDetail()
        zoneDetails.isInterfaceLocked = false
        zoneDetails.isNegativePressure = true

        (40 downTo 37).forEachIndexed { idx, i ->
            zoneDetails.zones.add(Zone().apply {
                isEnabled = true
                // The range 40 downTo 37 gives four enabled zones at 40, 39, 38 and 37.
                pressure = i
            })
        }
        routinePrefrences.zoneDetail = zoneDetails
        routine.routineDetail.preference = routinePrefrences
        return routine
    }

    private fun getIntervalModel(): RABleModeDetail {
        val routine = RABleModeDetail()
        routine.routineDetail.id = RecoveryModes.INTERVAL
        routine.displayDetails = getDisplayDetails(RecoveryModes.INTERVAL)
        routine.routineDetail.duration = 20

        val routinePrefrences = RAPreference()
        routinePrefrences.holdTime = 2
        routinePrefrences.releaseTime = 15
        // Interval is the only default that sets timeOff and totalTime. The other builders leave
        // both at whatever RAPreference starts with.
        routinePrefrences.timeOff = 30
        routinePrefrences.totalTime = 3

        val zoneDetails = RAZoneDetail()
        zoneDetails.isInterfaceLocked = false
        zoneDetails.isNegativePressure = true

        (35 downTo 32).forEachIndexed { idx, i ->
            zoneDetails.zones.add(Zone().apply {
                isEnabled = true
                // The range 35 downTo 32 gives four enabled zones at 35, 34, 33 and 32.
                pressure = i
            })
        }
        routinePrefrences.zoneDetail = zoneDetails
        routine.routineDetail.preference = routinePrefrences
        return routine
    }

    private fun getIsolationModel(): RABleModeDetail {
        val routine = RABleModeDetail()
        routine.routineDetail.id = RecoveryModes.ISOLATION
        routine.displayDetails = getDisplayDetails(RecoveryModes.ISOLATION)
        routine.routineDetail.duration = 20

        val routinePrefrences = RAPreference()
        routinePrefrences.holdTime = 2
        routinePrefrences.releaseTime = 10

        val zoneDetails = RAZoneDetail()
        zoneDetails.isInterfaceLocked = false
        // This is the only builder that turns negative pressure off, and every one of its zones
        // gets the same pressure of 20 instead of a falling range.
        zoneDetails.isNegativePressure = false

        (1..4).forEachIndexed { idx, i ->
            zoneDetails.zones.add(Zone().apply {
                // idx runs from 0 to 3, so idx + 1 <= 2 is true for idx 0 and 1 only. The first
                // two zones are enabled and the last two are disabled.
                isEnabled = (idx + 1) <= 2
                pressure = 20
            })
        }
        routinePrefrences.zoneDetail = zoneDetails

        val cycleDetail = RACycleDetail()
        // cycleDetail is set only here and in getCustomModel. The other three defaults leave
        // RAPreference's own cycleDetail untouched.
        cycleDetail.cycle = CycleTypes.ISO
        cycleDetail.isolationZone = ISOZoneArea.DISTAL
        routinePrefrences.cycleDetail = cycleDetail

        routine.routineDetail.preference = routinePrefrences
        return routine
    }

    private fun getCustomModel(): RABleModeDetail {
        val routine = RABleModeDetail()
        routine.routineDetail.id = RecoveryModes.CUSTOM
        routine.displayDetails = getDisplayDetails(RecoveryModes.CUSTOM)
        routine.routineDetail.duration = 30

        val routinePrefrences = RAPreference()
        routinePrefrences.holdTime = 4
        routinePrefrences.releaseTime = 10

        val zoneDetails = RAZoneDetail()
        zoneDetails.isInterfaceLocked = false
        zoneDetails.isNegativePressure = true

        (45 downTo 42).forEachIndexed { idx, i ->
            zoneDetails.zones.add(Zone().apply {
                isEnabled = true
                // The range 45 downTo 42 gives four enabled zones at 45, 44, 43 and 42.
                pressure = i
            })
        }
        routinePrefrences.zoneDetail = zoneDetails

        val cycleDetail = RACycleDetail()
        cycleDetail.cycle = CycleTypes.SEQUENTIAL
        // Custom is the only default with a SEQUENTIAL cycle and a flowFrequency. It still sets
        // isolationZone to DISTAL, the same as Isolation.
        cycleDetail.flowFrequency = 3
        cycleDetail.isolationZone = ISOZoneArea.DISTAL
        routinePrefrences.cycleDetail = cycleDetail

        routine.routineDetail.preference = routinePrefrences
        return routine
    }

    /**
     * Returns the full set of five defaults in the order Recovery, Warm-up, Interval, Isolation,
     * Custom. Each element is built anew, so editing one entry does not change what later calls
     * return.
     */
    fun getBLEDeviceRoutineList(): List<RABleModeDetail> {
        val list = arrayListOf<RABleModeDetail>()
        list.add(getRecoveryModel())
        list.add(getWarmupModel())
        list.add(getIntervalModel())
        list.add(getIsolationModel())
        list.add(getCustomModel())
        return list
    }

    /**
     * Returns a reduced list with only Recovery and Warm-up. They are built by the same functions
     * as the first two entries of the full list.
     */
    fun getBLEPrimeJetBootDeviceRoutineList(): List<RABleModeDetail> {
        val list = arrayListOf<RABleModeDetail>()
        list.add(getRecoveryModel())
        list.add(getWarmupModel())
        return list
    }

    /**
     * Returns a newly built default for the mode, so any edits a caller made to an earlier copy
     * are not carried over. The when has no else branch, so any new RecoveryModes value needs a
     * branch here and one in getDisplayDetails before the code compiles.
     */
    fun resetRoutine(mode: RecoveryModes): RABleModeDetail {
        return when (mode) {
            RecoveryModes.RECOVERY -> getRecoveryModel()
            RecoveryModes.WARM_UP -> getWarmupModel()
            RecoveryModes.INTERVAL -> getIntervalModel()
            RecoveryModes.ISOLATION -> getIsolationModel()
            RecoveryModes.CUSTOM -> getCustomModel()
        }
    }

    /**
     * The arguments are positional: title string, null in the second slot, main body string,
     * pre-routine body string, then the icon drawable. Every mode follows this layout.
     */
    fun getDisplayDetails(mode: RecoveryModes): RADisplayDetail {
        return when (mode) {
            RecoveryModes.RECOVERY -> {
                RADisplayDetail(R.string.ra_routine_recover_title,
                    null,
                    R.string.ra_routine_recover_body,
                    R.string.ra_pre_routine_recover_body,
                    R.drawable.ic_ra_recover
                )
            }
            RecoveryModes.WARM_UP -> {
                RADisplayDetail(R.string.ra_routine_warmup_title,
                    null,
                    R.string.ra_routine_warmup_body,
                    R.string.ra_pre_routine_warmup_body,
                    R.drawable.ic_ra_warmup
                )
            }
            RecoveryModes.INTERVAL -> {
                RADisplayDetail(R.string.ra_routine_interval_title,
                    null,
                    R.string.ra_routine_interval_body,
                    R.string.ra_pre_routine_interval_body,
                    R.drawable.ic_ra_interval
                )
            }
            RecoveryModes.ISOLATION -> {
                RADisplayDetail(R.string.ra_routine_isolation_title,
                    null,
                    R.string.ra_routine_isolation_body,
                    R.string.ra_pre_routine_isolation_body,
                    R.drawable.ic_ra_isolation
                )
            }
            RecoveryModes.CUSTOM -> {
                RADisplayDetail(R.string.ra_routine_custom_title,
                    null,
                    R.string.ra_routine_custom_body,
                    R.string.ra_pre_routine_custom_body,
                    R.drawable.ic_ra_custom
                )
            }
        }
    }

    /**
     * Returns four entries in the order Recovery, Warm-up, Repair, Upper leg. Recovery and Warm-up
     * reuse the title, body and icon resources of the matching modes, while Repair and Upper leg
     * have resources of their own and no RecoveryModes value. Pressure and time are stored as
     * strings such as "50-70" and "30", not numbers.
     */
    fun getNonBLEDeviceRoutineList(): List<RANonBleModeDetail> {
        val nonBleModeList = arrayListOf<RANonBleModeDetail>()

        //Recovery
        val recoverModel = RANonBleModeDetail()
        // These lines fill the displayDetails object that RANonBleModeDetail already holds, field
        // by field, instead of calling getDisplayDetails. They set only the icon, title and
        // subtitle.
        recoverModel.displayDetails.icon = R.drawable.ic_ra_recover
        recoverModel.displayDetails.title = R.string.ra_routine_recover_title
        recoverModel.displayDetails.subTitle = R.string.ra_routine_recover_body
        recoverModel.nonBLEPressure = "50-70"
        recoverModel.nonBLETime = "30"
        // This hold time of 5 is the same as the holdTime in the BLE Recovery default.
        recoverModel.nonBLEHoldTime = 5
        recoverModel.nonBLEHoldTimeTitle = 2
        nonBleModeList.add(recoverModel)

        //Warm-up
        val warmUpModel = RANonBleModeDetail()
        warmUpModel.displayDetails.icon = R.drawable.ic_ra_warmup
        warmUpModel.displayDetails.title = R.string.ra_routine_warmup_title
        warmUpModel.displayDetails.subTitle = R.string.ra_routine_warmup_body
        warmUpModel.nonBLEPressure = "40-50"
        warmUpModel.nonBLETime = "15"
        warmUpModel.nonBLEHoldTime = 0
        warmUpModel.nonBLEHoldTimeTitle = 1
        nonBleModeList.add(warmUpModel)

        //Repair
        val repairModel = RANonBleModeDetail()
        repairModel.displayDetails.icon = R.drawable.ic_ra_repair
        repairModel.displayDetails.title = R.string.ra_routine_repair_title
        repairModel.displayDetails.subTitle = R.string.ra_routine_repair_body
        repairModel.nonBLEPressure = "20-50"
        repairModel.nonBLETime = "15"
        repairModel.nonBLEHoldTime = 0
        repairModel.nonBLEHoldTimeTitle = 1
        nonBleModeList.add(repairModel)

        //Upper leg
        val upperLegModel = RANonBleModeDetail()
        upperLegModel.displayDetails.icon = R.drawable.ic_ra_upper_leg_recovery
        upperLegModel.displayDetails.title = R.string.ra_routine_upper_leg_recovery_title
        upperLegModel.displayDetails.subTitle = R.string.ra_routine_upper_leg_recovery_body
        upperLegModel.nonBLEPressure = "50-70"
        upperLegModel.nonBLETime = "30"
        // At 10, Upper leg has the largest hold time in this list.
        upperLegModel.nonBLEHoldTime = 10
        upperLegModel.nonBLEHoldTimeTitle = 3
        nonBleModeList.add(upperLegModel)

        // Entries come back in the order they were added, and a new list is built on every call.
        return nonBleModeList
    }
}
