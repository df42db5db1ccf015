/*
 * Waits for the user to press the mode button on a recovery device that needs re-pairing, then
 * sets the device clock and reports back. While a dialog is shown, the BLE manager's device-state
 * LiveData is observed and a 30-second timeout is armed on the main looper. A success state with
 * re-pairing cleared leads to onSuccess, while a failure result, a user-cancelled pairing or the
 * timeout leads to onError. Both paths detach the observer, dismiss the dialog and cancel any
 * pending timeout; only onSuccess goes on to invokeOnModePressedListener, which runs immediately
 * when no re-pairing is needed.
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
import com.ixreno.RecoveryAirBleManager
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.RecoveryDeviceState
import com.miravo.R
import com.miravo.databinding.DialogRaPressModeBinding
import com.miravo.utils.safeLaunch
import com.miravo.utils.setGlideUrlImage
import com.miravo.widget.alerts.AlertView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collect

class ModePressAlertView(activityContext: FragmentActivity?) : AlertView(activityContext) {
    fun showPressModeButtonAlert(
        viewLifecycle: LifecycleOwner,
        deviceStatus: RecoveryDeviceState,
        onModePressed: () -> Unit,
        onTimeout: () -> Unit
    ): ModePressAlertView {
        // The decision uses the passed deviceStatus, not the manager's current state.
        if (deviceStatus.pairingDetails.isRePairingRequire) {
            activity?.let {
                try {
                    val binding = DialogRaPressModeBinding.inflate(it.layoutInflater)
                    dialog = MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog_Rounded)
                        .apply {
                            setView(binding.root)
                            setCancelable(false)
                        }.create()

                    dialog?.window?.setDimAmount(0.8f)

                    val liveData = RecoveryAirBleManager.getInstance().deviceStateObservable
                    // Placeholder so the timeout runnable and the real observer can capture the
                    // variable. Kotlin lambdas capture a var by reference, so they see the
                    // observer assigned later, and removeObserver removes the one actually
                    // registered.
                    var observer = Observer<BleResult<RecoveryDeviceState>> { _ -> }
                    val handler = Handler(Looper.getMainLooper())

                    //Call onTimeout; in case auto detect failed within time limit
                    val runnable = Runnable {
                        // Reads the manager's state when the timer fires; if re-pairing is no
                        // longer required, nothing happens. Handler and runnable are passed as
                        // null because the runnable has already run.
                        if (RecoveryAirBleManager.getInstance().deviceState.pairingDetails.isRePairingRequire) {
                            onError(liveData, observer, onTimeout, null, null)
                        }
                    }

                    binding.ivImage.setGlideUrlImage("https://assets.vendor.example/public/v2/images/app/ra_2_pro_confirm_popup.png")
                    binding.tvMsg.text = it.getString(R.string.dialog_mode_press_ra2_pro_description)

                    // 30000 ms, so the timeout check runs 30 seconds after the dialog is set up.
                    handler.postDelayed(runnable, 30000L)
                    // If the view lifecycle is destroyed first, the timeout is cancelled and the
                    // dialog dismissed without calling either callback.
                    viewLifecycle.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            handler.removeCallbacks(runnable)
                            dismissAlert()
                        }
                    })

                    showAlert()

                    // Inside, deviceStatus shadows the parameter and holds the freshly reported
                    // state. A success with re-pairing still required and not cancelled by the
                    // user is ignored, so the dialog keeps waiting.
                    observer = Observer { response ->
                        if (response is BleResult.Success) {
                            response.data?.let { deviceStatus ->
                                //re-pairing no longer required means the mode button was pressed
                                if (!deviceStatus.pairingDetails.isRePairingRequire) {
                                    onSuccess(liveData, observer, onModePressed, handler, runnable,viewLifecycle)
                                } else if (deviceStatus.pairingDetails.isPairingRequestCanceledByUser) {
                                    onError(liveData, observer, onTimeout, handler, runnable)
                                }
                            }
                        } else {
                            onError(liveData, observer, onTimeout, handler, runnable)
                        }
                    }
                    // LiveData hands its current value to a newly added active observer, so a
                    // state already stored can settle the dialog at once.
                    liveData.observe(viewLifecycle, observer)
                } catch (e: Exception) {
                }
            }
        } else {
            invokeOnModePressedListener(onModePressed,viewLifecycle)
        }
        return this
    }

    private fun onSuccess(
        liveData: MutableLiveData<BleResult<RecoveryDeviceState>>,
        observer: Observer<BleResult<RecoveryDeviceState>>,
        onModePressed: () -> Unit,
        handler: Handler,
        runnable: Runnable,
        viewLifecycle: LifecycleOwner
    ) {
        // Removing the observer first stops later emissions from calling onSuccess or onError
        // again.
        liveData.removeObserver(observer)
        dismissAlert()
        handler.removeCallbacks(runnable)
        invokeOnModePressedListener(onModePressed,viewLifecycle)
    }

    private fun invokeOnModePressedListener(
        onModePressed: () -> Unit,
        viewLifecycle: LifecycleOwner
    ) {
        // Runs in the lifecycle's scope, so it is cancelled when that lifecycle is destroyed.
        // onModePressed is called once per value the setRecoveryRTC flow emits, and not at all if
        // it emits none.
        viewLifecycle.lifecycleScope.safeLaunch {
            RecoveryAirBleManager.getInstance().setRecoveryRTC()
                .collect {
                    onModePressed()
                }
        }
    }

    private fun onError(
        deviceStateObservable: MutableLiveData<BleResult<RecoveryDeviceState>>,
        observer: Observer<BleResult<RecoveryDeviceState>>,
        onTimeout: () -> Unit,
        handler: Handler?,
        runnable: Runnable?
    ) {
        deviceStateObservable.removeObserver(observer)
        // Disconnect is requested before onTimeout is called, and the dialog is dismissed only
        // after the callback returns.
        RecoveryAirBleManager.getInstance().disconnectDevice()
        onTimeout()
        dismissAlert()
        runnable?.let { handler?.removeCallbacks(it) }
    }


}
