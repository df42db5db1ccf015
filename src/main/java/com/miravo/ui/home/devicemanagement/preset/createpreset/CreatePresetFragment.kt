/*
 * Lets the user create or edit a preset by choosing a type, a duration, a speed and a name, then
 * either preview it on a BLE device or write it to the device and then to the local database.
 * onViewCreated copies the navigation argument into `preset`, and the spinner, option grids and
 * save handler all change that one object in place. Each device action goes through
 * connectToDevice, which runs the real work only after a successful connection. Saving chains a
 * device write, a DB write, a navigation result and back navigation. During a preview, two Handler
 * loops share isPreviewRunning: one re-sends the preview command and the other polls device
 * status, and stopPreview clears the flag, cancels both loops and sends speed 0.
 */
package com.miravo.ui.home.devicemanagement.preset.createpreset

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.ixreno.model.BleResult
import com.miravo.R
import com.miravo.databinding.FragmentPresetCreateBinding
import com.miravo.datarepo.consts.SupportedPresets
import com.miravo.datarepo.db.table.PresetEntity
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.home.devicemanagement.preset.createpreset.adapter.PresetOptionListAdapter
import com.miravo.utils.debugLog
import com.miravo.utils.hasContent
import com.miravo.utils.setDrawableTint
import com.miravo.utils.setNavigationResult
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.common.CommonSpinnerAdapter

class CreatePresetFragment : BaseFragment() {

    companion object {
        /**
         * Key under which savePresetInDB publishes its navigation result. The bundle holds the DB
         * message under BUNDLE_PRESET_RESULT.
         */
        const val PRESET_RESULT = "preset_result"
        const val BUNDLE_PRESET_RESULT = "preset_result_msg"
    }

    private lateinit var views: FragmentPresetCreateBinding
    private lateinit var viewModel: CreatePresetVM
    /**
     * Shared by both handler loops, the observers and the preview button. It is set true only on
     * the first successful preview send and cleared only in stopPreview.
     */
    private var isPreviewRunning = false
    private val presetPreviewHandler =
        Handler()
    /**
     * Empty placeholder until startPresetPreview builds the loop. Because it is a var,
     * removeCallbacks always targets the most recently posted instance.
     */
    private var presetPreviewRunnable = Runnable {}
    private val deviceStateHandler =
        Handler()
    /**
     * Same placeholder pattern for the status-polling loop rebuilt in resetDeviceStateTask.
     */
    private var deviceStateRunnable = Runnable {}

