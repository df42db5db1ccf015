/*
 * Exposes personalization data to the UI as LiveData: recommendations, a personalized routine and
 * Strava deauthorization, all fetched through PersonalizationRepo. Each public fetch method
 * creates a fresh MutableLiveData, returns it at once, and later posts a LiveDataResult Success or
 * Error from a coroutine on Dispatchers.Default. Recommendations are cached in the companion
 * object, so the cache is shared by every instance and outlives any single ViewModel. Raw response
 * data is mapped to LibraryCard and ProtocolSteps through parseRoutineData and parseProtocolSteps,
 * which add an https prefix to URLs that lack a scheme.
 */
package com.miravo.ui.personalization

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.PersonalizationRepo
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.ProtocolSteps
import com.miravo.datarepo.api.retrofit.model.foryou.ResRecommendation
import com.miravo.datarepo.api.retrofit.model.strava.DeauthorizeResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.model.LiveDataResult

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalizationViewModel : ViewModel() {
    var isStravaEnabled = MutableLiveData<Boolean>()
    var isGoogleFit = MutableLiveData<Boolean>()

    /**
     * Reads the sync flags from preferences, defaulting to false. Because postValue is used,
     * observers receive them on the main thread after a short delay rather than immediately.
     */
    init {
        isStravaEnabled.postValue(PrefManager.preferences.getBoolean("strava_sync", false))
        isGoogleFit.postValue(PrefManager.preferences.getBoolean("google_fit_sync", false))
    }

    /**
     * Returns true only when the shared cached response holds a non-empty data list.
     */
    fun isRecommendationContainData(): Boolean =
        recommendation?.data != null && (recommendation?.data?.size ?: 0) > 0

    fun getRecommendation(
        time: String,
        timezone: String,
        isForceUpdate: Boolean = false
    ): MutableLiveData<LiveDataResult<List<LibraryCard>>> {
        val libraryCardData = MutableLiveData<LiveDataResult<List<LibraryCard>>>()
        // Fetches when the cache is empty, the caller forces a refresh, or the expiry time has
        // passed. Otherwise the cached list is parsed again and posted.
        if (recommendation?.data == null || (recommendation?.data?.size ?: 0) == 0 || isForceUpdate || isCacheExpired()) {
            viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    val repo = PersonalizationRepo()
                    val response = repo.getRecommendation(time, timezone)
                    val recommendationResponse = response.data
                    // A null body or any status other than 200 becomes an Error. In that case
                    // neither the cache nor its expiry is touched, so earlier cached data is kept.
                    if (recommendationResponse == null || recommendationResponse.status != 200) {
                        libraryCardData.postValue(
                            LiveDataResult.Error(
                                response.message.toString()
                            )
                        )
                        return@withContext
                    } else {
                        // The cache and its expiry are updated only after a successful response.
                        recommendation = response.data as ResRecommendation
                        // Cached recommendations stay valid for one hour
                        cacheExpirationTimeout = Calendar.getInstance().apply { add(
                            Calendar.HOUR_OF_DAY, 1) }.timeInMillis
                        libraryCardData.postValue(LiveDataResult.Success(parseRoutineData(response.data.data)))
                    }
                }
            }
        } else {
            libraryCardData.postValue(LiveDataResult.Success(parseRoutineData(recommendation?.data)))
        }

        return libraryCardData
    }

    /**
     * Always calls the repository, with no caching. The returned steps are wrapped in a single
     * routine whose title and description come from string resources. That routine then goes
     * through parseRoutineData, and firstOrNull takes its one card. If the title resource were
     * empty, the card would be filtered out and Success would carry null.
     */
    fun getPersonalizedRoutine(): MutableLiveData<LiveDataResult<LibraryCard>> {
        val libraryCardData = MutableLiveData<LiveDataResult<LibraryCard>>()
                viewModelScope.launch {
                    withContext(Dispatchers.Default) {
                        val repo = PersonalizationRepo()
                        val response = repo.getPersonalisedRoutine()
                        val recommendationResponse = response.data
                        if (recommendationResponse == null || recommendationResponse.status != 200) {
                            libraryCardData.postValue(
                                LiveDataResult.Error(
                                    response.message
                                )
                            )
                            return@withContext
                        } else {
                            val protocolSteps =
                                recommendationResponse.data.routine.map { ResRecommendation.Data.Routine.ProtocolStep(it) }
                            val routine = ResRecommendation.Data.Routine(
                                baseCopy = App.applicationContext().getString(R.string.personalization_routine_description),
                                protocolSteps = protocolSteps,
                                title = App.applicationContext().getString(R.string.for_you_tab_my_routine)
                            )
                            val data = ResRecommendation.Data(
                                routine = routine
                            )
                            val list = listOf(data)
                            libraryCardData.postValue(LiveDataResult.Success(parseRoutineData(list).firstOrNull()))
                        }
                    }
                }

        return libraryCardData
    }

    /**
     * The cache counts as expired once the stored expiry is at or before the current time. The
     * initial value is the moment the companion object was initialized, so the first check after
     * that is already expired.
     */
    private fun isCacheExpired() =
        Calendar.getInstance().apply { timeInMillis = cacheExpirationTimeout } <= Calendar.getInstance()



    /**
     * Builds one LibraryCard per entry, in input order. Entries whose routine title is the empty
     * string are skipped, and a null list yields an empty list. Thumbnail and card image URLs pass
     * through getValidUrl, and steps pass through parseProtocolSteps.
     */
    private fun parseRoutineData(data: List<ResRecommendation.Data>?): List<LibraryCard> {

        val list: MutableList<LibraryCard> = mutableListOf()
        data?.forEach {
            if (it.routine.title != "") {
                val card = LibraryCard(
                    getValidUrl(it.routine.cardVideoThumbnail.fields.file.url),
                    it.routine.cardVideoCCURL,
                    it.routine.cardVideoURL,
                    it.routine.cardVideoTitle,
                    it.routine.bodyPartLabel,
                    it.routine.title,
                    it.routine.cardId,
                    it.routine.author,
                    it.routine.searchTerms,
                    it.routine.displayTag,
                    it.routine.baseCopy,
                    it.routine.requiredEquipment,
                    getValidUrl(it.routine.cardImage.fields.file.url),
                    it.routine.deepLink,
                    parseProtocolSteps(it.routine.protocolSteps),
                    it.type,
                    it.params.name,
                    it.provider
                )
                list.add(card)
            }
        }
        return list
    }


    /**
     * Maps each step to ProtocolSteps, preserving order; only the main image URL is normalized.
     */
    private fun parseProtocolSteps(protocolStepsList: List<ResRecommendation.Data.Routine.ProtocolStep>): List<ProtocolSteps> {
        val list: MutableList<ProtocolSteps> = mutableListOf()
        protocolStepsList.forEach {
            val card = ProtocolSteps(
                it.fields.name,
                it.fields.stepDescription,
                it.fields.stretchStep,
                getValidUrl(it.fields.mainImage.fields.file.url),
                it.fields.speed,
                it.fields.minSpeed,
                it.fields.maxSpeed,
                it.fields.minForce,
                it.fields.maxForce,
                it.fields.numberOfSeconds,
                it.fields.attachment,
                it.fields.grip,
                it.fields.movement
            )
            list.add(card)
        }
        return list
    }

    private fun getValidUrl(url: String): String = if (url.isNotEmpty() && !url.contains("https")) "https:$url" else url

    /**
     * Reports Success with the whole response body only when its inner data is non-null; every
     * other outcome posts the repository message as an Error.
     */
    fun stravaDeauthorize(): MutableLiveData<LiveDataResult<DeauthorizeResponse>> {
        val stravaDeauthorizeResponse = MutableLiveData<LiveDataResult<DeauthorizeResponse>>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val repo = PersonalizationRepo()
                val response = repo.stravaDeauthorize()
                if (response.data?.data != null) {
                    stravaDeauthorizeResponse.postValue(LiveDataResult.Success(response.data))
                } else {
                    stravaDeauthorizeResponse.postValue(LiveDataResult.Error(response.message))
                }
            }
        }
        return stravaDeauthorizeResponse
    }

    companion object {
        @Volatile
        private var recommendation: ResRecommendation? = null
        @Volatile
        private var cacheExpirationTimeout = Calendar.getInstance().timeInMillis
        /**
         * Clears only the cached response and leaves the expiry as it is. The next
         * getRecommendation call still refetches, because null data alone triggers a fetch.
         */
        fun resetRecommendation() {
            Companion.recommendation = null
        }
    }
}
