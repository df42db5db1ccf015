/*
 * Turns the result of a firmware version check into a message on the fragment. A Success shows the
 * completion string with the reported version. Any other result shows the result's own message.
 * The second showMessage argument is false on success and true otherwise, so the two outcomes can
 * be shown differently.
 */
package com.miravo.ui.home.recoveryair.preroutine

import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.model.LiveDataResult

class FirmwareUpdateResponseAction(private val fragment: RAPreRoutineFragment) :
    (LiveDataResult<FirmwareVersionCheckResponse?>) -> Unit {
    override fun invoke(response: LiveDataResult<FirmwareVersionCheckResponse?>) {
        if (response is LiveDataResult.Success) {
            // data may be null, and then it?.version passes null into the formatted string.
            response.data.let {
                fragment.showMessage(
                    fragment.getString(
                        R.string.ra_firmware_update_complete, it?.version
                    ), false
                )
            }
        } else {
            // Covers every non-Success subtype of LiveDataResult.
            fragment.showMessage(response.message, true)
        }
    }
}
