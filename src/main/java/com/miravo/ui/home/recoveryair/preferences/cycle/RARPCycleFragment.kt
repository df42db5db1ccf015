/*
 * Shows the cycle preferences for the routine being edited in the pre-routine flow and writes the
 * user's choices back into the shared flow view model. getCyclePreferencesList builds the rows
 * from the routine id and the default device model, and setAdapter hands them to
 * RARPCycleListAdapter. Every selection updates
 * selectedRoutine.routineDetail.preference.cycleDetail and then calls sendProgramSettings. For
 * "ra-pro" and "RPX" devices, a status stream can replace the routine detail with the device's
 * settings and then rebuild the list or leave the screen. onViewCreated wires the adapter first,
 * then the click handlers, then the status observer.
 */
package com.miravo.ui.home.recoveryair.preferences.cycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.miravo.R
import com.miravo.databinding.FragmentRaCyclePreferencesBinding
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.preferences.cycle.adapter.RARPCycleListAdapter
import com.miravo.ui.home.recoveryair.preferences.cycle.model.RARPCycleListModel
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.numberpicker.NumberPickerDialog

/**
 * Holds no selection state of its own: every row's checked state is read from, and written to,
 * raRoutineVM.selectedRoutine, so the list can always be rebuilt from the view model.
 */
class RARPCycleFragment : BaseFragment() {
    private lateinit var binding: FragmentRaCyclePreferencesBinding
    /**
     * Scoped to the raPreroutineFlow navigation graph, so the selectedRoutine edited here is the
     * same instance that other screens in that flow see.
     */
    val raRoutineVM by navGraphViewModels<RARoutineFlowVM>(R.id.raPreroutineFlow)
    private var rARPCycleListAdapter: RARPCycleListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view. When the fragment comes back, any pending transition on
        // the old parent is ended and the same root is returned rather than inflating a new
        // layout.
        if (this::binding.isInitialized) {
            if (binding.root.parent != null) (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            return binding.root
        }
        binding = FragmentRaCyclePreferencesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setOnClickListeners()
        setDeviceStatusObservable()
    }

    private fun setAdapter() {
        // The adapter and its listeners are created only once. Later calls, from a recreated view
        // or from the status observer, skip this block and only refresh the list.
        if (binding.rvRaCyclePreferences.adapter == null) {
            with(binding.rvRaCyclePreferences) {
                layoutManager = LinearLayoutManager(context)
                rARPCycleListAdapter = RARPCycleListAdapter(requireContext())
                setHasFixedSize(true)
                adapter = rARPCycleListAdapter
                //OnClick for cycle
                rARPCycleListAdapter?.setOnClickListener { itemData, _ ->
                    rARPCycleListAdapter?.selectModeType(getString(itemData.title))
                    // A top-level row tap marks that row by its resolved title string, stores its
                    // cycle type in the routine, and sends the settings to the device at once.
                    raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle =
                        itemData.cycle
                    sendProgramSettings()
                }
                rARPCycleListAdapter?.setOnChildClickListener { itemData, _, position ->
                    if (getString(itemData.title) == getString(R.string.ra_rp_cycle_flow_title))
                        // Child taps are routed by the parent row's title. The Flow row's only
                        // child opens the seconds picker, and any other child, such as an
                        // isolation zone, is handled as a single choice.
                        setTimePicker(itemData)
                    else
                        notifyData(itemData, position)
                }
            }
        }
        // Runs on every call, so the rows always reflect the current routine detail, including one
        // just replaced from the device.
        rARPCycleListAdapter?.setList(getCyclePreferencesList())
    }

    /**
     * Works like a radio group: only the child at position stays enabled, and its isolationZone
     * becomes the routine's zone. With three children and position 2, children 0 and 1 are
     * disabled and child 2's zone is stored. sendProgramSettings runs once, and only if position
     * matches an index.
     */
    private fun notifyData(itemData: RARPCycleListModel, position: Int) {
        itemData.childPreference.forEachIndexed { index, _ ->
            itemData.childPreference[index].isEnabled = position == index
            if (position == index) {
                itemData.childPreference[index].isEnabled = true
                raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone =
                    itemData.childPreference[index].isolationZone
                sendProgramSettings()
            }
        }
        rARPCycleListAdapter?.selectModeType(getString(itemData.title))
    }

