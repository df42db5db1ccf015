package com.miravo.onboarding

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amplifyframework.auth.options.AuthSignUpOptions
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

    private lateinit var main: MainActivity
    private val nav: NavController get() = (main.supportFragmentManager.fragments.first() as NavHostFragment).navController
    private val page: View get() = main.supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun at(id: Int) = assertTrue("at ${main.resources.getResourceEntryName(id)}", AppRun.waitFor(30000) { nav.currentDestination?.id == id } || run { println("now at ${nav.currentDestination}: ${AppRun.texts(main)}"); false })
    private fun click(id: Int) = assertTrue(page.findViewById<View>(id).performClick())

    private fun find(v: View, test: (View) -> Boolean): View? =
        if (v.isShown && test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the list row that shows [text]. */
    private fun tap(text: String) {
        var v: View? = null
        assertTrue(text, AppRun.waitFor { find(page) { it is TextView && it.text.toString() == text }.also { v = it } != null })
        while (!v!!.hasOnClickListeners()) v = v!!.parent as View
        v!!.performClick()
    }

    private fun name(modelId: String) = main.getString(SupportedDevices.getDeviceDetailById(modelId).displayName)

    /** A new user signs in on the app's login screen and lands on the onboarding intro. */
    private fun signIn() {
        val email = "user${System.nanoTime()}@example.com"
        Amplify.Auth.signOut({}, {})
        Amplify.Auth.signUp(email, "Secret123!", AuthSignUpOptions.builder().build(), {}, {})
        Amplify.Auth.confirmSignUp(email, Amplify.Auth.getConfirmationCode(email), {}, {})
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        at(R.id.welcomeFragment)
        click(R.id.btnLogin)
        at(R.id.loginFragment)
        page.findViewById<CustomTextInputEditText>(R.id.etxEmail).text = email
        page.findViewById<CustomTextInputEditText>(R.id.etxPassword).text = "Secret123!"
        click(R.id.btnLogin)
        at(R.id.onboardingIntroFragment)
    }

    /** Intro → category → model; BLE permission granted when asked (or beforehand). */
    private fun chooseModel(category: Int, modelId: String, granted: Boolean = false) {
        signIn()
        if (granted) shadowOf(main.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        page.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        click(R.id.btnContinue)
        at(R.id.deviceCategoryListFragment)
        tap(main.getString(category))
        at(R.id.deviceSelectionFragment)
        tap(name(modelId))
    }

    private fun grantWhenAsked() {
        at(R.id.blePermissionFragment)
        click(R.id.btnEnableBle)
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(main.application).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        at(R.id.pairDeviceFragment)
        click(R.id.btnPairDevice)
        at(R.id.findDeviceFragment)
    }

    private fun pairFirstFound() {
        var rows: RecyclerView? = null
        assertTrue(AppRun.waitFor { page.findViewById<RecyclerView>(R.id.rvDeviceList).also { rows = it }.childCount > 0 })
        rows!!.getChildAt(0).performClick()
    }

    private fun home() = assertTrue(AppRun.waitFor { shadowOf(main).nextStartedActivity?.component?.className == HomeActivity::class.java.name })

    @Test
    fun massageGunPairsThenAttachmentsThenHome() {
        chooseModel(R.string.device_type_theragun, "prime")
        grantWhenAsked()
        pairFirstFound()
        at(R.id.ftuAttachmentFragment)
        DeviceRepo.lastKnowDefaultDevice!!.details.let { assertEquals("prime", it.deviceModelId); assertTrue(it.id.isNotEmpty()) }
        click(R.id.btnContinue)
        at(R.id.getStartFragment)
        assertTrue(AppRun.waitFor { page.findViewById<View>(R.id.btnGetStart).performClick() && main.isFinishing })
        home()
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
        assertTrue(AppRun.waitFor { page.findViewById<RecyclerView>(R.id.rvDeviceList)?.getChildAt(0).also { row = it } != null })
        AppRun.tap(row!!)
        at(R.id.getStartFragment)
        val listed = runBlocking { RetrofitManager.executeRequest(RetrofitManager.retrofitService.getUserProfile()).data?.data?.devices }
        assertEquals(listOf("jetboot"), listed?.map { it.model })
        AppRun.tap(page.findViewById(R.id.btnGetStart))
        home()
    }

    @Test
    fun modelWithoutBluetoothIsRegisteredWithoutPairing() {
        chooseModel(R.string.device_type_theragun, "mini")
        at(R.id.ftuAttachmentFragment)
        DeviceRepo.lastKnowDefaultDevice!!.details.let { assertEquals("mini", it.deviceModelId); assertTrue(it.id.isNotEmpty()) }
    }

    @Test
    fun pairingADeviceAgainSaysItExists() {
        chooseModel(R.string.device_type_theragun, "prime")
        grantWhenAsked()
        pairFirstFound()
        at(R.id.ftuAttachmentFragment)
        main.onBackPressed()
        at(R.id.findDeviceFragment)
        pairFirstFound()
        assertTrue(AppRun.waitFor { main.getString(R.string.pairing_device_already_exists) in AppRun.texts(main) })
    }

    @Test
    fun modelNotAdvertisingEndsOnRetry() {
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
        assertTrue(main.findViewById<View>(R.id.txtSkip).performClick())
        home()
    }
}
