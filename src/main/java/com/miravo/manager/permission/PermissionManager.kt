/*
 * Checks and requests Bluetooth and activity-recognition permissions. Checks read the app context
 * directly. Requests register a one-off launcher on the given activity and return LiveData that
 * receives a single Success or Error. On Android 12 and later, BLE needs scan and connect; earlier
 * versions need fine location. Activity recognition counts as granted below Android 10.
 */
package com.miravo.manager.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miravo.App
import com.miravo.model.LiveDataResult
import java.util.concurrent.atomic.AtomicInteger

object PermissionManager {

    /**
     * Each request gets a new registry key, so concurrent requests don't replace each other's
     * callbacks.
     */
    private val requestKey = AtomicInteger()

    private fun blePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * An empty array counts as granted, because all is true when there is nothing to check.
     */
    private fun isGranted(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(App.applicationContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun isBlePermissionsGranted(): Boolean = isGranted(blePermissions())

    fun getAllBlePermissions(activity: FragmentActivity?): LiveData<LiveDataResult<Boolean>> =
        requestPermissions(activity, blePermissions())

    fun isActivityRecognitionPermissionGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isGranted(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))

    fun getActivityRecognitionPermission(activity: FragmentActivity?): LiveData<LiveDataResult<Boolean>> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 there is no such runtime permission, so success returns at once and
            // no dialog is shown.
            MutableLiveData(LiveDataResult.Success(true))
        } else {
            requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))
        }

    /**
     * Registered without a lifecycle so it can be launched at any time; the launcher is dropped
     * once the answer arrives. The result is posted once: Success if every permission was granted.
     */
    private fun requestPermissions(
        activity: FragmentActivity?,
        permissions: Array<String>
    ): LiveData<LiveDataResult<Boolean>> {
        val result = MutableLiveData<LiveDataResult<Boolean>>()
        if (activity == null) {
            // Set synchronously, so observers see the error as soon as they attach.
            result.value = LiveDataResult.Error("No activity to request permissions from")
            return result
        }
        // Declared before register so the callback can unregister itself through this captured
        // variable.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_${requestKey.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            launcher?.unregister()
            // An empty grant map, as when the request is cancelled, counts as denied.
            result.value = if (grants.isNotEmpty() && grants.values.all { it }) {
                LiveDataResult.Success(true)
            } else {
                LiveDataResult.Error("Permission denied")
            }
        }
        launcher.launch(permissions)
        return result
    }
}
