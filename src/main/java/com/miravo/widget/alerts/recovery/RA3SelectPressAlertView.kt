/*
 * Shows a non-cancelable dialog asking the user to press the mode button on a RecoveryAir3 device,
 * unless the passed state already has a password set, in which case it goes straight to the
 * follow-up. While the dialog is open, a LiveData observer on the manager's device state races a
 * 30-second main-thread timer. A state with a password set dismisses the dialog and runs
 * onModePressed after a fresh state read. A failed result, a pairing canceled by the user, or the
 * timer firing removes the observer, disconnects and calls onTimeout. Destroying the passed
 * lifecycle cancels the timer and dismisses the dialog.
 */
package com.miravo.widget.alerts.recovery

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDevice3State
import com.miravo.R
import com.miravo.databinding.DialogRaPressModeBinding
import com.miravo.utils.safeLaunch
import com.miravo.utils.setGlideUrlImage
import com.miravo.widget.alerts.AlertView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collect

class RA3SelectPressAlertView constructor(activityContext: FragmentActivity?) :
    AlertView(activityContext) {
    /**
     * Always returns this. With a null activity and no password set, nothing is shown and neither
     * callback runs.
     */
    fun showPressSelectButtonAlert(
        viewLifecycle: LifecycleOwner,
        deviceStatus: RecoveryDevice3State,
        onModePressed: () -> Unit,
        onTimeout: () -> Unit
    ): RA3SelectPressAlertView? {

        if (deviceStatus.deviceDetail.isPasswordSet) {
            invokeOnModePressedListener(onModePressed, viewLifecycle, deviceStatus)
        } else {
            activity?.let {
                try {
                    val binding = DialogRaPressModeBinding.inflate(activity!!.layoutInflater)
                    dialog = MaterialAlertDialogBuilder(
                        activity!!,
                        R.style.MaterialAlertDialog_Rounded
                    )
                        .setView(binding.root)
                        .setCancelable(false)
                        .create()

                    dialog?.window?.setDimAmount(0.8f)
                    val deviceStateObservable =
                        RecoveryAir3BleManager.Companion.getInstance().deviceStateObservable

                    // Placeholder until the real observer is assigned below
                    var observer: Observer<BleResult<RecoveryDevice3State>> = Observer {

                    }
                    val handler = Handler(Looper.getMainLooper())

                    // The runnable reads the captured observer variable when it runs, so after the
                    // reassignment below it removes the real observer. It checks the manager's
                    // live state, not deviceStatus, so a password set just before the deadline is
                    // not treated as a timeout.
                    val runnable = Runnable {
                        if (!RecoveryAir3BleManager.Companion.getInstance().deviceState.deviceDetail.isPasswordSet) {
                            onError(
                                deviceStateObservable,
                                observer,
                                onTimeout,
                                null,
                                null
                            )
                        }
                    }

                    binding.ivImage.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ra_3_pro_confirm_popup.png")
                    binding.tvMsg.setText(activity?.getString(R.string.dialog_mode_press_ra3_pro_description))
                    // 30 * 1000L gives a 30,000 ms deadline.
                    handler.postDelayed(runnable, 30 * 1000L)
                    viewLifecycle.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            handler.removeCallbacks(runnable)
                            dismissAlert()
                        }
                    })
                    showAlert()
                    // The inner calls read this same captured variable, so removeObserver receives
                    // this instance and not the empty placeholder.
                    observer = Observer {
                        if (it is BleResult.Success) {
                            it.data?.let {
                                if (it.deviceDetail.isPasswordSet) {
                                    onSuccess(
                                        deviceStateObservable,
                                        observer,
                                        onModePressed,
                                        handler,
                                        runnable,
                                        viewLifecycle,
                                        deviceStatus
                                    )
                                } else if (it.deviceDetail.isPairingRequestCanceledByUser) {
                                    onError(
                                        deviceStateObservable,
                                        observer,
                                        onTimeout,
                                        handler,
                                        runnable
                                    )
                                }
                            }
                        } else {
                            // Any result that is not BleResult.Success ends the prompt the same
                            // way a timeout does.
                            onError(deviceStateObservable, observer, onTimeout, handler, runnable)
                        }
                    }
                    // Bound to viewLifecycle, so delivery stops when it is destroyed. LiveData
                    // also hands its latest value to the observer once the owner is active, so an
                    // already stored result is handled at once.
                    deviceStateObservable.observe(viewLifecycle, observer)
                } catch (e: Exception) {

                }

            }
        }
        return this
    }

    private fun onSuccess(
        deviceStateObservable: MutableLiveData<BleResult<RecoveryDevice3State>>,
        observer: Observer<BleResult<RecoveryDevice3State>>,
        onModePressed: () -> Unit,
        handler: Handler,
        runnable: Runnable,
        viewLifecycle: LifecycleOwner,
        deviceStatus: RecoveryDevice3State
    ) {

        // Removing the observer first keeps later emissions from calling onSuccess or onError a
        // second time.
        deviceStateObservable.removeObserver(observer)
        dismissAlert()
        handler.removeCallbacks(runnable)
        invokeOnModePressedListener(onModePressed, viewLifecycle, deviceStatus)
    }

    private fun invokeOnModePressedListener(
        onModePressed: () -> Unit,
        viewLifecycle: LifecycleOwner,
        deviceStatus: RecoveryDevice3State
    ) {
        // The coroutine runs in the passed lifecycle's scope, so it is canceled if that lifecycle
        // is destroyed.
        viewLifecycle.lifecycleScope.safeLaunch {
            // Only for deviceId "ra-pro": the time sync flow is collected to completion before the
            // state read starts.
            if (deviceStatus.deviceDetail.deviceId == "ra-pro") {
                // Results of the time sync are ignored
                RecoveryAir3BleManager.Companion.getInstance().syncTime().collect {

                }
            }
            // onModePressed runs once for each value this flow emits, not just once.
            RecoveryAir3BleManager.Companion.getInstance().getStateFromDevice(true).collect {
                onModePressed()
            }
        }
    }

    private fun onError(
        deviceStateObservable: MutableLiveData<BleResult<RecoveryDevice3State>>,
        observer: Observer<BleResult<RecoveryDevice3State>>,
        onTimeout: () -> Unit,
        handler: Handler?,
        runnable: Runnable?
    ) {
        deviceStateObservable.removeObserver(observer)
        // The device is disconnected before onTimeout runs, so the callback sees it already
        // disconnected.
        RecoveryAir3BleManager.Companion.getInstance().disconnectDevice()
        onTimeout()
        dismissAlert()
        // The runnable path passes nulls because its callback has already fired and has nothing
        // left to cancel.
        if (runnable != null && handler != null) {
            handler?.removeCallbacks(runnable)
        }
    }
}
