/*
 * Shows and edits the zone settings of the routine held by a view model shared across a navigation
 * graph, and keeps a garment view, a zone list and a negative-pressure switch in step with that
 * routine and with the connected device. After the view is created, the views, list adapter, click
 * listeners and device observers are set up in that order. User changes write into the shared
 * routine and then ask the view model to send program settings. Device emissions whose sync flag
 * is set replace the routine with a deep copy and refresh the list and the garment.
 */
package com.miravo.ui.home.recoveryair.preferences.zonecontrol.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.model.BleResult
import com.ixreno.util.deepCopy
import com.miravo.R
import com.miravo.databinding.FragmentRaZoneControlBinding
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.preferences.zonecontrol.zone.adapter.RAZoneListAdapter
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM
import com.miravo.utils.NoLastItemDividerDecoration
import com.miravo.utils.observeWithFragmentViewLifecycle

class RAZoneControlFragment : BaseFragment() {

    private lateinit var binding: FragmentRaZoneControlBinding
    /**
     * Scoped to the raPreroutineFlow graph, so selectedRoutine is the same object for every
     * fragment in that graph and outlives this fragment's view.
     */
    val raRoutineVM: RARoutineFlowVM by navGraphViewModels(R.id.raPreroutineFlow)
    private var rAZoneListAdapter: RAZoneListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?, ): View {
        // The binding is reused when the view is recreated, so the views and adapter survive back
        // navigation. If the old root is still attached to a parent, endViewTransition is called
        // on that parent before the root is returned again.
        if (::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            return binding.root
        }
        binding = FragmentRaZoneControlBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setAdapter()
        setOnClickListeners()
        setDeviceStatusObservable()
    }

    private fun setUpViews() {
        setNegativePressureState()
        binding.garmentView.setGarmentPreference(raRoutineVM.primaryGarment.attachmentID,true,)
    }

    private fun setNegativePressureState() {
        binding.chkPressureSwitch.isChecked = raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isNegativePressure
        // The listener is attached after the initial isChecked assignment, so restoring the stored
        // value does not send settings. Because it stays attached, a later programmatic uncheck
        // also stores false and sends settings.
        binding.chkPressureSwitch.setOnCheckedChangeListener { _, isChecked ->
            raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isNegativePressure = isChecked
            rAZoneListAdapter?.setNegativePressureStatus(isChecked)
            sendProgramSettings()
        }
    }

    private fun setDeviceStatusObservable() {
        // Only these two model ids get an observer. A null device or any other id leaves the
        // screen without device updates.
        when (raRoutineVM.lastKnownDefaultDevice?.details?.deviceModelId) {
            "ra-pro" -> {
                // Any observer already registered for this view lifecycle is removed first, so
                // repeated setup does not stack duplicate callbacks.
                raRoutineVM.getRA3DeviceStatusObservable().removeObservers(viewLifecycleOwner)
                raRoutineVM.getRA3DeviceStatusObservable().observeWithFragmentViewLifecycle(
                    this
                ) {
                    if (it is BleResult.Success) {
                        it.data?.currentProgramSettings?.programSettings?.let { pd ->
                            if (it.data!!.currentProgramSettings.isSettingsInSync) {
                                // The flag is cleared on the shared data before applying it, so
                                // each emission is applied once even if it is delivered again.
                                it.data!!.currentProgramSettings.isSettingsInSync = false
                                onNewProgramSettingsReceived(pd)
                            }
                        }
                        it.data?.deviceStatusDetail?.let { deviceStatus ->
                            if (deviceStatus.isDeviceStatusInSync) {
                                deviceStatus.isDeviceStatusInSync = false
                                // Only the ra-pro branch copies the device lock state into the
                                // routine; the RPX branch reads program settings only.
                                raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail.isInterfaceLocked = deviceStatus.isLocked
                            }
                        }
                    }
                }
            }
            "RPX" -> {
                raRoutineVM.deviceStatusObservable.removeObservers(viewLifecycleOwner)
                raRoutineVM.deviceStatusObservable.observeWithFragmentViewLifecycle(
                    this
                ) {
                    if (it is BleResult.Success) {
                        it.data?.currentProgramSettings?.programSettings?.let { pd ->
                            if (it.data!!.currentProgramSettings.isSettingsInSync) {
                                // As in the ra-pro branch, the sync flag is cleared so each
                                // device emission applies once.
                                it.data!!.currentProgramSettings.isSettingsInSync = false
                                onNewProgramSettingsReceived(pd)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onNewProgramSettingsReceived(
        programDetails: RABleRoutineDetail
    ) {

        // The incoming settings take the switch's current value, so a device update does not flip
        // negative pressure by itself. The check below can still turn it off.
        programDetails.preference.zoneDetail.isNegativePressure =
            binding.chkPressureSwitch.isChecked

        // A deep copy keeps the routine separate from the observable's data, which this class
        // mutates when it clears sync flags.
        raRoutineVM.selectedRoutine.routineDetail = programDetails.deepCopy()
        chekNegativePressureChanges(programDetails)
        rAZoneListAdapter?.setPreferenceDetails(raRoutineVM.selectedRoutine.routineDetail)
        updateZoneInflateStatus()
    }

    private fun chekNegativePressureChanges(
        programdetail: RABleRoutineDetail,
    ) {
        // Negative pressure holds only while zones 0 to 3 have strictly falling pressures. For
        // example, 40, 30, 20, 10 keeps it true, while 40, 30, 30, 10 stops at zone 2 with false.
        // At least four zones are required, and any zones after index 3 are ignored.
        var isNegativePressure = true
        val zones = programdetail.preference.zoneDetail.zones
        var currentValue = zones[0].pressure
        for (i in 1..3) {
            if (zones[i].pressure < currentValue) {
                currentValue = zones[i].pressure
            } else {
                isNegativePressure = false
                break
            }
        }

        // This step can only uncheck the switch, never check it.
        if (!isNegativePressure) { // Only update when necessary
            binding.chkPressureSwitch.isChecked = isNegativePressure
        }
    }

    private fun setAdapter() {
        // The adapter, layout manager and divider are added once per retained view; a reused view
        // already has an adapter and skips this block.
        if (binding.rvRaZoneControl.adapter == null) {
            binding.rvRaZoneControl.layoutManager = LinearLayoutManager(binding.rvRaZoneControl.context)

            rAZoneListAdapter = RAZoneListAdapter(context = requireContext())
            binding.rvRaZoneControl.setHasFixedSize(true)
            binding.rvRaZoneControl.adapter = rAZoneListAdapter

            val itemDecoration =
                NoLastItemDividerDecoration(binding.rvRaZoneControl.context, RecyclerView.VERTICAL)
            val dividerDrawable =
                ContextCompat.getDrawable(binding.rvRaZoneControl.context, R.drawable.item_divider_white_gray)

            dividerDrawable?.let {
                itemDecoration.setDrawable(it)
            }

            binding.rvRaZoneControl.addItemDecoration(itemDecoration)

            // Updates not made by the user refresh the garment view here. Every update, from the
            // user or not, sends settings.
            rAZoneListAdapter?.setOnZoneUpdatedListener { _, _, fromUser ->
                if (!fromUser)
                    updateZoneInflateStatus()
                sendProgramSettings()
            }

            rAZoneListAdapter?.setPreferenceDetails(raRoutineVM.selectedRoutine.routineDetail)
            updateZoneInflateStatus()
        }
    }

    private fun updateZoneInflateStatus() {
        // Collects the indexes of enabled zones; for example, enabled flags true, false, true give
        // 0 and 2. An empty zone list gives an empty list.
        val inflatingZones = mutableListOf<Int>()
        val zoneDetail = raRoutineVM.selectedRoutine.routineDetail.preference.zoneDetail
        var n = zoneDetail.zones.size
        var i = 0
        if (n > 0) {
            while (true) {
                if (zoneDetail.zones[i].isEnabled) inflatingZones.add(i)
                if (++i >= n) break
            }
        }
        binding.garmentView.updateInflateStatus(5, inflatingZones, true)
    }

    private fun sendProgramSettings() {
        raRoutineVM.sendProgramSettings()
    }

    private fun setOnClickListeners() {
        binding.imgBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.constraintInfo.setOnClickListener {
            navigateHandle(RAZoneControlFragmentDirections.actionToRAZoneDetailsFragment())
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume so returning to this screen keeps the FAB and bottom navigation
        // off.
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
