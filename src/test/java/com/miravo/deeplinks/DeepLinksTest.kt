/*
 * Checks that dynamic links end on the navigation destination they name inside HomeActivity,
 * whether MainActivity opens them directly or they arrive through a tapped push notification. Each
 * test signs in a user and stores a device. launch then builds MainActivity with the intent and
 * builds HomeActivity from the intent MainActivity starts, and lands polls Home's nav controller
 * and its visible texts. Every built activity is recorded and torn down after the test.
 */
package com.miravo.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.RECOVERY_AIR
import com.appboy.models.push.BrazeNotificationPayload
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.braze.BrazePushNotificationFactory
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Dynamic links opened by the launcher (and by an opened push) land on the screen they name, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /**
         * Scanned lazily once per class and reused; being lazy, the scan runs after prepare has
         * set the app up.
         */
        private val gun by lazy { AppRun.scan("prime") }
        private val ra by lazy { AppRun.scan("ra-pro", RECOVERY_AIR) }
        /**
         * Tests append the type value and, where needed, a card_id parameter to this prefix.
         */
        private const val LINK = "https://miravo.example/link?type="
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    /**
     * Looked up on every access, so it always reads from the current home.
     */
    private val host get() = home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment

    /**
     * The gun inserted here is the user's stored device for every destination checked below.
     */
    private fun signedInWithGun(email: String) {
        StartTest.signIn(email)
        assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") } is LiveDataResult.Success)
    }

    /** Starts the launcher with [intent] and follows it to Home. */
    private fun launch(intent: Intent) {
        // setup drives the launcher through create, start and resume. MainActivity then starts
        // another activity, and that started intent builds Home, so the link travels with it.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { built += it }.get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { built += it }.get()
    }

    /** One Home at a time, as on a device: an earlier test's Home would take the pending link. */
    private val built = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() = built.forEach { runCatching { it.pause().stop().destroy() } }

    private fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    private fun lands(dest: Int, text: String) {
        // Waits up to 20 s for the destination; the failure message names the expected entry and
        // the destination actually reached.
        assertTrue(home.resources.getResourceEntryName(dest) + " at " + host.navController.currentDestination, AppRun.waitFor(20_000) { host.navController.currentDestination?.id == dest })
        // Reaching the destination is not enough: the screen must also show the expected text.
        assertTrue(text, AppRun.waitFor { text in AppRun.texts(home) })
    }

    @Test
    fun routineLinkOpensThatCardsPreRoutine() {
        signedInWithGun("dl-routine@example.com")
        open(LINK + "routine&card_id=back-release")
        lands(R.id.preRoutineFragment, "Back Release")
    }

    @Test
    fun profileAttachmentsLinkOpensAttachments() {
        signedInWithGun("dl-atts@example.com")
        open(LINK + "profileattachments")
        lands(R.id.attachmentFragment, home.getString(R.string.attachments_title))
    }

    @Test
    fun unknownTypeLandsOnHome() {
        signedInWithGun("dl-unknown@example.com")
        open(LINK + "nothing&card_id=back-release")
        // An unrecognised type falls back to the routine tab instead of the card's screen.
        lands(R.id.routineFragment, "Featured")
        // A fixed 2 s wait, since the condition is never true, gives any late navigation time to
        // happen before checking Home is still on the routine tab.
        AppRun.waitFor(2_000) { false }
        assertTrue(host.navController.currentDestination?.id == R.id.routineFragment)
    }

    @Test
    fun openedPushWithALinkReachesItsScreen() {
        signedInWithGun("dl-push@example.com")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The payload bundle carries the title under t and the link under uri; sending the content
        // intent does what tapping the notification would.
        val push = BrazePushNotificationFactory().createNotification(
            BrazeNotificationPayload(app, bundleOf("t" to "New routine", "uri" to LINK + "routine&card_id=back-release")))!!
        push.contentIntent.send()
        assertTrue(AppRun.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        // The activity the push started is launched just as a launcher intent would be.
        launch(shadowOf(app).nextStartedActivity)
        lands(R.id.preRoutineFragment, "Back Release")
    }

    /** Another user shares a program (backend stand-in); its link opened by a user whose default device is an RA-PRO saves it under Shared. */
    @Test
    fun recoveryRoutineLinkSavesTheSharedProgram() {
        // Another user, authorised as sharer, shares a routine on device ra-1 over plain HTTP, and
        // the response's data.shortLink becomes the link under test.
        val share = Request.Builder().url(System.getProperty("miravo.api.url") + "user/device/ra-1/routine/share").header("Authorization", "Bearer sharer")
            .post("""{"name":"Evening Flush","settings":{"duration":20,"pressure":5,"mode":"flush"}}""".toRequestBody("application/json".toMediaType())).build()
        val link = JsonParser.parseString(OkHttpClient().newCall(share).execute().body!!.string()).asJsonObject["data"].asJsonObject["shortLink"].asString
        StartTest.signIn("dl-ra@example.com")
        assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(ra.data, "My RA") } is LiveDataResult.Success)
        // Opened from outside the app: Android resolves the link through the manifest's filters.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving with the BROWSABLE category checks that the manifest's intent filters accept
        // this link and route it to MainActivity.
        val found = ApplicationProvider.getApplicationContext<android.app.Application>().packageManager.resolveActivity(view, 0)
        assertEquals(MainActivity::class.java.name, found?.activityInfo?.name)
        // setClassName makes the launch explicit to the activity that resolution found.
        launch(view.setClassName(found!!.activityInfo.packageName, found.activityInfo.name))
        lands(R.id.raSavedFragment, "Evening Flush")
        // The saved-routines screen must end with tab index 1 selected, the tab that lists the
        // shared program.
        assertTrue(AppRun.waitFor { home.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition == 1 })
        val dev = DeviceRepo.lastKnowDefaultDevice!!
        // Queries by collection id when the default device belongs to a collection, otherwise by
        // device id. The program must be stored exactly once with the shared duration of 20.
        val kept = runBlocking(Dispatchers.IO) { SavedShareRepo.getMyProgramAndSharedRARoutines(1, true, dev.getCollectionIdElseDeviceId(), dev.isDeviceCollection()) }
        assertEquals(listOf("Evening Flush" to 20), kept.data!!.data.routine!!.map { it.name to it.settings!!.duration })
    }
}
