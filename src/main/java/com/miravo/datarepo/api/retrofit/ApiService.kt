/*
 * Declares the REST endpoints the app calls, for Retrofit to generate an implementation. Each
 * method only builds a Call, and nothing is sent until the caller runs execute or enqueue on it.
 * Paths are relative to the base URL of the Retrofit instance. Values in braces come from @Path
 * arguments, @Query arguments become URL parameters, and @Body objects are serialized by the
 * configured converter. Devices and device collections have parallel endpoints, and the routine
 * endpoints reuse one URL, told apart by HTTP method and by query parameters such as collection
 * and routineId.
 */
package com.miravo.datarepo.api.retrofit

import com.miravo.datarepo.api.retrofit.model.AncillaryResponse
import com.miravo.datarepo.api.retrofit.model.FeatureFlagResponse
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.datarepo.api.retrofit.model.attachment.AttachmentRequest
import com.miravo.datarepo.api.retrofit.model.device.AddDeviceCollectionRequest
import com.miravo.datarepo.api.retrofit.model.device.AddDeviceRequest
import com.miravo.datarepo.api.retrofit.model.device.DeleteDeviceRequest
import com.miravo.datarepo.api.retrofit.model.device.SaveDeviceCollectionResponse
import com.miravo.datarepo.api.retrofit.model.device.SaveDeviceResponse
import com.miravo.datarepo.api.retrofit.model.foryou.PersonalizedRoutineResponse
import com.miravo.datarepo.api.retrofit.model.foryou.ResRecommendation
import com.miravo.datarepo.api.retrofit.model.foryou.addrecent.GetRecentActivitiesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.AAPWPreferencesResponse
import com.miravo.datarepo.api.retrofit.model.foryou.apw.APWGetResponse
import com.miravo.datarepo.api.retrofit.model.strava.DeauthorizeResponse
import com.miravo.datarepo.api.retrofit.model.ttn.TTNRequest
import com.miravo.datarepo.api.retrofit.model.ttn.TTNResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.model.BaseSuccessModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResShareRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedSharedListModel
import com.miravo.ui.home.saved.model.ActivityModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("user")
    fun getUserProfile(): Call<UserDetailResponse.Response>

    /**
     * Creates a device. updateDevice sends the same request type with PUT to the device's own path
     * and gets back the same response type.
     */
    @POST("user/device")
    fun saveDevice(@Body deviceToSave: AddDeviceRequest.Device?): Call<SaveDeviceResponse.Response>

    /**
     * Collection counterpart of saveDevice, with its own request and response types.
     */
    @POST("user/device/collection")
    fun addDeviceCollection(@Body deviceToSave: AddDeviceCollectionRequest.Device?): Call<SaveDeviceCollectionResponse.Response>

    @PUT("user/device/{deviceId}")
    fun updateDevice(
        @Path("deviceId") deviceId: String,
        @Body deviceToUpdate: AddDeviceRequest.Device?
    ): Call<SaveDeviceResponse.Response>

    @PUT("user/device/collection/{collectionId}")
    fun updateDeviceCollection(
        @Path("collectionId") collectionId: String,
        @Body deviceToUpdate: AddDeviceCollectionRequest.Device?
    ): Call<SaveDeviceCollectionResponse.Response>

    @HTTP(method = "DELETE", path = "user/device/{deviceId}", hasBody = true)
    fun deleteDevice(
        @Path("deviceId") deviceID: String,
        @Body deletedeviceRequest: DeleteDeviceRequest?
    ): Call<UserDetailResponse.Response>

    /**
     * Same body-carrying DELETE for a collection. The deviceID argument fills the {collectionId}
     * segment.
     */
    @HTTP(method = "DELETE", path = "user/device/collection/{collectionId}", hasBody = true)
    fun deleteDeviceCollection(
        @Path("collectionId") deviceID: String,
        @Body deletedeviceRequest: DeleteDeviceRequest?
    ): Call<UserDetailResponse.Response>

    @DELETE("user")
    fun deleteUserProfile(): Call<BaseSuccessModel>

    @POST("coupons")
    fun sendCoupons(@Body ttnRequest: TTNRequest?): Call<TTNResponse>

    @PUT("user")
    fun updateProfile(@Body user: UpdateProfileRequest?): Call<UpdateProfileResponse>

    /**
     * Shares its method and URL with saveSharedRoutines. The only difference on the wire is that
     * this call sends no routineId parameter. The Boolean collection flag is written into the
     * query as true or false.
     */
    @POST("user/device/{deviceID}/routine")
    fun saveRARoutines(
        @Path("deviceID") deviceID: String?,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<ResSavedRoutine>

    /**
     * Paged listing where limit is the page size and page the page number. For example, limit =
     * 10, pageNo = 2, isShared = true, orderNo = null and isCollection = false give
     * ?limit=10&page=2&shared=true&collection=false, because the null order is dropped.
     */
    @GET("user/device/{deviceID}/routine")
    fun getMyProgramAndSharedRARoutines(
        @Path("deviceID") deviceID: String?,
        @Query("limit") limit: Int,
        @Query("page") pageNo: Int,
        @Query("shared") isShared: Boolean,
        @Query("order") orderNo: String?,
        @Query("collection") isCollection: Boolean
    ): Call<SavedSharedListModel>

    @POST("user/device/{deviceID}/routine")
    fun saveSharedRoutines(
        @Path("deviceID") deviceID: String?,
        @Query("routineId") routineID: Int,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<ResSavedRoutine>

    /**
     * editSharedRoutines and editSavedSharedRARoutines hit the same PUT URL. This one adds a
     * settingId parameter and parses the reply as ResSavedRoutine, while the other parses it as
     * SavedShareModel.
     */
    @PUT("user/device/{deviceID}/routine/{raRoutineID}")
    fun editSharedRoutines(
        @Path("deviceID") deviceID: String?,
        @Path("raRoutineID") raRoutineID: Int,
        @Query("settingId") settingID: Int,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<ResSavedRoutine>

    @PUT("user/device/{deviceID}/routine/{raRoutineID}")
    fun editSavedSharedRARoutines(
        @Path("deviceID") deviceID: String?,
        @Path("raRoutineID") raRoutineID: Int,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<SavedShareModel>

    /**
     * Int ids go into the path as decimal text, so raRoutineID = 42 gives routine/42.
     */
    @DELETE("user/device/{deviceID}/routine/{raRoutineID}")
    fun deleteSavedSharedRARoutines(
        @Path("deviceID") deviceID: String?,
        @Path("raRoutineID") raRoutineID: Int,
        @Query("collection") isCollection: Boolean
    ): Call<SavedShareModel>

    /**
     * Both share methods post to routine/share. shareSavedRoutines adds a routineId parameter,
     * while shareNormalRARoutines sends only the collection flag and the body.
     */
    @POST("user/device/{deviceID}/routine/share")
    fun shareSavedRoutines(
        @Path("deviceID") deviceID: String?,
        @Query("routineId") routineID: Int,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<ResShareRoutine>

    @POST("user/device/{deviceID}/routine/share")
    fun shareNormalRARoutines(
        @Path("deviceID") deviceID: String?,
        @Query("collection") isCollection: Boolean,
        @Body savedShareModel: SavedShareModel?
    ): Call<ResShareRoutine>

    @GET("personalize")
    fun getPersonalizedRoutine(@Query("locale") locale: String?): Call<PersonalizedRoutineResponse>

    @GET("featureflag")
    fun getFeatureFlags(@Query("app_name") appName: String?): Call<FeatureFlagResponse.Response>

    @GET("cms/ancillary/{page-id}")
    fun getAncillaryDetail(
        @Path("page-id") pageID: String?,
        @Query("locale") localeID: String?
    ): Call<AncillaryResponse.Response>

    /**
     * madeForYou defaults to true through a Kotlin default argument, so Kotlin callers that omit
     * it still send madeForYou=true.
     */
    @GET("recommendation")
    fun getRecommendation(
        @Query("time") date: String?,
        @Query("timezone") timeZone: String?,
        @Query("locale") locale: String?,
        @Query("madeForYou") isMadeForYou: Boolean = true
    ): Call<ResRecommendation>

    /**
     * The whole list is sent as one request body, so several activities are added in a single
     * call.
     */
    @POST("activities")
    fun addActivities(@Body activityModel: List<ActivityModel?>?): Call<BaseSuccessModel?>

    @PUT("activities/{activityId}")
    fun editActivities(
        @Path("activityId") activityID: Int,
        @Body activityModel: ActivityModel?
    ): Call<BaseSuccessModel?>

    @DELETE("activities/{activityId}")
    fun deleteActivity(
        @Path("activityId") activityID: Int
    ): Call<BaseSuccessModel?>

    /**
     * Bulk delete selected by query filters instead of a path id. Any null filter is omitted from
     * the URL, so only the filters given are sent.
     */
    @DELETE("activities")
    fun deleteActivities(
        @Query("health_provider") healthProvider: String?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<BaseSuccessModel?>

    @GET("user/recentaapw")
    fun getRecentAAPW(
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<GetRecentActivitiesResponse>

    @GET("user/preferences")
    fun getAAPWPreferences(): Call<AAPWPreferencesResponse>

    @POST("user/preferences")
    fun setAAPWPreferences(@Body preferences: List<String?>?): Call<BaseSuccessModel?>

    @GET("user/apw")
    fun getAPW(): Call<APWGetResponse>

    /**
     * The request body is the id list itself, serialized as an array. setAPW sends the same body
     * shape with POST to create an entry.
     */
    @PUT("user/apw/{apwId}")
    fun editAPW(
        @Path("apwId") apwID: Int,
        @Body deviceID: List<String?>?
    ): Call<BaseSuccessModel?>

    @POST("user/apw")
    fun setAPW(@Body deviceID: List<String?>?): Call<BaseSuccessModel?>

    @DELETE("user/apw/{apwId}")
    fun deleteAPW(
        @Path("apwId") apwID: Int
    ): Call<BaseSuccessModel?>

    @POST("user/device/attachments")
    fun saveAttachmentsPreference(@Body addAttachments: AttachmentRequest?): Call<BaseSuccessModel?>

    @GET("device/firmware")
    fun getFirmwareVersion(
        @Query("id") deviceId: String?,
        @Query("locale") locale: String?
    ): Call<FirmwareVersionCheckResponse>

    @GET("strava/deauthorize")
    fun stravaDeauthorize(): Call<DeauthorizeResponse?>
}
