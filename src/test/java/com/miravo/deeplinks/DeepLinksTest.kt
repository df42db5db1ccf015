package com.miravo.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.ixreno.TheraWaveBleManager
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.THERAGUN
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.ScanActionRequest
import com.appboy.models.push.BrazeNotificationPayload
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.manager.braze.BrazePushNotificationFactory
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Dynamic links opened by the launcher (and by an opened push) land on the screen they name, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        private val gun by lazy {
            runBlocking(Dispatchers.IO) {
                withTimeout(20_000) {
                    TheraWaveBleManager.getInstance().startNearbyDeviceScan(ScanActionRequest(BleDevice(deviceModelId = "prime", deviceType = THERAGUN))).first()
                }
            }
        }
        private const val LINK = "https://miravo.example/link?type="
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    private val host get() = home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment

    private fun signedInWithGun(email: String) {
        StartTest.signIn(email)
        assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") } is LiveDataResult.Success)
    }

    /** Starts the launcher with [intent] and follows it to Home. */
    private fun launch(intent: Intent) {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    private fun lands(dest: Int, text: String) {
        assertTrue(home.resources.getResourceEntryName(dest) + " at " + host.navController.currentDestination + AppRun.texts(home), AppRun.waitFor { host.navController.currentDestination?.id == dest })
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
        lands(R.id.routineFragment, "Featured")
        AppRun.waitFor(2_000) { false }
        assertTrue(host.navController.currentDestination?.id == R.id.routineFragment)
    }

    @Test
    fun openedPushWithALinkReachesItsScreen() {
        signedInWithGun("dl-push@example.com")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val push = BrazePushNotificationFactory().createNotification(
            BrazeNotificationPayload(app, bundleOf("t" to "New routine", "uri" to LINK + "routine&card_id=back-release")))!!
        push.contentIntent.send()
        assertTrue(AppRun.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        launch(shadowOf(app).nextStartedActivity)
        lands(R.id.preRoutineFragment, "Back Release")
    }
}
