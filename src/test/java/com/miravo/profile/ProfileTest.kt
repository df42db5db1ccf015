/*
 * Drives Home's Profile tab in Robolectric with native graphics, and checks each setting both on
 * screen and in the user record the backend returns over HTTP. openProfile signs in through
 * StartTest, optionally inserts a scanned gun, and optionally seeds backend data. It then launches
 * MainActivity and follows the HomeActivity intent it starts to the profile destination. at()
 * waits for both the destination and a resumed fragment, because screen, tap and shows read views
 * from that fragment. backendUser uses its own OkHttp client, so assertions read the stored record
 * directly.
 */
package com.miravo.profile

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Home's Profile tab for a signed-in user: name, language, notifications, country, attachments, referral, delete, sign out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /**
         * Scanned lazily, once per test class, and only when a test pairs a gun.
         */
        private val gun by lazy { AppRun.scan("prime") }
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    private val host get() = home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun str(id: Int, vararg args: Any) = home.getString(id, *args)
    /**
     * Asks for the ID token again on every read. After sign-out or account deletion the await
     * throws, which the last two tests depend on.
     */
    private val token get() = runBlocking { AuthManager.getIdTokenAsync().await() }

    /** The profile the backend stand-in keeps for the user; [put]: data of our making sent first. */
    private fun backendUser(token: String = this.token, put: String? = null): JsonObject {
        // The base URL comes from the miravo.api.url system property with "user" appended, and the
        // token is sent as a Bearer header.
        val req = Request.Builder().url(System.getProperty("miravo.api.url") + "user").header("Authorization", "Bearer $token")
            .method(if (put == null) "GET" else "PUT", put?.toRequestBody("application/json".toMediaType())).build()
        return JsonParser.parseString(OkHttpClient().newCall(req).execute().body!!.string()).asJsonObject["data"].asJsonObject
    }

    private fun next(from: android.app.Activity): Intent {
        // Peeks so the wait does not consume the intent, then takes it once it is there.
        assertTrue(AppRun.waitFor { shadowOf(from).peekNextStartedActivity() != null })
        return shadowOf(from).nextStartedActivity
    }

    private fun openProfile(email: String, gunPaired: Boolean = false, seed: String? = null) {
        StartTest.signIn(email)
        // Inserts on the IO dispatcher and must report Success before the screens open.
        if (gunPaired) assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") } is LiveDataResult.Success)
        // After seeding, user details are fetched again with true, so the app holds the seeded
        // values before Home shows them.
        if (seed != null) { backendUser(put = seed); runBlocking { UserDetailRepo.getUserDetails(true) } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = Robolectric.buildActivity(HomeActivity::class.java, next(main)).setup().get()
        // Home opens on the routine tab, and the profile tab is tapped from there.
        at(R.id.routineFragment)
        AppRun.tap(home.findViewById(R.id.profileFragment))
        at(R.id.profileFragment)
    }

    private fun at(dest: Int) = assertTrue(home.resources.getResourceEntryName(dest), AppRun.waitFor {
        host.navController.currentDestination?.id == dest && host.childFragmentManager.primaryNavigationFragment?.isResumed == true
    })

    private fun views(v: View) = AppRun.views(v)

    /** Taps the shown row labelled [text] in [root] (the activity, or a dialog's window). */
    private fun click(text: String, root: () -> View = { home.window.decorView }) {
        // The row is searched again each time it is called, because the hierarchy can change
        // between the wait, the scroll and the click.
        val row = { views(root()).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        assertTrue(text, AppRun.waitFor { row() != null })
        // Scrolls the row on screen before AppRun.click looks for it by text.
        row()!!.requestRectangleOnScreen(android.graphics.Rect(0, 0, row()!!.width, row()!!.height), true)
        AppRun.click(root(), text)
    }

    private fun tap(id: Int) = AppRun.tap(screen.findViewById(id))
    private fun shows(text: String) = assertTrue(text, AppRun.waitFor { AppRun.texts(home).any { text in it } })
    /**
     * Returns the decor view of the DialogFragment found by tag. It fails if that dialog is not
     * showing.
     */
    private fun dialog(tag: String) = (home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    private fun alertOk() {
        // Waits for the latest dialog to be showing and for its positive button to be laid out
        // before tapping it.
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val ok = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive)
        assertTrue(AppRun.waitFor { ok.width > 0 })
        AppRun.tap(ok)
    }

    /**
     * Builds MainActivity from the given intent and waits until its graph reaches the welcome
     * screen.
     */
    private fun atWelcome(intent: Intent): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val mainHost = main.supportFragmentManager.fragments.first() as NavHostFragment
        assertTrue(AppRun.waitFor { mainHost.navController.currentDestination?.id == R.id.welcomeFragment })
        return main
    }

    @Test
    fun editedFirstNameReachesTheBackendAndAnEmptyOneIsRefused() {
        openProfile("name@example.com", seed = """{"name":"Sam"}""")
        tap(R.id.txtEdit)
        at(R.id.editProfileFragment)
        // The end icon of the name field's text layout has to be tapped to make the field
        // editable.
        val edit = screen.findViewById<View>(R.id.textLayoutName).findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        assertTrue(AppRun.waitFor { edit.isShown })
        AppRun.tap(edit)
        val name = screen.findViewById<EditText>(R.id.etxName)
        // A single space counts as empty and must be refused with the first-name error. "Robin" is
        // then saved and read back from the backend.
        AppRun.type(name, " ")
        tap(R.id.txtSave)
        shows(str(R.string.error_first_name_required))
        AppRun.type(name, "Robin")
        tap(R.id.txtSave)
        shows(str(R.string.profile_update_success))
        assertEquals("Robin", backendUser()["name"].asString)
    }

    @Test
    fun switchedLanguageRestartsHomeOnProfileInThatLanguage() {
        openProfile("lang@example.com")
        click(str(R.string.profile_language_selection))
        at(R.id.languageFragment)
        click("Deutsch")
        alertOk()
        // Choosing a language restarts the app. The intent Home starts is kept to replay the
        // restart.
        val restart = next(home)
        // Picking "Deutsch" is stored on the backend as de-DE.
        assertEquals("de-DE", backendUser()["preferred_locale"].asString)
        try {
            // Replays the restart through MainActivity into a new Home, which must open on Profile
            // with German labels.
            home = Robolectric.buildActivity(HomeActivity::class.java, next(Robolectric.buildActivity(MainActivity::class.java, restart).setup().get())).setup().get()
            at(R.id.profileFragment)
            shows("Sprache")
            shows("Abmelden")
        } finally {
            // The language switch changes the JVM's default locale. Restoring it in finally keeps
            // later tests on Locale.US even when an assertion fails.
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
        AppRun.tap(toggle)
        // Polls the backend until push_subscribe reads false, because the save may land after the
        // tap returns.
        assertTrue(AppRun.waitFor { !backendUser()["comm_preferences"].asJsonObject["push_subscribe"].asBoolean })
    }

    @Test
    fun pickedCountryIsSaved() {
        openProfile("country@example.com")
        click(str(R.string.profile_country))
        at(R.id.countryFragment)
        // Scrolls the list to Germany's index so its row exists before it is clicked by text.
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
        // Re-queries the checkboxes on every call so the count reflects the current list.
        val boxes = { views(screen).filterIsInstance<CompoundButton>().filter { it.id == R.id.chkAttachment } }
        assertTrue(AppRun.waitFor { boxes().size > 1 })
        val on = boxes().count { it.isChecked }
        AppRun.tap(boxes().first { !it.isChecked })
        tap(R.id.txtSave)
        at(R.id.profileFragment)
        // The saved theragun list must hold one more entry than the boxes that were checked before
        // the tap.
        assertEquals(on + 1, backendUser()["device_attachments"].asJsonObject["theragun"].asJsonObject["attachments"].asJsonArray.size())
    }

    @Test
    fun referralGoesToANumberOfThePickedCountry() {
        // The seeded entitlement with status true is what puts the referral row on Profile.
        openProfile("ttn@example.com", seed = """{"entitlements":[{"entitlement":"ttn","status":true,"discounts":[15],"member_type":"TTN Member"}]}""")
        click(str(R.string.profile_therabody_network, home.getAppName()))
        at(R.id.therabodyNetworkFragment)
        tap(R.id.txtCountryCode)
        // A lambda, because the picker is looked up again each time it is opened.
        val picker = { dialog("DeviceManageDialogHostFragment") }
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") != null })
        AppRun.type(picker().findViewById<EditText>(R.id.etxSearch), "Virgin")
        click(str(R.string.country_british_virgin_islands), picker)
        // After filtering by "Virgin", picking that country sets the dial code to +1284.
        assertEquals("+1284", screen.findViewById<TextView>(R.id.txtCountryCode).text.toString())
        // Waits for the picker to close before opening it again.
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") == null })
        tap(R.id.txtCountryCode)
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") != null })
        AppRun.type(picker().findViewById<EditText>(R.id.etxSearch), "Germ")
        click(str(R.string.country_germany), picker)
        assertEquals("+49", screen.findViewById<TextView>(R.id.txtCountryCode).text.toString())
        val phone = screen.findViewById<CustomTextInputEditText>(R.id.etxPhoneNumber)
        AppRun.type(phone.editText, "123")
        tap(R.id.btnSendCode)
        // "123" is refused as invalid, while "15123456789" with +49 is accepted and the code is
        // sent.
        shows(str(R.string.therabody_network_phone_invalid))
        AppRun.type(phone.editText, "15123456789")
        tap(R.id.btnSendCode)
        shows(str(R.string.therabody_network_success_send_code))
    }

    @Test
    fun deletedAccountEndsOnWelcomeWithTheAlert() {
        openProfile("gone@example.com", seed = """{"country":"FR"}""")
        // The token is captured before deletion, because asking for it afterwards fails.
        val before = token
        tap(R.id.txtEdit)
        at(R.id.editProfileFragment)
        tap(R.id.txtDeleteAccount)
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeleteAccountDialogFragment") != null })
        AppRun.tap(dialog("DeleteAccountDialogFragment").findViewById(R.id.checkbox))
        AppRun.tap(dialog("DeleteAccountDialogFragment").findViewById(R.id.btnDeleteAccount))
        val main = atWelcome(next(home))
        // The record read with the old token has the seeded country FR cleared to an empty string.
        assertEquals("", backendUser(before)["country"].asString)
        // The alert is the last dialog that is still showing.
        val alert = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        assertTrue(views(alert).any { it is TextView && it.text.toString() == main.getString(R.string.delete_account_alert_deleted) })
    }

    @Test
    fun signOutEndsOnWelcome() {
        openProfile("out@example.com")
        click(str(R.string.profile_log_out))
        alertOk()
        atWelcome(next(home))
        // After sign-out, fetching the token must fail.
        assertTrue(runCatching { token }.isFailure)
    }
}
