/*
 * Hosts a bottom-sheet dialog with its own nested navigation graph for managing devices. When the
 * view is created, it finds the inner NavController and wires up back-key and drag-handle
 * listeners. It then chooses a first screen from the last known default device and the
 * "redirection" argument, and fades and slides the content in. Each time the dialog starts, it is
 * pinned to the bottom and kept expanded. Drags on the handle are the exception, since they may
 * hide it, and a hidden sheet dismisses the dialog. Back presses go first to a replaceable
 * listener, then to the inner back stack, and dismiss the dialog only when nothing is left to pop.
 */
package com.miravo.ui.home.devicemanagement

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.miravo.R
import com.miravo.databinding.DialogDeviceManagementBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.ui.base.BaseBottomSheetDialogFragment
import com.miravo.ui.home.devicemanagement.searching.DeviceSearchingFragmentDirections
import com.miravo.utils.toPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeviceManageDialogHostFragment : BaseBottomSheetDialogFragment() {

    /**
     * Returns true when it has handled a back press; the default never handles it.
     */
    private var onBackPressedListener: (() -> Boolean) = { false }
    /**
     * Set while the handle is touched, so the sheet callback lets a drag move the sheet instead of
     * snapping it back to expanded.
     */
    private var isHandleDragging = false
    /**
     * Kept so the previous callback can be removed before a new one is added on the next onStart.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private lateinit var views: DialogDeviceManagementBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCanceledOnTouchOutside(true)
        views = DialogDeviceManagementBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
        // setupView must come first, because every navigate helper uses navController.
        navigateToStartScreen()
        animateDialog()
    }

    private fun setupView() {
        val navHostFragment = childFragmentManager
                .findFragmentById(R.id.navHostDeviceManagemnt) as NavHostFragment
        navController = navHostFragment.navController
    }

    /**
     * Null device goes to the category list, and a device without Bluetooth goes to the device
     * list. A Bluetooth device with the detail flow opens edit device, and one that lacks
     * freestyle support or has the list flow opens the device list. For example, a Bluetooth
     * device that supports the freestyle player, opened through newInstance(), has an empty flow,
     * so no navigate call is made.
     */
    private fun navigateToStartScreen() {
        val device = DeviceRepo.lastKnowDefaultDevice
        try {
            if (device == null) {
                navigateToCategoryList()
            } else {
                if(device.details.hasBluetooth) {
                    arguments?.let {
                        // Matching ignores case, and a missing argument counts as an empty string,
                        // which matches neither flow.
                        if (it.getString(REDIRECTION_FLOW,"")
                                .equals(REDIRECTION_FLOW_DEVICE_DETAIL, true)) {
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.deviceSearchingFragment, true)
                                .build()
                            navController.navigate(
                                DeviceSearchingFragmentDirections
                                    .actionToEditDeviceFragment(device,false,"navigation_firmware"),
                                navOptions
                            )
                        } else {
                            if(!device.toSupportedDevice().supportFreestylePlayer ||
                                it.getString(REDIRECTION_FLOW, "").equals(REDIRECTION_FLOW_DEVICE_LIST,true)
                            ) {
                                navigateToMyDeviceList()
                            }
                        }
                    }
                } else {
                    navigateToMyDeviceList()
                }
            }
        } catch (ignore: Exception) { }
    }

    private fun navigateToMyDeviceList() {
        // Popping up to deviceSearchingFragment inclusively removes it from the back stack, so
        // back from the target does not return to searching.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.deviceSearchingFragment, true)
            .build()
        navController.navigate(DeviceSearchingFragmentDirections
            .actionToMyDevicesListFragment(
                hasBackStack = false),
            navOptions
        )
    }

    private fun navigateToCategoryList() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.deviceSearchingFragment, true)
            .build()
        navController.navigate(
                DeviceSearchingFragmentDirections.actionToAddDevicesTypeListFragment(false),
                navOptions
            )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the layout and sheet callback are reapplied whenever the dialog
        // becomes visible again.
        initDialog()
    }

    private fun initDialog() {
        if (dialog != null && dialog!!.window != null) {
            // Full width, height wrapping the content.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        if (dialog != null) {
            // design_bottom_sheet is the Material container whose BottomSheetBehavior controls
            // expansion and hiding.
            val bottomSheet: FrameLayout = (dialog as BottomSheetDialog?)!!.findViewById(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = false
            // Without this removal, each onStart would add another callback to the same behavior.
            sheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
            sheetCallback = object :
                    BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Keep the sheet expanded unless the user is dragging it by the handle
                    if (newState != BottomSheetBehavior.STATE_EXPANDED &&
                        newState != BottomSheetBehavior.STATE_SETTLING && !isHandleDragging)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // A hidden state can only persist during a handle drag, and it ends the
                    // dialog.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissDialog()
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback!!)
        }
    }

    /**
     * A listener that returns true consumes one back press and is then reset to the default.
     */
    fun setOnBackPressedListener(onBackPressed: () -> Boolean) {
        this.onBackPressedListener = onBackPressed
    }

    fun dismissDialog() {
        // The stored listener is notified before dismiss, and it receives the dialog object, which
        // may be null.
        dialogDismissListener?.onDismiss(dialog)
        dismiss()
    }

    private fun animateDialog() {
        // The first animation has zero duration, so it instantly sets the content transparent and
        // 150.toPx() lower. The second waits 200 ms, then fades it in and moves it back up over
        // 400 ms.
        views.root.animate().alpha(0f).translationYBy(150.toPx()).setDuration(0).start()
        views.root.animate().alpha(1f).translationYBy((-150).toPx()).setStartDelay(200).setDuration(400).start()
    }



    private var dialogDismissListener: DialogInterface.OnDismissListener? = null
    private fun setupListeners() {
        // Acts only on key release, so each back press is handled once. Returning true stops the
        // dialog's own back handling, which would otherwise cancel it.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if(!onBackPressedListener.invoke()) {
                    // popBackStack returns false when the inner graph has nothing left to pop,
                    // which is when the whole dialog closes.
                    if(!navController.popBackStack()) {
                        dismissDialog()
                    }
                } else {
                    onBackPressedListener = { false }
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Returning true consumes every touch on the handle, so only the drag flag reacts to it
        // here.
        views.handle.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> isHandleDragging = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                    isHandleDragging = false
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * This only attaches to the dialog if the dialog already exists; otherwise only the field is
     * stored. A cancel dismisses, and the dialog's dismiss listener notifies the listener.
     */
    fun setOnDialogDismissListener(dialogDismissListener: DialogInterface.OnDismissListener) {
        dialog?.setOnDismissListener(dialogDismissListener)
        dialog?.setOnCancelListener { _ ->
            dismiss()
        }
        this.dialogDismissListener = dialogDismissListener
    }

    companion object {
        const val TAG = "DeviceManageDialogHostFragment"
        private const val REDIRECTION_FLOW = "redirection"
        const val REDIRECTION_FLOW_DEVICE_DETAIL = "redirection_device_detail"
        const val REDIRECTION_FLOW_DEVICE_LIST = "redirection_device_list"
        /**
         * The default empty flow means the start screen depends only on the default device.
         */
        fun newInstance(redirectionFlow: String = "") = DeviceManageDialogHostFragment().apply {
            val args = Bundle()
            args.putString(REDIRECTION_FLOW, redirectionFlow)
            arguments = args
        }
    }
}
