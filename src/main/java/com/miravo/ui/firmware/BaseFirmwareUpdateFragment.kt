/*
 * Helpers for firmware upgrade screens: counting the devices whose firmware differs from the
 * target version, and passing progress-bar settings to the hosting activity.
 */
package com.miravo.ui.firmware

import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.base.BaseFragment

open class BaseFirmwareUpdateFragment : BaseFragment() {
    /**
     * The main device is checked, then each slave device, ignoring case. For example, a target
     * "1.2" with main "1.2" and slaves "1.1" and "1.2" gives 1. With no slaves, the result is 0 or
     * 1.
     */
    fun getUpgradeRequireDeviceCount(firmwareDetails: FirmwareVersionCheckResponse): Int {
        var count = 0
        if (!(firmwareDetails.device.details.firmwareVersion.equals(firmwareDetails.version, true))) {
            count += 1
        }
        firmwareDetails.device.slaveDevice.forEach {
            if (!(it.firmwareVersion.equals(firmwareDetails.version, true))) {
                count += 1
            }
        }
        return count
    }

    /**
     * The arguments are passed on unchanged and in order. The call does nothing when the activity
     * is null or is not a FirmwareUpgradeActivity.
     */
    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,

        isBackArrowVisible: Boolean = true,

        isOnlyBack: Boolean = false,

        progressValue: Int = 30,

        isSkipVisible: Boolean = false,

        setOnBackListener: (() -> Unit)? = null,

        setOnSkipListener: (() -> Unit)? = null,
    ) {
        (activity as? FirmwareUpgradeActivity)?.setOnBoardingProgress(
            isVisibleProgress,

            isBackArrowVisible,

            isOnlyBack,

            progressValue,

            isSkipVisible,

            setOnBackListener,

            setOnSkipListener,
        )
    }
}
