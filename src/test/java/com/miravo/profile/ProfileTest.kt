package com.miravo.profile

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixreno.TheraWaveBleManager
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.THERAGUN
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.ScanActionRequest
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.country.SupportedCountries
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import com.miravo.widget.CustomTextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The Profile tab of a signed-in user: name, language, notifications, country, attachments, referral, delete, sign out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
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
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    private val host get() = home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun str(id: Int, vararg args: Any) = home.getString(id, *args)
    private val token get() = runBlocking { AuthManager.getIdTokenAsync().await() }

    /** The user's profile as the backend stand-in keeps it ([body]: a PUT of data of our making). */
    private fun backendUser(token: String = this.token, body: String? = null): JsonObject {
        val req = Request.Builder().url(System.getProperty("miravo.api.url") + "user").header("Authorization", "Bearer $token")
            .method(if (body == null) "GET" else "PUT", body?.toRequestBody("application/json".toMediaType())).build()
        return JsonParser.parseString(OkHttpClient().newCall(req).execute().body!!.string()).asJsonObject["data"].asJsonObject
    }

    private fun startHome(): HomeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun openProfile(email: String, gunPaired: Boolean = false, seed: String? = null) {
        StartTest.signIn(email)
        if (gunPaired) assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") } is LiveDataResult.Success)
        if (seed != null) { backendUser(body = seed); runBlocking { UserDetailRepo.getUserDetails(true) } }
        home = startHome()
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.bottomNavView).isShown })
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.profileFragment
        at(R.id.profileFragment)
    }

    private fun at(dest: Int) = assertTrue(home.resources.getResourceEntryName(dest), AppRun.waitFor {
        host.navController.currentDestination?.id == dest && host.childFragmentManager.primaryNavigationFragment?.isResumed == true
    })

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Taps the shown row whose text is [text], in [root] (the screen unless a dialog's). */
    private fun click(text: String, root: () -> View = { home.window.decorView }) {
        assertTrue(text, AppRun.waitFor { views(root()).any { it is TextView && it.isShown && it.text.toString() == text } })
        var v: View? = views(root()).first { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun tap(id: Int) = screen.findViewById<View>(id).performClick()
    private fun shows(text: String) = assertTrue(text, AppRun.waitFor { AppRun.texts(home).any { text in it } })
    private fun alertOk() {
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
    }

    @Test
    fun editFirstNameReachesTheBackendAndAnEmptyNameIsRefused() {
        openProfile("name@example.com")
        tap(R.id.txtEdit)
        at(R.id.editProfileFragment)
        screen.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val name = screen.findViewById<EditText>(R.id.etxName)
        name.setText(" ")
        tap(R.id.txtSave)
        shows(str(R.string.error_first_name_required))
        name.setText("Robin")
        tap(R.id.txtSave)
        shows(str(R.string.profile_update_success))
        assertEquals("Robin", backendUser()["name"].asString)
    }

    @Test
    fun switchingLanguageRestartsHomeOnProfileInThatLanguage() {
        openProfile("lang@example.com")
        click(str(R.string.profile_language_selection))
        at(R.id.languageFragment)
        click("Deutsch")
        alertOk()
        assertTrue(AppRun.waitFor { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals("de-DE", backendUser()["preferred_locale"].asString)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
            home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            at(R.id.profileFragment)
            shows("Sprache")
            shows("Abmelden")
        } finally {
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun notificationsToggleOffOnTheBackend() {
        openProfile("push@example.com")
        click(str(R.string.profile_notifications))
        at(R.id.notificationFragment)
        val toggle = screen.findViewById<CompoundButton>(R.id.chkNotification)
        assertTrue(toggle.isChecked)
        toggle.performClick()
        assertTrue(AppRun.waitFor { !backendUser()["comm_preferences"].asJsonObject["push_subscribe"].asBoolean })
    }

    @Test
    fun pickedCountryIsSaved() {
        openProfile("country@example.com")
        click(str(R.string.profile_country))
        at(R.id.countryFragment)
        screen.findViewById<RecyclerView>(R.id.rvLanguage).scrollToPosition(SupportedCountries.getAllCountries().indexOfFirst { it.countryCode == "DE" })
        click(str(R.string.country_germany))
        tap(R.id.txtSave)
        at(R.id.profileFragment)
        assertEquals("DE", backendUser()["country"].asString)
        shows(str(R.string.country_germany))
    }

    @Test
    fun attachmentPreferencesAreSaved() {
        openProfile("atts@example.com", gunPaired = true)
        tap(R.id.constraintAttachment)
        at(R.id.attachmentFragment)
        val boxes = { views(screen).filterIsInstance<CompoundButton>().filter { it.id == R.id.chkAttachment } }
        assertTrue(AppRun.waitFor { boxes().size > 1 })
        val on = boxes().count { it.isChecked }
        boxes().first { !it.isChecked }.performClick()
        tap(R.id.txtSave)
        at(R.id.profileFragment)
        val saved = backendUser()["device_attachments"].asJsonObject["theragun"].asJsonObject["attachments"].asJsonArray
        assertEquals(on + 1, saved.size())
    }

    @Test
    fun referralGoesToANumberOfTheCountryPicked() {
        openProfile("ttn@example.com", seed = """{"entitlements":[{"entitlement":"ttn","status":true,"discounts":[15],"member_type":"TTN Member"}]}""")
        click(str(R.string.profile_therabody_network, home.getAppName()))
        at(R.id.therabodyNetworkFragment)
        tap(R.id.countryGroup)
        val picker = { (home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") as DialogFragment).dialog!!.window!!.decorView }
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") != null })
        picker().findViewById<EditText>(R.id.etxSearch).setText("Germ")
        click(str(R.string.country_germany), picker)
        assertEquals("+49", screen.findViewById<TextView>(R.id.txtCountryCode).text.toString())
        val phone = screen.findViewById<CustomTextInputEditText>(R.id.etxPhoneNumber)
        phone.text = "123"
        tap(R.id.btnSendCode)
        shows(str(R.string.therabody_network_phone_invalid))
        phone.text = "15123456789"
        tap(R.id.btnSendCode)
        shows(str(R.string.therabody_network_success_send_code))
    }

    @Test
    fun deletingTheAccountReturnsToWelcomeWithTheAlert() {
        openProfile("gone@example.com", seed = """{"country":"FR"}""")
        val before = token
        tap(R.id.txtEdit)
        at(R.id.editProfileFragment)
        tap(R.id.txtDeleteAccount)
        val dialog = { (home.supportFragmentManager.findFragmentByTag("DeleteAccountDialogFragment") as DialogFragment).dialog as Dialog }
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeleteAccountDialogFragment") != null })
        dialog().findViewById<CompoundButton>(R.id.checkbox).isChecked = true
        dialog().findViewById<View>(R.id.btnDeleteAccount).performClick()
        var next: Intent? = null
        assertTrue(AppRun.waitFor { shadowOf(home).nextStartedActivity?.also { next = it } != null })
        assertEquals("", backendUser(before)["country"].asString)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val mainHost = main.supportFragmentManager.fragments.first() as NavHostFragment
        assertTrue(AppRun.waitFor { mainHost.navController.currentDestination?.id == R.id.welcomeFragment })
        val alert = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertTrue(views(alert.window!!.decorView).any { it is TextView && it.text.toString() == main.getString(R.string.delete_account_alert_deleted) })
    }

    @Test
    fun signOutReturnsToWelcome() {
        openProfile("out@example.com")
        click(str(R.string.profile_log_out))
        alertOk()
        var next: Intent? = null
        assertTrue(AppRun.waitFor { shadowOf(home).nextStartedActivity?.also { next = it } != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val mainHost = main.supportFragmentManager.fragments.first() as NavHostFragment
        assertTrue(AppRun.waitFor { mainHost.navController.currentDestination?.id == R.id.welcomeFragment })
    }
}
