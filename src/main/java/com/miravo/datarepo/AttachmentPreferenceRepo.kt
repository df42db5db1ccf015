package com.miravo.datarepo

import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.consts.supporteddevices.model.SupportedDevice
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.BaseSuccessModel

object AttachmentPreferenceRepo {
    /**
     * Read once when the object is first used; afterwards only updateSuperSoftStatus changes it.
     */
    private var isSuperSoftPreferenceEnabled = getAttachmentsPreference().any { it == "Supersoft" }

    // Saves the attachment preference to the server and caches the information locally.
    // If the API call succeeds, the result is stored locally in the user detail model.
    suspend fun saveAttachmentsPreference(attachments: AttachmentRequest): ApiResponse<BaseSuccessModel> {
        // Call the API to save the attachment preference
        val apiResponse = RetrofitManager.executeRequest(
            RetrofitManager.getRetrofitService().saveAttachmentsPreference(attachments))

        // If the API call is successful, cache the data
        if (apiResponse is ApiResponse.Success)
            // A null name skips local caching, but the server response is still returned as is.
            attachments.name?.let { saveAttachmentsPreferenceLocally(it, attachments.category) }

        return apiResponse
    }

    // Saves the attachment preference information locally in the user detail model.
    fun saveAttachmentsPreferenceLocally(attachments: List<String>, category: String) {
        // Update the user's attachment or garment preference in the UserDetail model
        getUserDetailModel().apply {
            // Any category other than "theragun", including "recoveryair", is written to the
            // garment preference.
            if (category == "theragun") {
                this.attachmentPreference = attachments
            } else {
                this.garmentPreference = attachments
            }
            val editor = PrefManager.preferences.edit()
            try {
                editor.putString("user_detail", PrefManager.obj_gson.toJson(this))
            } catch (e: Exception) {
            }
            // commit() writes synchronously, so the stored user detail is updated before the
            // in-memory copy and the Supersoft check below.
            editor.commit()
            UserDetailRepo.setUserPreferenceDetail(this)
        }
        if (category == "theragun") afterAttachmentPreferenceUpdated(attachments)
    }

    fun afterAttachmentPreferenceUpdated(attachments: List<String>) {
        updateSuperSoftStatus(attachments)
    }

    private fun updateSuperSoftStatus(attachments: List<String>) {
        val superSoftEnabled = attachments.any { it == "Supersoft" }
        // Compares with the cached flag, so the routine library cache is cleared only when
        // Supersoft status actually flips.
        if (isSuperSoftEnabled() == superSoftEnabled) return

        isSuperSoftPreferenceEnabled = superSoftEnabled
        // Clear the cached routine library
        RoutineRepo.clearLibraryCache()
    }

    /**
     * Returns whether the Supersoft attachment is in the user's attachment preference.
     * @return [Boolean] true if Supersoft is enabled.
     */
    fun isSuperSoftEnabled(): Boolean {
        return isSuperSoftPreferenceEnabled
    }

    /**
     * Returns the attachment preference of the user from locally stored data.
     * @return list of the user's preferred attachments.
     */
    private fun getAttachmentsPreference(): List<String> {
        return getUserDetailModel().attachmentPreference
    }

    /**
     * Returns the garment preference of the user from locally stored data.
     * @return list of the user's preferred garments.
     */
    private fun getGarmentPreference(): List<String> {
        return getUserDetailModel().garmentPreference
    }

    // Reads the stored user detail, falling back to an empty one when missing or unreadable.
    private fun getUserDetailModel(): UserDetail {
        // Kept when the key is missing or parsing fails; Gson returns null for the empty default
        // string, so the let is skipped.
        var userDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userDetail
    }

    /**
     * Saves the attachment preference list for a device locally based on the device type and model ID.
     * This function determines the attachment list to save depending on the provided device.
     *
     * @param device Represents the user's device details.
     */
    fun saveAttachmentsPreferenceForDeviceLocally(device: SupportedDevice?) {
        // A null device, or a type other than Theragun or RecoveryAir, saves nothing.
        device?.let { selectedDevice ->
            when (selectedDevice.deviceType) {
                SupportedDevices.DeviceType.THERAGUN -> {
                    val attachmentList = getUpdatedAttachmentListForDevice(selectedDevice)
                    saveAttachmentsPreferenceLocally(attachmentList, "theragun")
                }
                SupportedDevices.DeviceType.RECOVERY_AIR -> {
                    val attachmentList = getUpdatedAttachmentListForDevice(selectedDevice)
                    saveAttachmentsPreferenceLocally(attachmentList, "recoveryair")
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the updated attachment list based on the [selectedDevice].
     * If the [selectedDevice] is `DeviceType.THERAGUN`, it combines the supported attachments for the device with the user's existing attachment preferences.
     * If it is `DeviceType.RECOVERY_AIR`, it combines "Recovery Boots" with the user's existing garment preferences.
     * For other device types, it just returns the user's current attachment preferences.
     */
    private fun getUpdatedAttachmentListForDevice(selectedDevice: SupportedDevice): List<String> {
       return when (selectedDevice.deviceType) {
            SupportedDevices.DeviceType.THERAGUN -> {
                // Device attachments come first, then existing preferences; distinct keeps first
                // occurrences, so [A, B] plus [B, C] gives [A, B, C].
                DeviceAttachments.getSupportedAttachmentsForDevice(selectedDevice.deviceModelId).toMutableList()
                    .plus(getAttachmentsPreference())
                    .distinct()
            }
            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                // "Recovery Boots" is always first, followed by any other saved garments without
                // duplicates.
                mutableListOf("Recovery Boots")
                    .plus(getGarmentPreference())
                    .distinct()
            }
            else -> {
                // Not reached from saveAttachmentsPreferenceForDeviceLocally, which calls this
                // only for Theragun and RecoveryAir.
                mutableListOf<String>().plus(getAttachmentsPreference()).distinct()
            }
        }
    }
}
