/*
 * Drives the onboarding screens of a Robolectric MainActivity for a freshly signed-up user with no
 * devices. Afterwards it checks what each path leaves in DeviceRepo, in the backend profile or in
 * the next started activity. Every test begins with signIn, which walks welcome → sign-up →
 * confirm → login. chooseModel and grantWhenAsked then carry the flow through category, model and
 * permission to the find-device screen. The view helpers read the current navigation page, so each
 * step first calls at() to wait for the expected destination before it touches anything.
 */
package com.miravo.onboarding

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amplifyframework.core.Amplify
import com.miravo.AppRun
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import com.miravo.widget.CustomTextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding after sign-in for a user without devices: category → model → permission → pair → find → setup → Home. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    companion object {
        @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    /**
     * Set by signIn. nav, page and every helper read it, so signIn has to run first.
     */
    private lateinit var main: MainActivity
    /**
     * Assumes the nav host is the first fragment in the activity's manager.
     */
    private val nav: NavController get() = (main.supportFragmentManager.fragments.first() as NavHostFragment).navController
    /**
     * Re-resolved on every access, so it always follows the current destination's fragment.
     */
    private val page: View get() = main.supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Waits up to 30000 for the destination. On timeout it prints where navigation is and the
     * shown texts, then the assertion fails with the expected destination's resource name.
     */
    private fun at(id: Int) = assertTrue("at ${main.resources.getResourceEntryName(id)}", AppRun.waitFor(30000) { nav.currentDestination?.id == id } || run { println("now at ${nav.currentDestination}: ${AppRun.texts(main)}"); false })
    /**
     * The boolean from AppRun.tap is asserted, so a tap it reports as failed fails the test.
     */
    private fun click(id: Int) = assertTrue(AppRun.tap(page.findViewById(id)))
    private fun type(id: Int, text: String) = AppRun.type(page.findViewById<CustomTextInputEditText>(id).editText, text)

    /**
     * Searches depth-first and returns the first shown view, in pre-order, that passes test,
     * checking a view before its children. A hidden group's children are also not shown, so
     * nothing beneath it can match.
     */
    private fun find(v: View, test: (View) -> Boolean): View? =
        if (v.isShown && test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the list row that shows [text]. */
    private fun tap(text: String) {
        var v: View? = null
        // The lambda stores the match in v while the wait polls.
        assertTrue(text, AppRun.waitFor { find(page) { it is TextView && it.text.toString() == text }.also { v = it } != null })
        // Climbs from the matching label to the nearest ancestor that has a click listener, which
        // is the row to tap.
        while (!v!!.hasOnClickListeners()) v = v!!.parent as View
        AppRun.tap(v!!)
    }

    /**
     * The list rows show a model's localized display name, so the model id is mapped through
     * SupportedDevices first.
     */
    private fun name(modelId: String) = main.getString(SupportedDevices.getDeviceDetailById(modelId).displayName)


    /** A new user signs up as Nadia Okafor, confirms the mailed code, signs in on the app's login screen and lands on the onboarding intro. */
    private fun signIn() {
        val email = "user${System.nanoTime()}@example.com"
        // Ends any session an earlier test left, so MainActivity opens on the welcome screen.
        Amplify.Auth.signOut({}, {})
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        at(R.id.welcomeFragment)
        click(R.id.btnGetStart)
        at(R.id.signUpFragment)
        type(R.id.etxName, "Nadia Okafor")
        type(R.id.etxEmail, email)
        type(R.id.etxPassword, "Secret123!")
        click(R.id.btnContinue)
        at(R.id.confirmSignupFragment)
        // The account is confirmed directly with the code Amplify returns, and the back button
        // then leads to the login screen.
        Amplify.Auth.confirmSignUp(email, Amplify.Auth.getConfirmationCode(email), {}, {})
        click(R.id.imgConfirmBack)
        at(R.id.loginFragment)
        type(R.id.etxEmail, email)
        type(R.id.etxPassword, "Secret123!")
        click(R.id.btnLogin)
        at(R.id.onboardingIntroFragment)
    }

    /** Intro → category → model; BLE permission granted when asked (or beforehand). */
    private fun chooseModel(category: Int, modelId: String, granted: Boolean = false) {
        signIn()
        // Granting BLE permissions up front means the permission screen never appears, as
        // modelNotAdvertisingEndsOnRetry relies on.
        if (granted) shadowOf(main.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Moves the intro pager to its second page, then waits until the continue button has been
        // laid out before tapping it.
        page.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        AppRun.waitFor { page.findViewById<View>(R.id.btnContinue).width > 0 }
        click(R.id.btnContinue)
        at(R.id.deviceCategoryListFragment)
        tap(main.getString(category))
        at(R.id.deviceSelectionFragment)
        tap(name(modelId))
    }

    private fun grantWhenAsked() {
        at(R.id.blePermissionFragment)
        click(R.id.btnEnableBle)
        // Robolectric only records the request. The test grants those permissions and calls the
        // result callback itself, and a zero-filled array means PERMISSION_GRANTED for each entry.
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(main.application).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        at(R.id.pairDeviceFragment)
        click(R.id.btnPairDevice)
        at(R.id.findDeviceFragment)
    }

    private fun pairFirstFound() {
        var rows: RecyclerView? = null
        // Waits for the scan to put at least one row into the device list.
        assertTrue(AppRun.waitFor { page.findViewById<RecyclerView>(R.id.rvDeviceList).also { rows = it }.childCount > 0 })
        AppRun.tap(rows!!.getChildAt(0))
    }

    private fun home(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes each intent it returns, so started intents for other
        // activities are dropped while the test waits for HomeActivity.
        assertTrue(AppRun.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name }?.also { started = it } != null })
        return started!!
    }

    @Test
    fun massageGunPairsThenAttachmentsThenHome() {
        chooseModel(R.string.device_type_theragun, "prime")
        grantWhenAsked()
        pairFirstFound()
        at(R.id.ftuAttachmentFragment)
        // The name given at sign-up names the first paired device and shows in Profile.
        DeviceRepo.lastKnowDefaultDevice!!.details.let { assertEquals("prime", it.deviceModelId); assertTrue(it.id.isNotEmpty()); assertEquals("My Nadia Okafor", it.displayName) }
        click(R.id.btnContinue)
        at(R.id.getStartFragment)
        // Repeats the tap until MainActivity is finishing, because an earlier tap may have no
        // effect yet.
        assertTrue(AppRun.waitFor { AppRun.tap(page.findViewById(R.id.btnGetStart)) && main.isFinishing })
        // Builds Home from the intent MainActivity actually started.
        val home = Robolectric.buildActivity(HomeActivity::class.java, home()).setup().get()
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.profileFragment)?.isShown == true })
        AppRun.tap(home.findViewById(R.id.profileFragment))
        assertTrue(AppRun.waitFor { "Nadia Okafor" in AppRun.texts(home) })
    }

    @Test
    fun recoveryAirPairsThenGarments() {
        chooseModel(R.string.device_type_recovery_air, "ra-pro")
        grantWhenAsked()
        pairFirstFound()
        at(R.id.ftuGarmentFragment)
        assertEquals("ra-pro", DeviceRepo.lastKnowDefaultDevice!!.details.deviceModelId)
    }

    @Test
    fun jetbootPairsAndIsRegisteredThenGetStartedThenHome() {
        chooseModel(R.string.device_type_recovery_air, "jetboot")
        grantWhenAsked()
        var row: View? = null
        // Waits only for a first row to exist. The safe call covers a page whose list is not there
        // yet.
        assertTrue(AppRun.waitFor { page.findViewById<RecyclerView>(R.id.rvDeviceList)?.getChildAt(0).also { row = it } != null })
        AppRun.tap(row!!)
        at(R.id.getStartFragment)
        // Reads the profile straight from the backend to show the jetboot was registered with no
        // other devices.
        val listed = runBlocking { RetrofitManager.executeRequest(RetrofitManager.retrofitService.getUserProfile()).data?.data?.devices }
        assertEquals(listOf("jetboot"), listed?.map { it.model })
        AppRun.tap(page.findViewById(R.id.btnGetStart))
        home()
    }

    @Test
    fun modelWithoutBluetoothIsRegisteredWithoutPairing() {
        chooseModel(R.string.device_type_theragun, "mini")
        // For this model the flow skips the permission, pair and find screens and goes straight to
        // attachments.
        at(R.id.ftuAttachmentFragment)
        DeviceRepo.lastKnowDefaultDevice!!.details.let { assertEquals("mini", it.deviceModelId); assertTrue(it.id.isNotEmpty()) }
    }

    @Test
    fun pairingADeviceAgainSaysItExists() {
        chooseModel(R.string.device_type_theragun, "prime")
        grantWhenAsked()
        pairFirstFound()
        at(R.id.ftuAttachmentFragment)
        // Going back returns to the find screen. Pairing the same first row again must then show
        // the already-exists message.
        main.onBackPressed()
        at(R.id.findDeviceFragment)
        pairFirstFound()
        assertTrue(AppRun.waitFor { main.getString(R.string.pairing_device_already_exists) in AppRun.texts(main) })
    }

    @Test
    fun modelNotAdvertisingEndsOnRetry() {
        // The permission is granted beforehand, so the flow goes directly to the pair screen. The
        // retry path must lead back to the find screen.
        chooseModel(R.string.device_type_theragun, "pro", granted = true)
        at(R.id.pairDeviceFragment)
        click(R.id.btnPairDevice)
        at(R.id.retryPairingFragment)
        click(R.id.btnRetryPairDevice)
        at(R.id.findDeviceFragment)
    }

    @Test
    fun skipGoesHome() {
        signIn()
        // txtSkip is looked up on the activity rather than the current page.
        assertTrue(AppRun.tap(main.findViewById(R.id.txtSkip)))
        home()
    }
}
