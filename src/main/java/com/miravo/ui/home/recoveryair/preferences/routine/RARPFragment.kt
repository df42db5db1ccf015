/*
 * Renders and edits the preferences of the routine held in the shared flow view model: hold and
 * release times always, plus cycle, total time, time off, pre-treatment and program lock rows
 * chosen by routine mode and the connected device's model id. onViewCreated wires the click and
 * checkbox listeners and subscribes to device status, and onResume redraws everything from
 * raRoutineVM.selectedRoutine. Picker choices and checkbox changes are written into that routine's
 * preference and then passed on through the view model's sendProgramSettings or
 * setRA3InterfaceLock. When the device reports settings flagged as in sync, the observer consumes
 * the flag, replaces the selected routine with a deep copy and redraws.
 */
package com.miravo.ui.home.recoveryair.preferences.routine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.BleResult
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.databinding.FragmentRaPreferencesBinding
import com.miravo.datarepo.consts.recoveryair.getNameStringResource
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM
import com.miravo.utils.capitalizeWords
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.alerts.AlertView
import com.miravo.widget.numberpicker.NumberPickerDialog

class RARPFragment : BaseFragment() {

    /**
     * Scoped to the raPreroutineFlow navigation graph, so the same instance and its
     * selectedRoutine are shared by every fragment in that graph while the graph stays on the back
     * stack.
     */
    val raRoutineVM by navGraphViewModels<RARoutineFlowVM>(R.id.raPreroutineFlow)
    private val args: RARPFragmentArgs by navArgs()
    private lateinit var binding: FragmentRaPreferencesBinding
    /**
     * Holds the most recently opened picker and is replaced each time a time row is tapped.
     */
    private var timePickerDialog: NumberPickerDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view: when the fragment returns from the back stack, the old
        // hierarchy is handed back with its earlier visibility and labels, and onResume then
        // redraws it.
        if (::binding.isInitialized) {
            return binding.root
        }
        binding = FragmentRaPreferencesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        setDeviceStatusObservable()
    }

    /**
     * Starts by hiding the four optional rows so that a redraw after a mode or device change never
     * leaves a stale row showing. For example, an INTERVAL routine on a model other than ra-prime
     * or jetboot shows total time and time off with fade positions 3 and 4, while on ra-prime both
     * stay hidden.
     */
    private fun setUpInitViews() {
        binding.lblHoldTimeValue.text =
            raRoutineVM.selectedRoutine.routineDetail.preference.holdTime.toString()
        binding.lblReleaseTimeValue.text =
            raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime.toString()
        animateFadeIn(binding.containerHoldTime, 1)
        animateFadeIn(binding.containerReleaseTime, 2)

        binding.containerTotalTime.visibility = View.GONE
        binding.containerTimeOff.visibility = View.GONE
        binding.containerPreTreatment.visibility = View.GONE
        binding.containerLockProgram.visibility = View.GONE

        when (raRoutineVM.selectedRoutine.routineDetail.id) {
            RecoveryModes.RECOVERY -> {
                binding.containerCycle.visibility = View.GONE
            }
            RecoveryModes.WARM_UP -> {
                binding.containerCycle.visibility = View.GONE
            }
            RecoveryModes.ISOLATION -> {
                if (isJetBootORPrime()) {
                    binding.containerCycle.visibility = View.GONE
                } else {
                    animateFadeIn(binding.containerCycle, 3)
                    binding.containerCycle.visibility = View.VISIBLE
                }
            }
            RecoveryModes.INTERVAL -> {
                binding.containerCycle.visibility = View.GONE
                if (isJetBootORPrime()) {
                    binding.containerTotalTime.visibility = View.GONE
                    binding.containerTimeOff.visibility = View.GONE
                } else {
                    animateFadeIn(binding.containerTotalTime, 3)
                    animateFadeIn(binding.containerTimeOff, 4)
                    binding.containerTotalTime.visibility = View.VISIBLE
                    binding.containerTimeOff.visibility = View.VISIBLE
                    binding.lblTimeOffValue.text =
                        raRoutineVM.selectedRoutine.routineDetail.preference.timeOff.toString()
                    binding.lblTotalTimeValue.text =
                        raRoutineVM.selectedRoutine.routineDetail.preference.totalTime.toString()
                }
            }
            RecoveryModes.CUSTOM -> {
                animateFadeIn(binding.containerPreTreatment, 3)

                if (isJetBootORPrime()) {
                    binding.containerCycle.visibility = View.GONE
                    binding.containerPreTreatment.visibility = View.GONE
                } else {
                    animateFadeIn(binding.containerCycle, 4)
                    binding.containerCycle.visibility = View.VISIBLE
                    binding.containerPreTreatment.visibility = View.VISIBLE
                    // Setting isChecked here fires the chkPreTreatment listener when the state
                    // changes, so a redraw can itself call sendProgramSettings if the device's
                    // reported value differs.
                    binding.chkPreTreatment.isChecked =
                        raRoutineVM.selectedRoutine.routineDetail.preference.isPretreatmentEnabled
                }
            }
            else -> {}
        }

        // The cycle label is filled for every mode, even when its row is hidden.
        setCycleValue()

        // The lock row appears only for the RPX or ra-pro model ids, which are compared
        // case-insensitively.
        if (isRA2proOrRA3pro()) {
            animateFadeIn(binding.containerLockProgram, 5)
            binding.containerLockProgram.visibility = View.VISIBLE
            // As with pre-treatment, changing the check state here runs the lock listener, which
            // may call setRA3InterfaceLock.
            binding.chkProgramLock.isChecked =
                raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked
        }

        animateFadeIn(binding.containerRestaurDefault, 6)
    }

    private fun setCycleValue() {
        // getNameStringResource maps the cycle value to a string resource id, which is then
        // resolved to text.
        binding.lblCycleValue.text =
            getString(getNameStringResource(raRoutineVM.selectedRoutine.routineDetail.preference.cycleDetail.cycle))
    }

    /**
     * The match on the model id is exact and case-sensitive, unlike isDevice, so other models get
     * no observer at all. Removing the existing observers first stops observers from piling up
     * when onViewCreated runs again on the reused binding.
     */
    private fun setDeviceStatusObservable() {
        when (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId) {

            "ra-pro" -> {
                raRoutineVM.getRA3DeviceStatusObservable().removeObservers(viewLifecycleOwner)
                raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(
                    this
                ) { resource ->
                    if (resource is BleResult.Success) {
                        resource.data?.currentProgramSettings?.programSettings?.let {
                            // Only updates flagged as in sync are applied. Clearing the flag marks
                            // the update as consumed, so a later emission of the same object does
                            // not overwrite the user's edits again.
                            if (resource.data!!.currentProgramSettings.isSettingsInSync) {
                                resource.data!!.currentProgramSettings.isSettingsInSync = false
                                // The incoming zone detail is adjusted against the current routine
                                // before it replaces that routine.
                                it.preference.zoneDetail.updateNegativePressureStatusIfRequire(
                                    raRoutineVM.selectedRoutine.routineDetail
                                )
                                // A deep copy keeps later edits to selectedRoutine from changing
                                // the object held inside the observable's data.
                                raRoutineVM.selectedRoutine.routineDetail = it.deepCopy()
                                setUpInitViews()
                            }
                        }
                        // The lock state is applied only when the status is in sync and differs
                        // from the routine's current lock flag. The flag is then cleared so that
                        // the same status is not applied twice.
                        resource.data?.deviceStatusDetail?.isLocked?.let { isLock ->
                            if (resource.data!!.deviceStatusDetail!!.isDeviceStatusInSync
                                && raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked != isLock
                            ) {
                                resource.data!!.deviceStatusDetail!!.isDeviceStatusInSync = false
                                raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked =
                                    isLock
                                setUpInitViews()
                            }
                        }
                    }
                }
            }

            "RPX" -> {
                // The RPX path uses the other observable and handles only program settings. It has
                // no lock handling and no negative pressure adjustment.
                raRoutineVM.deviceStatusObservable.removeObservers(viewLifecycleOwner)
                raRoutineVM.deviceStatusObservable.observeWithFragmentViewLifecycle(
                    this
                ) { resource ->
                    if (resource is BleResult.Success) {
                        resource.data?.currentProgramSettings?.programSettings?.let {
                            if (resource.data!!.currentProgramSettings.isSettingsInSync) {
                                resource.data!!.currentProgramSettings.isSettingsInSync = false
                                raRoutineVM.selectedRoutine.routineDetail = it.deepCopy()
                                setUpInitViews()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * delayPos sets the order of the staggered row entry. The routine rows use positions 1 to 5
     * and the restore-default row uses 6.
     */
    private fun animateFadeIn(view: View, delayPos: Int) {
        animate(view, delayPos, R.anim.list_item_slide_in, 70)
    }

    private fun showRestoreDefaultAlert() {
        AlertView(requireActivity()).showAlert(
            getString(R.string.ra_pre_routine_restore_defaults_message),
            getString(R.string.ra_pre_routine_restore_default_setting),
            getString(R.string.dialog_ok),
            {
                // In the normal flow the view model resets the current routine. Otherwise it
                // resets from a deep copy of the routineMode argument, so later edits never change
                // the navigation argument itself.
                if (args.navigationFlow == "NAVIGATION_FLOW_NORMAL") {
                    raRoutineVM.resetRoutine()
                } else {
                    raRoutineVM.resetSavedRoutine(args.routineMode.deepCopy())
                }
                lastAnimationPos = -1
                setUpInitViews()
                // The settings are sent only after the routine has been reset and redrawn, so they
                // carry the restored values.
                sendProgramSettings()
            },
            getString(R.string.dialog_cancel_btn)
        )
    }

    private fun setTimePicker(
        selectedValue: Int,
        startValue: Int,
        highValue: Int,
        step: Int,
        subTitle: Int,
        title: Int
    ) {
        // Builds the choices as strings. For example, release time on an RA3 device runs from 10
        // to 60 in steps of 5, giving 11 entries, while other devices run to 70, giving 13.
        val list = ArrayList<String>()
        for (i in startValue..highValue step step) {
            list.add(i.toString())
        }
        // If the stored value is not one of the steps, such as 12 for a step of 5, indexOf returns
        // -1 and that index is passed to the picker unchanged.
        val index = list.indexOf(selectedValue.toString())
        timePickerDialog = NumberPickerDialog.newInstance(
            index,
            getString(subTitle),
            getString(title).capitalizeWords(),
            list
        )
        // The chosen string is parsed back to an Int, stored in the field keyed by the title
        // resource, and then sent.
        timePickerDialog?.setOnItemSelectedListener { value, _ ->
            setDefaultValues(value.toInt(), title)
            sendProgramSettings()
        }
        timePickerDialog?.show(childFragmentManager, "NumberPickerDialog")
    }

    /**
     * The title resource id doubles as the key for which preference field to update, and an
     * unmatched id changes nothing.
     */
    private fun setDefaultValues(value: Int, title: Int) {
        when (title) {
            R.string.ra_routine_preferences_hold_time_title -> {
                raRoutineVM.selectedRoutine.routineDetail.preference.holdTime = value
                binding.lblHoldTimeValue.text = value.toString()
            }
            R.string.ra_routine_preferences_release_time_title -> {
                raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime = value
                binding.lblReleaseTimeValue.text = value.toString()
            }
            R.string.ra_routine_preferences_total_time_title -> {
                raRoutineVM.selectedRoutine.routineDetail.preference.totalTime = value
                binding.lblTotalTimeValue.text = value.toString()
            }
            R.string.ra_routine_preferences_time_off_title -> {
                raRoutineVM.selectedRoutine.routineDetail.preference.timeOff = value
                binding.lblTimeOffValue.text = value.toString()
            }
        }
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.constraintToolTip.setOnClickListener {
            navigateHandle(RARPFragmentDirections.actionToRARPDetailsFragment())
        }

        // Hold time runs from 0 to 10 seconds in steps of 1, giving 11 choices.
        binding.containerHoldTime.setOnClickListener {
            setTimePicker(
                raRoutineVM.selectedRoutine.routineDetail.preference.holdTime,
                0,
                10,
                1,
                R.string.ra_routine_preferences_sec,
                R.string.ra_routine_preferences_hold_time_title
            )
        }

        binding.containerReleaseTime.setOnClickListener {
            // The upper bound depends on the model: 60 for models that SupportedDevices treats as
            // RA3, otherwise 70.
            setTimePicker(
                raRoutineVM.selectedRoutine.routineDetail.preference.releaseTime,
                10,
                if (SupportedDevices.isRA3Device(raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId)
                ) 60 else 70,
                5,
                R.string.ra_routine_preferences_sec,
                R.string.ra_routine_preferences_release_time_title
            )
        }

        // Time off runs from 10 to 90 minutes in steps of 5, giving 17 choices.
        binding.containerTimeOff.setOnClickListener {
            setTimePicker(
                raRoutineVM.selectedRoutine.routineDetail.preference.timeOff,
                10,
                90,
                5,
                R.string.ra_routine_preferences_min,
                R.string.ra_routine_preferences_time_off_title
            )
        }

        // Total time runs from 1 to 8 hours in steps of 1.
        binding.containerTotalTime.setOnClickListener {
            setTimePicker(
                raRoutineVM.selectedRoutine.routineDetail.preference.totalTime,
                1,
                8,
                1,
                R.string.ra_routine_preferences_hrs,
                R.string.ra_routine_preferences_total_time_title
            )
        }

        binding.containerPreTreatment.setOnClickListener {
            binding.chkPreTreatment.toggle()
        }

        binding.containerLockProgram.setOnClickListener {
            binding.chkProgramLock.toggle()
        }

        binding.chkPreTreatment.setOnCheckedChangeListener { _, isChecked ->
            raRoutineVM.selectedRoutine.routineDetail.preference.isPretreatmentEnabled = isChecked
            // Settings are sent only when the device's last reported pre-treatment value differs
            // from the new one. If programSettings is null, the comparison is null against a
            // Boolean, which is false, so the settings are sent.
            val deviceSettings =
                raRoutineVM.ra3DeviceStatus.currentProgramSettings.programSettings?.preference?.isPretreatmentEnabled == isChecked
            if (!deviceSettings) {
                sendProgramSettings()
            }
        }

        binding.chkProgramLock.setOnCheckedChangeListener { _, isChecked ->
            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked =
                isChecked
            // A null isLocked also counts as different, so the lock command is sent in that case.
            if (raRoutineVM.ra3DeviceStatus.deviceStatusDetail?.isLocked != isChecked) {
                raRoutineVM.setRA3InterfaceLock(isChecked)
            }
        }

        binding.containerCycle.setOnClickListener {
            navigateHandle(RARPFragmentDirections.actionToRARPCycleFragment())
        }

        binding.containerRestaurDefault.setOnClickListener {
            showRestoreDefaultAlert()
        }
    }

    /**
     * isDevice compares case-insensitively, and a null model id matches nothing.
     */
    private fun isJetBootORPrime() =
        isDevice("ra-prime") || isDevice("jetboot")

    private fun isRA2proOrRA3pro() =
        isDevice("RPX") || isDevice("ra-pro")

    private fun sendProgramSettings() {
        raRoutineVM.sendProgramSettings()
    }

    private fun isDevice(deviceModelId: String): Boolean {
        return raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId.equals(
            deviceModelId,
            true
        )
    }

    override fun onResume() {
        super.onResume()
        // Redrawing on every resume refreshes the cycle label, for example after returning from
        // the cycle screen.
        setUpInitViews()
    }
}
