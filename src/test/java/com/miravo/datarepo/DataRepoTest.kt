/*
 * Exercises the data repositories end to end under Robolectric, through the app's real networking
 * and Room wiring. Most tests first register and log in a fresh user, then call suspend repository
 * functions synchronously through io. Each checks the returned LiveDataResult or ApiResponse and
 * what a later read from Room or the server gives back. prepare must run before the application
 * starts, and setUp waits for the started app. UserDetailRepo, DeviceRepo and RetrofitManager are
 * singletons shared across tests, so a test that changes their configuration restores it in
 * finally.
 */
package com.miravo.datarepo

import androidx.lifecycle.MutableLiveData
import com.amplifyframework.core.Amplify
import com.ixreno.model.BaseScannedDevice
import com.miravo.App
import com.miravo.AppRun
import com.miravo.R
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.home.saved.model.ActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repos through the app's own Retrofit/Room/Contentful wiring against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DataRepoTest {
    companion object {
        // before App.onCreate, so the app's Retrofit is built on the stand-in's URL
        @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    /**
     * Runs a suspend repository call to completion on the IO dispatcher and returns its value, so
     * each assertion runs only after the network or database work it checks.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Uses an email made unique with System.nanoTime, so tests do not reuse an account. It
     * confirms the account with the code Amplify.Auth.getConfirmationCode reports for that email,
     * then logs in and waits until the login LiveData holds Success.
     */
    private fun signIn(): String {
        val email = "u${System.nanoTime()}@mail.test"
        AuthManager.registerUser(email, "Passw0rd!", "Ada", MutableLiveData())
        Amplify.Auth.confirmSignUp(email, Amplify.Auth.getConfirmationCode(email), {}, {})
        val login = MutableLiveData<LiveDataResult<Boolean>>()
        AuthManager.loginUser(email, "Passw0rd!", login)
        assertTrue(AppRun.waitFor { login.value is LiveDataResult.Success })
        return email
    }

    @Test
    fun signInFetchesProfileAndUpdateIsReadBack() {
        val email = signIn()
        // Login fills UserDetailRepo.userPreferenceDetail from the fetched profile, so the email
        // and a non-empty preferred locale are readable without another call.
        assertEquals(email, UserDetailRepo.userPreferenceDetail.email)
        assertTrue(UserDetailRepo.userPreferenceDetail.preferredLocale!!.isNotEmpty())
        assertTrue(io { ProfileRepo().updateProfile(UpdateProfileRequest(name = "Ada Lovelace")) } is ApiResponse.Success)
        // Fetches user details again after the update, so the name checked next is what the
        // repository reads back rather than what was sent.
        io { UserDetailRepo.getUserDetails(true) }
        assertEquals("Ada Lovelace", UserDetailRepo.userPreferenceDetail.name)
    }

    @Test
    fun devicesAddSwitchDefaultForgetAndSyncBackIntoRoom() {
        signIn()
        // data!! asserts each insert succeeded; the first device inserted is expected to be the
        // default, as the next line checks.
        val gun = io { DeviceRepo.insert(SupportedDevices.getDeviceDetailById(SupportedDevices.DEVICE_MODEL.G3), "Gun") }.data!!
        val mini = io { DeviceRepo.insert(SupportedDevices.getDeviceDetailById(SupportedDevices.DEVICE_MODEL.MINI), "Mini") }.data!!
        assertEquals(gun.details.id, io { DeviceRepo.getDefaultDevice() }!!.details.id)
        // A second MINI is rejected with Error even under a different display name, so a model
        // already stored cannot be added twice.
        assertTrue(io { DeviceRepo.insert(SupportedDevices.getDeviceDetailById(SupportedDevices.DEVICE_MODEL.MINI), "Again") } is LiveDataResult.Error)

        assertTrue(io { DeviceRepo.setAsDefault(mini) } is LiveDataResult.Success)
        // After setAsDefault exactly one stored device carries the default flag, and it is the
        // mini.
        assertEquals(listOf(mini.details.id), io { DeviceRepo.getAllDeviceList() }.filter { it.details.isDefault }.map { it.details.id })
        // forgetting the default one makes the other the default, locally and on the server
        assertTrue(io { DeviceRepo.deleteDevice(DeviceRepo.getDefaultDevice()!!) } is LiveDataResult.Success)
        assertEquals(gun.details.id, io { DeviceRepo.getDefaultDevice() }!!.details.id)

        // a fresh sync (as at sign-in) restores the cloud's devices into Room
        io { DeviceRepo.deleteAllDevices() }
        // With Room emptied, the sync has to rebuild the list from the server; only the gun comes
        // back because the mini was deleted above, and its default flag survives the round trip.
        assertTrue(io { DeviceRepo.syncDevicesWithCloud(true) } is LiveDataResult.Success)
        val local = io { DeviceRepo.getAllDeviceList() }
        assertEquals(listOf("Gun"), local.map { it.details.displayName })
        assertTrue(local[0].details.isDefault)
    }

    @Test
    fun deviceCollectionKeepsItsMembersThroughCloudAndRoom() {
        signIn()
        // A master with one slave device, so inserting it creates a collection.
        val boots = BaseScannedDevice("0A:1B:2C:00:00:03", "u-3", SupportedDevices.DEVICE_MODEL.RECOVERY_AIR_PRO_3, hasBluetooth = true,
            slaveDevicesInfo = mutableListOf(BaseScannedDevice.ScannedDeviceSlaveInfo("0A:1B:2C:00:00:13", "u-13")))
        val added = io { DeviceRepo.insert(boots, "Boots") }.data!!
        io { DeviceRepo.deleteAllDevices() }
        assertTrue(io { DeviceRepo.syncDevicesWithCloud(true) } is LiveDataResult.Success)
        val local = io { DeviceRepo.getDeviceByUID(boots.uid) }!!
        // Matching collectionID and a slave whose masterId is the restored master's id show that
        // the sync rebuilds the parent/child link, not just the rows.
        assertEquals(added.details.collectionID, local.details.collectionID)
        assertEquals(listOf("0A:1B:2C:00:00:13" to local.details.id), local.slaveDevice.map { it.uid to it.masterId })
        assertTrue(io { DeviceRepo.deleteDevice(local) } is LiveDataResult.Success)
        // Deleting the collection also empties the user's device list on the server, checked
        // through a fresh fetch.
        assertTrue(io { UserDetailRepo.fetchUserDetails(true) }.data!!.data.devices!!.isEmpty())
    }

    @Test
    fun raRoutineSaveShareDeleteAndServerErrorMessage() {
        signIn()
        // The same prepared routine is saved twice, so the second save hits the server's
        // duplicate-name check.
        val routine = SavedShareRepo.setPreparedRoutineDetails(RABleModeDetail(), "Legs", false)
        val saved = io { SavedShareRepo.saveRARoutines("ra1", false, routine) }.data!!.data!!
        assertEquals("Legs", saved.name)
        val dup = io { SavedShareRepo.saveRARoutines("ra1", false, routine) }
        // The server's message and its 422 status reach the caller unchanged through
        // ApiResponse.Error.
        assertEquals("A routine with this name already exists", (dup as ApiResponse.Error).message)
        assertEquals(422, dup.apiErrorCode)

        val link = io { SavedShareRepo.shareSavedRoutines("ra1", saved.id, false, routine) }.data!!.data.shortLink
        assertTrue(link.contains("share/routine/"))
        // The first argument is page 1; sharing does not add a second entry, so totalItems stays
        // 1.
        assertEquals(1, io { SavedShareRepo.getMyProgramAndSharedRARoutines(1, true, "ra1", false) }.data!!.data.totalItems)

        assertTrue(io { SavedShareRepo.deleteSavedSharedRARoutines("ra1", saved.id, false) } is ApiResponse.Success)
        assertEquals(0, io { SavedShareRepo.getMyProgramAndSharedRARoutines(1, false, "ra1", false) }.data!!.data.totalItems)
    }

    @Test
    fun activitiesAddEditDelete() {
        signIn()
        val repo = ActivitiesPainRepo()
        val run = ActivityModel(activityType = "Running", startDate = "2024-05-01T10:00:00Z", duration = "30")
        assertTrue(io { repo.setActivities(listOf(run)) } is ApiResponse.Success)
        // A lambda, so each call re-reads the recent activities for the one-day window; activity
        // is null once nothing is left in it.
        val recent = { io { repo.getRecentAAPW("2024-05-01", "2024-05-02") }.data!!.data!!.activity }
        val id = recent()!!.id!!
        assertTrue(io { repo.editActivities(id, run.copy(activityType = "Cycling")) } is ApiResponse.Success)
        assertEquals("Cycling", recent()!!.activityType)
        assertTrue(io { repo.deleteActivity(id) } is ApiResponse.Success)
        assertNull(recent())
        // Deleting the same id a second time returns the server's not-found message instead of
        // success.
        assertEquals("Activity not found", io { repo.deleteActivity(id) }.message)
    }

    @Test
    fun routineRepoReadsLibraryFromCms() {
        val library = MutableLiveData<LiveDataResult<Library>>()
        // Clears the cached library so the call below has to reach the CMS, instead of being
        // satisfied by an earlier test's cache.
        RoutineRepo.clearLibraryCache()
        io { RoutineRepo.getLibraryData(library, true) }
        // getLibraryData posts to the LiveData asynchronously, so the test polls until a value
        // arrives.
        assertTrue(AppRun.waitFor { library.value != null })
        assertEquals("Theragun Library", library.value!!.data!!.title)
        assertTrue(library.value!!.data!!.libraryRowCard.isNotEmpty())
    }

    @Test
    fun signedOutAndNoNetworkErrors() {
        // After sign-out, the user-details request comes back with an Unauthorized message.
        AuthManager.signOut(MutableLiveData())
        assertEquals("Unauthorized", io { UserDetailRepo.fetchUserDetails(true) }.message)
        val url = RetrofitManager.baseUrl
        try {
            // Port 9 on localhost is expected to refuse the connection. initBaseRetrofit runs
            // after the property is set so the new base URL takes effect, and the repository
            // reports the failure with the app's network error string.
            System.setProperty("miravo.api.url", "http://127.0.0.1:9/")
            RetrofitManager.initBaseRetrofit()
            val error = io { ProfileRepo().updateProfile(UpdateProfileRequest(name = "x")) }
            assertEquals(App.applicationContext().getString(R.string.error_message_network), error.message)
        } finally {
            // Restores the original URL and rebuilds Retrofit even when an assertion fails,
            // because later tests share RetrofitManager.
            System.setProperty("miravo.api.url", url)
            RetrofitManager.initBaseRetrofit()
        }
    }
}
