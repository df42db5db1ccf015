/*
 * Fetches the library for the default device from the Contentful delivery API, trims its row cards
 * by app version and attachment setting, and caches it in memory. getLibraryData either serves the
 * cache or fetches, filters and posts the result. isLibraryRefreshRequire and clearLibraryCache
 * let callers drop the cache when the default device changes.
 */
package com.miravo.datarepo

import androidx.lifecycle.MutableLiveData

import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.QueryOperation
import com.miravo.App
import com.miravo.BuildConfig
import com.miravo.R
import com.miravo.datarepo.api.contentful.ContentfulManager
import com.miravo.datarepo.api.contentful.converter.fromRestEntry
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult
import com.miravo.utils.ComparableVersion
import com.miravo.utils.TheraBodyUtils

import java.net.UnknownHostException

object RoutineRepo {
    /**
     * Shared cache that holds already-filtered row cards; null makes the next getLibraryData call
     * fetch.
     */
    private var libraryData: Library? = null

    fun getLibraryData(observer: MutableLiveData<LiveDataResult<Library>>, isForceUpdate: Boolean = false) {
        // The cache is used only when it has at least one row card and no refresh was forced, so a
        // cached library with an empty card list also triggers a fetch.
        if (libraryData != null && libraryData?.libraryRowCard?.size ?:0 > 0 && !isForceUpdate) {
            observer.postValue(LiveDataResult.Success(libraryData!!))
        } else {
            try {
                // Matches library entries whose title is the default device's library name in the
                // current CMS locale, and resolves links four levels deep; first() throws when
                // nothing matches, which leads to the generic error message in the catch below.
                val tmpLibraryData = ContentfulManager.client.fetch(CDAEntry::class.java)
                    .where("content_type", "library")
                    .where("fields.libraryTitle", QueryOperation.IsEqualTo, getDefaultDeviceContentfulData())
                    .where("locale", LocaleManager.getCurrentLocale().cmsLanguageCode)
                    .include(4)
                    .all()
                    .items()
                    .map { Library.fromRestEntry(it as CDAEntry, LocaleManager.getCurrentLocale().cmsLanguageCode) }
                    .first()

                libraryData = tmpLibraryData
                // Filtering changes the library in place, so later cache hits return the trimmed
                // list.
                filterLibraryData(libraryData)
                if(libraryData != null) {
                    observer.postValue(LiveDataResult.Success(libraryData!!))
                } else {
                    observer.postValue(LiveDataResult.Error(getErrorMessage(Throwable())))
                }
            } catch (t: Throwable) {
                // Only an UnknownHostException wrapped as the cause gives the network message; any
                // other failure gives the generic one.
                observer.postValue(LiveDataResult.Error(getErrorMessage(t)))
            }
        }
    }



    /**
     * The app's own version is compared with the card's minimum.
     */
    private fun isVersionEqualOrHigher(libraryRowCard: LibraryRowCard): Boolean {
        return TheraBodyUtils.isVersionEqualOrHigher(
            ComparableVersion(BuildConfig.VERSION_NAME),
            ComparableVersion(libraryRowCard.minAppVersion)
        )
    }

    private fun filterLibraryData(libraryData:Library?){
        libraryData?.let { library ->
            library.libraryRowCard?.let { rowCards ->
                val filteredList = rowCards.filter { rowCard->
                    val isSoftAllowed = if(rowCard.minAppVersion.isNotEmpty()){isVersionEqualOrHigher(rowCard)}else{true}
                    // Cards whose attachment preference mentions SuperSoft are kept only when that
                    // attachment is enabled; a card with an empty minAppVersion skips the version
                    // check.
                    val isWaveSoftPrefAllowed = if(AttachmentPreferenceRepo.isSuperSoftEnabled()){true}else{!rowCard.attachmentPreference.contains("SuperSoft")}
                    isSoftAllowed && isWaveSoftPrefAllowed
                }
                library.libraryRowCard = ArrayList(filteredList)
            }
        }
    }

    private fun getErrorMessage(t: Throwable): String {
        val message = if (t.cause is UnknownHostException) {
            App.applicationContext().getString(R.string.error_message_network)
        } else {
            App.applicationContext().getString(R.string.something_went_wrong)
        }
        return message
    }

    private fun getDefaultDeviceContentfulData() = getCurrentDeviceLibraryName(DeviceRepo.getDefaultDevice())


    fun getLibraryStoredList():List<LibraryRowCard>?{
        return libraryData?.libraryRowCard
    }


    /**
     * Makes the next getLibraryData call fetch again.
     */
    fun clearLibraryCache(){
        libraryData = null
    }


    /**
     * Only the two listed device types can need a refresh; a null device or any other type gives
     * false. With no cache the result is true; otherwise the cached title is compared with the
     * device's library name, ignoring case.
     */
    fun isLibraryRefreshRequire(newDefaultDevice:DeviceDetails?):Boolean{
        val device = newDefaultDevice?.toSupportedDevice()?.deviceType
        if(device == SupportedDevices.DeviceType.THERAGUN || device == SupportedDevices.DeviceType.ROLLER) {
            if (libraryData == null) return true
            val libraryName = libraryData?.title
            return !libraryName.equals(getCurrentDeviceLibraryName(newDefaultDevice),ignoreCase = true)
        }
        return false
    }


    /**
     * A null device or an unmatched model gets the default title. The device type is tested before
     * the model ids, so a device of that type gets the default title whatever its model id.
     */
    private fun getCurrentDeviceLibraryName(newDefaultDevice:DeviceDetails?):String{
        var contentfulName = "Theragun Library"
        newDefaultDevice?.let { device->
            val tmp = SupportedDevices.getDeviceDetailById(device.details.deviceModelId)
            contentfulName =  when{
                tmp.deviceType == SupportedDevices.DeviceType.THERAGUN -> "Theragun Library"
                tmp.deviceModelId.equals("fr01", ignoreCase = true) ||tmp.deviceModelId.equals("otherRoller", ignoreCase = true)  -> "Waveroller Library"
                tmp.deviceModelId.equals("WaveDuo", ignoreCase = true) -> "Wave Duo Library"
                tmp.deviceModelId.equals("WaveSolo", ignoreCase = true) -> "Wave Solo Library"
                else -> "Theragun Library"
            }
        }
        return contentfulName
    }
}