    /**
     * Offers the values 1 through 8 as strings. The list index is value minus one, so seconds 3
     * opens at index 2, and picking index 4 stores 5.
     */
    private fun setTimePicker(itemData: RARPCycleListModel) {
        val numberList = arrayListOf<String>()
        for (i in 1..8) numberList.add(i.toString())
        val dialog = NumberPickerDialog.newInstance(
            itemData.childPreference[0].seconds - 1, "",
            getString(itemData.childPreference[0].title), numberList
        )
        dialog.setOnItemSelectedListener { _, position ->
            itemData.childPreference[0].seconds = position + 1
            raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.flowFrequency = position + 1
            sendProgramSettings()
        }
        dialog.show(childFragmentManager, "NumberPickerDialog")
    }

    private fun setOnClickListeners() {
        binding.imgBack.setOnClickListener { findNavController().navigateUp() }
        binding.constraintCycle.setOnClickListener {
            // Opens the cycle details screen through the BaseFragment navigateHandle helper.
            navigateHandle(RARPCycleFragmentDirections.actionToRACycleDetailsFragment())
        }
    }

    /**
     * The stream to watch depends on the device model id: "ra-pro" uses the RA3 status stream and
     * "RPX" uses deviceStatusObservable. Any other id, or a missing default device, leaves the
     * screen with no observer.
     */
    private fun setDeviceStatusObservable() {
        val deviceModelId = raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId
        if (deviceModelId == "ra-pro") {
            // Any observers already tied to this view lifecycle are removed first, so each status
            // update runs the handler only once.
            raRoutineVM.getRA3DeviceStatusObservable().removeObservers(viewLifecycleOwner)
            raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(this) {
                if (it is BleResult.Success) {
                    it.data?.currentProgramSettings?.programSettings?.let { programSettings ->
                        if (it.data!!.currentProgramSettings.isSettingsInSync) {
                            it.data!!.currentProgramSettings.isSettingsInSync = false
                            // This receives the current routine detail before the next line
                            // overwrites it, so the order of these two steps matters.
                            programSettings.preference.zoneDetail.updateNegativePressureStatusIfRequire(
                                raRoutineVM.selectedRoutine.routineDetail
                            )
                            raRoutineVM.selectedRoutine.routineDetail = programSettings.copy()
                            // If the device's settings no longer support a cycle choice, the
                            // screen closes. Otherwise the list is rebuilt from the new detail.
                            if (raRoutineVM.selectedRoutine.routineDetail.isCycleSupported())
                                setAdapter() else findNavController().navigateUp()
                        }
                    }
                    //To receive status changes whether device is locked/unlocked
                    it.data?.deviceStatusDetail?.let { infoModel ->
                        val result = infoModel.isLocked
                        // The lock state only reaches the routine when its own in-sync flag is
                        // set. The flag is then cleared, which makes each lock update apply once.
                        if (it.data!!.deviceStatusDetail!!.isDeviceStatusInSync) {
                            it.data!!.deviceStatusDetail!!.isDeviceStatusInSync = false
                            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked = result
                        }
                    }
                }
            }
        } else if (deviceModelId == "RPX") {
            // This path mirrors the "ra-pro" one but has no negative-pressure update and no
            // lock-state handling.
            raRoutineVM.deviceStatusObservable.removeObservers(viewLifecycleOwner)
            raRoutineVM.deviceStatusObservable.observeWithFragmentViewLifecycle(this) {
                if (it is BleResult.Success) {
                    it.data?.currentProgramSettings?.programSettings?.let { programSettings ->
                        if (it.data!!.currentProgramSettings.isSettingsInSync) {
                            it.data!!.currentProgramSettings.isSettingsInSync = false
                            raRoutineVM.selectedRoutine.routineDetail = programSettings.copy()
                            if (raRoutineVM.selectedRoutine.routineDetail.isCycleSupported())
                                setAdapter() else findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for an "ra-pro" default device whose routine id is RECOVERY, INTERVAL or WARM_UP.
     */
    private fun isSequentialVisible(): Boolean =
        (isCurrentGenPro() &&
                raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.RECOVERY) ||
                (isCurrentGenPro() &&
                        raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.INTERVAL) ||
                (isCurrentGenPro() &&
                        raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.WARM_UP)

    private fun isCurrentGenPro(): Boolean =
        (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId == "ra-pro")

    private fun sendProgramSettings() = raRoutineVM.sendProgramSettings()

    /**
     * Rows are added in a fixed order: Sequential, Isolation, Wave, Flow. A CUSTOM routine gets
     * all four. An ISOLATION routine gets only the Isolation row, and a RECOVERY routine on an
     * "ra-pro" gets only Sequential. Each row is enabled when its cycle type equals the routine's
     * stored cycle.
     */
    private fun getCyclePreferencesList(): MutableList<RARPCycleListModel> {
        val cyclePreferenceList = mutableListOf<RARPCycleListModel>()

        //Sequential Cycle Data
        if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.CUSTOM || isSequentialVisible()) {
            cyclePreferenceList.add(
                RARPCycleListModel().apply {
                    title = R.string.ra_rp_cycle_sequential_title
                    subTitle = R.string.ra_rp_cycle_sequential_body
                    cycle = CycleTypes.SEQUENTIAL
                    isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle
                            == CycleTypes.SEQUENTIAL)
                }
            )
        }

        //Iso Cycle Data
        if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.ISOLATION ||
            raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.CUSTOM
        ) {
            cyclePreferenceList.add(RARPCycleListModel().apply {
                title = R.string.ra_rp_cycle_isolation_title
                subTitle = R.string.ra_rp_cycle_isolation_body
                cycle = CycleTypes.ISO
                isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle
                        == CycleTypes.ISO)

                childPreference.add(
                    RARPCycleListModel.ChildPreference().apply {
                        // Only "ra-pro" devices get the FULL_DISTAL zone option, and it is built
                        // while the DISTAL child is being set up.
                        if (isCurrentGenPro()) {
                            childPreference.add(
                                RARPCycleListModel.ChildPreference().apply {
                                    title = R.string.ra_rp_cycle_isolation_full_distal_title
                                    subTitle = R.string.ra_rp_cycle_isolation_full_distal_body
                                    isolationZone = ISOZoneArea.FULL_DISTAL
                                    isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone
                                            == ISOZoneArea.FULL_DISTAL)
                                }
                            )
                        }

                        title = R.string.ra_rp_cycle_isolation_distal_title
                        subTitle = R.string.ra_rp_cycle_isolation_distal_body
                        isolationZone = ISOZoneArea.DISTAL
                        isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone
                                == ISOZoneArea.DISTAL)
                    }
                )

                childPreference.add(
                    RARPCycleListModel.ChildPreference().apply {
                        title = R.string.ra_rp_cycle_isolation_mid_title
                        subTitle = R.string.ra_rp_cycle_isolation_mid_body
                        isolationZone = ISOZoneArea.MID
                        isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone
                                == ISOZoneArea.MID)
                    }
                )

                childPreference.add(
                    RARPCycleListModel.ChildPreference().apply {
                        title = R.string.ra_rp_cycle_isolation_proximal_title
                        subTitle = R.string.ra_rp_cycle_isolation_proximal_body
                        isolationZone = ISOZoneArea.PROXIMAL
                        isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone
                                == ISOZoneArea.PROXIMAL)
                    }
                )

                // FULL_PROXIMAL is likewise offered only for "ra-pro" devices, as the last zone
                // option.
                if (isCurrentGenPro()) {
                    childPreference.add(
                        RARPCycleListModel.ChildPreference().apply {
                            title = R.string.ra_rp_cycle_isolation_full_proximal_title
                            subTitle = R.string.ra_rp_cycle_isolation_full_proximal_body
                            isolationZone = ISOZoneArea.FULL_PROXIMAL
                            isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.isolationZone
                                    == ISOZoneArea.FULL_PROXIMAL)
                        }
                    )
                }
            })
        }

        //Wave and Flow Cycle Data
        if (raRoutineVM.selectedRoutine.routineDetail.id == RecoveryModes.CUSTOM) {
            cyclePreferenceList.add(
                RARPCycleListModel().apply {
                    title = R.string.ra_rp_cycle_wave_title
                    subTitle = R.string.ra_rp_cycle_wave_body
                    cycle = CycleTypes.WAVE
                    isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle
                            == CycleTypes.WAVE)
                }
            )
            cyclePreferenceList.add(RARPCycleListModel().apply {
                title = R.string.ra_rp_cycle_flow_title
                subTitle = R.string.ra_rp_cycle_flow_body
                cycle = CycleTypes.FLOW
                isEnabled = (raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle
                        == CycleTypes.FLOW)
                // The Flow row has exactly one child, which setTimePicker reads as
                // childPreference[0]. Its seconds start from the routine's stored flowFrequency.
                childPreference.add(RARPCycleListModel.ChildPreference().apply {
                    title = R.string.ra_rp_cycle_flow_frequency_title
                    subTitle = R.string.ra_rp_cycle_flow_frequency_body
                    seconds = raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.flowFrequency
                })
            })
        }
        // This can be empty if no rule matches the routine id, for example a WARM_UP routine on a
        // non-pro device. The adapter then shows no rows.
        return cyclePreferenceList
    }
}