    /**
     * Working copy that the UI edits. onViewCreated replaces it with a copy() of the navigation
     * argument.
     */
    var preset: PresetEntity = PresetEntity()
    private val args: CreatePresetFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(CreatePresetVM::class.java)
        views = FragmentPresetCreateBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initPresetOptionsList, which reads presetType, duration, speed and
        // presetName from this object.
        preset = args.presetData.copy()
        setUpViews()
        initPresetOptionsList()
        setListeners()
        setObservers()
    }

    private fun setObservers() {
        viewModel.getDeviceConnectionObserver().observe(viewLifecycleOwner) {
            // Connection errors are acted on only while a preview runs; otherwise they are
            // ignored.
            if (it is BleResult.Error) {
                if (isPreviewRunning) {
                    stopPreview()
                    showMessage(
                        true,
                        getString(R.string.firmware_upgrade_error_device_connection)
                    )
                }
            }
        }

        viewModel.getDeviceStateObservable().observe(viewLifecycleOwner) {
            when (it) {
                is BleResult.Success -> {
                    val deviceState = it.data
                    // Any reported deviceRunning value other than 1 ends the preview here as well.
                    if (deviceState != null && isPreviewRunning && deviceState.deviceRunning != 1) {
                        stopPreview()
                    }
                }
                else -> {
                    debugLog("Loading")
                }
            }


        }

    }

    private fun setUpViews() {
        setViewHeightPercentOfDevice(requireActivity(),
            views.viewHeight,
            resources.getInteger(R.integer.device_management_dialog_height_percentage)
        )
        // A non-empty id switches the title to the edit text. An empty id keeps the layout's own
        // title.
        if (args.presetData.id.isNotEmpty()) {
            views.lblTitle.text = getString(R.string.device_preset_edit_title)
        }
    }

    private fun setListeners() {
        views.ivBack.setOnClickListener { navigateBack() }
        views.btnSavePreset.setOnClickListener {
            // Validation comes first, so an invalid name never opens a BLE connection.
            if (isInputsValid()) {
                connectToDevice {
                    showLoading()
                    viewModel.savePresetOnDevice(preset).observe(viewLifecycleOwner) {
                        when (it) {
                            is BleResult.Success -> {
                                // The name is taken from the text field only after the device
                                // reports success, just before the DB save.
                                preset.apply { presetName = views.etPresetName.text }
                                savePresetInDB(preset)
                            }
                            else -> showMessage(
                                true,
                                getString(R.string.device_ble_command_fail_error)
                            )
                        }
                        // Runs after every emission of the save result, whatever its type.
                        hideLoading()
                    }
                }
            }
        }
        views.btnPreviewPreset.setOnClickListener {
            // The same button toggles: it stops a running preview, or connects and starts a new
            // one.
            if (isPreviewRunning) {
                stopPreview()
            } else {
                views.etPresetName.clearFocus()
                connectToDevice {
                    startPresetPreview()
                }
            }
        }
        views.imgPresetTypeInfo.setOnClickListener {
            findNavController().navigate(
                CreatePresetFragmentDirections.actionToPresetInfoFragment()
            )
        }
        // Returning true consumes every touch, so while the overlay is visible during a preview
        // the controls beneath cannot be changed.
        views.disableOverlay.setOnTouchListener { v, event -> true }
    }

    /**
     * Both failure branches scroll to the name field, focus it and set a one-space error so the
     * field shows its error state without extra text.
     */
    private fun isInputsValid(): Boolean {
        if (!views.etPresetName.text.hasContent()) {
            showMessage(
                true,
                requireContext().getString(R.string.device_preset_error_name_require)
            )
            views.nestedScroll.smoothScrollTo(
                0,
                views.etPresetName.bottom
            )
            views.etPresetName.requestInputFocus()
            views.etPresetName.error = " "
            return false
        } else if (views.etPresetName.text.length > 14) {
            showMessage(
                true,
                requireContext().getString(R.string.device_preset_error_name_long)
            )
            views.nestedScroll.smoothScrollTo(
                0,
                views.etPresetName.bottom
            )
            views.etPresetName.requestInputFocus()
            views.etPresetName.error = " "
            return false
        }
        return true
    }

    /**
     * While a preview runs, this replaces the poller: the first status request goes out after 500
     * ms, then one every 1000 ms for as long as the flag stays true. The runnable reposts whatever
     * the field holds, which is itself. When no preview runs, it only cancels the loop.
     */
    private fun resetDeviceStateTask() {
        if (isPreviewRunning) {
            // Cancels the pending instance first so that only one status loop is queued.
            deviceStateHandler.removeCallbacks(deviceStateRunnable)
            deviceStateRunnable =
                Runnable {
                    if (isPreviewRunning) {
                        viewModel.getDeviceStatus()
                        deviceStateHandler.postDelayed(
                            deviceStateRunnable,
                            1000
                        )
                    }
                }

            deviceStateHandler.postDelayed(
                deviceStateRunnable,
                500
            )

        } else {
            deviceStateHandler.removeCallbacks(
                deviceStateRunnable
            )
        }
    }

    /**
     * The first send comes 1000 ms after the tap. Each tick reschedules before sending: 2000 ms
     * ahead while the flag is still false, otherwise duration seconds ahead. For example, with
     * duration 30 the sends come at 1000 ms (flag false, next at 3000 ms); after that success the
     * send at 3000 ms schedules the next at 33000 ms.
     */
    fun startPresetPreview() {
        showLoading()
        // Cancels any earlier preview loop before building a new one.
        presetPreviewHandler.removeCallbacks(presetPreviewRunnable)
        presetPreviewRunnable =
            Runnable {
                val delay = if (isPreviewRunning) (preset.duration * 1000L) else 2000L
                presetPreviewHandler.postDelayed(
                    presetPreviewRunnable,
                    delay
                )
                sendPreviewPresetCommand()
            }
        presetPreviewHandler.postDelayed(
            presetPreviewRunnable,
            1000
        )
    }

    /**
     * The current flag value is passed as the second argument, so the first send goes out with
     * false and later sends with true.
     */
    private fun sendPreviewPresetCommand() {
        // the preview copy carries 0 in its second field
        viewModel.previewPresetOnDevice(preset.copy(preset.id, 0), isPreviewRunning)
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is BleResult.Success -> {
                        // The UI switch and the start of status polling happen only once, on the
                        // first success. Later successful repeats only hide the loading indicator.
                        if (!isPreviewRunning) {
                            isPreviewRunning = true
                            resetDeviceStateTask()
                            TransitionManager.beginDelayedTransition(
                                views.containerView as ViewGroup,
                                ChangeBounds()
                            )
                            views.btnPreviewPreset.text =
                                getString(R.string.device_preset_btn_stop_preview)
                            views.btnSavePreset.visibility = View.GONE
                            views.disableOverlay.visibility = View.VISIBLE
                            views.btnPreviewPreset.setTextColor(
                                requireActivity().getColor(R.color.white)
                            )
                            views.btnPreviewPreset.background.setDrawableTint(
                                requireContext(),
                                R.color.black
                            )
                        }
                    }
                    is BleResult.Error -> {
                        // Any error ends the preview and resets the UI.
                        showMessage(true, getString(R.string.error_connecting_to_device))
                        stopPreview()
                    }
                    else -> {}
                }
                hideLoading()

            }
    }

    /**
     * The back-press handler now returns false, so this fragment stops consuming back presses.
     * Then the preview is stopped and the device disconnected on every pause.
     */
    override fun onPause() {
        super.onPause()
        (((parentFragment as NavHostFragment).parentFragment)
                as DeviceManageDialogHostFragment).setOnBackPressedListener { false }
        stopPreview()
        viewModel.disconnectDevice()
    }

    override fun onResume() {
        super.onResume()
        (((parentFragment as NavHostFragment).parentFragment)
                as DeviceManageDialogHostFragment).setOnBackPressedListener {
            navigateBack()
            true
        }
    }

    private fun navigateBack() {
        // The preview is stopped before leaving so neither handler loop outlives the screen.
        stopPreview()
        findNavController().navigateUp()
    }

    /**
     * onSuccess runs only when setDeviceSpeed(0) succeeds. Errors are ignored.
     */
    private fun stopPreview(onSuccess: () -> Unit = {}) {
        // The flag is cleared first, so resetDeviceStateTask takes its cancel branch and any tick
        // that still runs sees false.
        isPreviewRunning = false
        resetDeviceStateTask()
        TransitionManager.beginDelayedTransition(
            views.containerView as ViewGroup
        )
        presetPreviewHandler.removeCallbacks(presetPreviewRunnable)
        views.btnSavePreset.visibility = View.VISIBLE
        views.disableOverlay.visibility = View.GONE
        views.btnPreviewPreset.text =
            getString(R.string.device_preset_btn_preview)
        views.btnPreviewPreset.setTextColor(
            requireActivity().getColor(R.color.black)
        )
        views.btnPreviewPreset.background.setDrawableTint(
            requireContext(),
            R.color.white
        )

        // Speed 0 is sent on every call, even when no preview was running, for example from
        // navigateBack or onPause.
        viewModel.setDeviceSpeed(0).observe(viewLifecycleOwner) {
            when (it) {
                is BleResult.Success<*> -> {
                    onSuccess()
                }
                is BleResult.Loading -> {
                    debugLog("Loading speed setting")
                }
                is BleResult.Error -> {

                }
            }
        }
    }

    /**
     * Shows the connecting message, then hides the loading indicator on each emission. Only
     * Success runs onSuccess; any other result shows the connection error.
     */
    private fun connectToDevice(onSuccess: () -> Unit) {
        showLoading(
            getString(R.string.pre_routine_connecting_device_msg)
        )
        viewModel.connectToDevice(args.selectedDevice)
            .observe(viewLifecycleOwner) { result ->
                hideLoading()
                when (result) {
                    is BleResult.Success -> {
                        onSuccess()
                    }
                    else -> {
                        val msg = getString(R.string.firmware_upgrade_error_device_connection)
                        showMessage(true, msg)
                    }
                }
            }
    }

    fun savePresetInDB(preset: PresetEntity) {
        // On success, the result message goes into a bundle published under PRESET_RESULT, and
        // navigateBack then stops any preview and sends speed 0 before leaving.
        viewModel.savePresetInDB(preset).observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                val bundle = Bundle()
                bundle.putString(BUNDLE_PRESET_RESULT, (it.message.toString()))
                setNavigationResult(bundle, PRESET_RESULT)
                navigateBack()
            } else {
                showMessage(
                    true,
                    getString(R.string.device_ble_command_fail_error)
                )
            }
        }
    }

    /**
     * Shown as an error or not according to isError, for 5000 ms, anchored on this fragment's
     * view.
     */
    fun showMessage(isError: Boolean, msg: String) {
        CustomSnackBar.showSnackBar(
            msg,
            isError,
            requireActivity(),
            5000,
            view
        ).show(requireActivity())
    }

    /**
     * Builds the type spinner, the time grid and the speed grid from SupportedPresets,
     * preselecting the preset's current values.
     */
    private fun initPresetOptionsList() {
        val presetTypeList =
            SupportedPresets.getPresetTypeList(preset.presetType)
        views.spPresetType.adapter =
            CommonSpinnerAdapter(
                requireContext(),
                R.layout.item_dropdown_selection,
                R.id.lblTitle,
                presetTypeList.map { it.title },
                views.spPresetType
            )
        // Selects the first entry marked isSelected without animation.
        presetTypeList.indexOf(presetTypeList.first { it.isSelected }).let {
            views.spPresetType.setSelection(it, false)
        }
        views.spPresetType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Picking a type resets the time list to that type's default duration, sets
                    // speed to "2400", replaces the name with the type's title and stores the type
                    // id.
                    val presetObj =
                        presetTypeList[position]
                    (views.rvPresetTime.adapter as PresetOptionListAdapter).apply {
                        val defaultTime =
                            SupportedPresets.getDefaultPresetTypeDuration(presetObj.id)
                        resetAnimation()
                        setList(
                            SupportedPresets.getPresetTimeList(
                                presetObj.id,
                                defaultTime
                            )
                        )
                        // The default duration is a string and is parsed here, so "30" becomes 30
                        // seconds for the preview delay.
                        preset.duration = defaultTime.toInt()
                    }

                    (views.rvPresetSpeed.adapter as PresetOptionListAdapter).apply {
                        // Speed items are matched by their string id, and the same value is parsed
                        // into preset.speed.
                        val defaultSpeed = "2400"
                        setItemSelected(defaultSpeed)
                        preset.speed = defaultSpeed.toInt()
                    }
                    views.etPresetName.clearFocus()
                    // Clears the one-space error marker set by isInputsValid.
                    views.etPresetName.error = ""
                    views.etPresetName.text = presetObj.title
                    preset.presetType = presetObj.id
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        views.rvPresetTime.apply {
            adapter = PresetOptionListAdapter(
                requireContext(),
                1
            ).apply {
                setList(
                    SupportedPresets.getPresetTimeList(
                        preset.presetType,
                        preset.duration.toString()
                    )
                )
                setOnClickListener {
                    // The item id becomes the duration in seconds, which startPresetPreview
                    // multiplies by 1000.
                    preset.duration = it.id.toInt()
                }
            }
            // The time options are laid out in four columns.
            layoutManager = GridLayoutManager(
                context,
                4
            )
        }
        views.rvPresetSpeed.apply {
            adapter = PresetOptionListAdapter(
                requireContext(),
                2
            ).also {
                it.setList(
                    SupportedPresets.getPresetSpeedList(
                        preset.speed.toString()
                    )
                )
                it.setOnClickListener {
                    // The speed item id is parsed into the speed that savePresetOnDevice receives
                    // with the preset.
                    preset.speed = it.id.toInt()
                }
            }
            // The speed options are laid out in three columns.
            layoutManager = GridLayoutManager(
                context,
                3
            )
        }
        // A new preset with an empty name takes the spinner's selected title; an existing name is
        // kept.
        if (preset.presetName.isEmpty())
            views.etPresetName.text = views.spPresetType.selectedItem.toString()
        else
            views.etPresetName.text = preset.presetName
    }

}
