/*
 * Walks the account screens that MainActivity's navigation host shows: welcome, sign up,
 * confirmation, sign in, new password, password reset and the privacy page. It also checks that
 * AuthManager turns each auth error into the app's own message. Each test builds a fresh
 * MainActivity after AppRun.started() and a sign-out, then acts only through AppRun's tap and
 * type. Those helpers refuse views a user could not reach. View lookups go through the current
 * primary navigation fragment, so they follow whichever screen the navController shows at that
 * moment. The nested China class covers the SMS-code flow of a China build.
 */
package com.miravo.auth

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import cn.authing.core.auth.AuthenticationClient
import com.amplifyframework.core.Amplify
import com.miravo.AppRun
import com.miravo.R
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.consts.AppConstant
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.MainActivity
import com.miravo.widget.CustomTextInputEditText
import com.miravo.widget.otpview.OtpTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account screens from the launcher: sign up, sign in, new password, reset, SMS code, legal pages. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
    }

    private lateinit var main: MainActivity
    /**
     * Re-read on every use, so it always refers to the activity that setUp built.
     */
    private val host get() = main.supportFragmentManager.fragments.first() as NavHostFragment
    /**
     * The view of the current primary navigation fragment. It changes with each navigation, so
     * lookups are only meaningful after at() has confirmed the destination.
     */
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun <T : View> v(id: Int): T = screen.findViewById(id)
    private fun tap(id: Int) = AppRun.tap(v(id))
    private fun type(id: Int, text: String) = AppRun.type(v<CustomTextInputEditText>(id).editText, text)
    /**
     * Taps the OTP view first, as a user focusing it would, then sets the whole code at once.
     */
    private fun typeCode(code: String) = v<OtpTextView>(R.id.confirmOtpView).let { AppRun.tap(it); it.setOTP(code) }
    /**
     * Calls the plain getString when no arguments are passed, and the formatting overload
     * otherwise.
     */
    private fun str(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().run { if (args.isEmpty()) getString(id) else getString(id, *args) }

    /**
     * Passes only when the destination is current and its fragment is resumed. The destination's
     * resource entry name becomes the failure message.
     */
    private fun at(dest: Int) = assertTrue(main.resources.getResourceEntryName(dest), AppRun.waitFor {
        host.navController.currentDestination?.id == dest &&
            host.childFragmentManager.primaryNavigationFragment?.isResumed == true
    })

    /**
     * Matches when any shown text contains text as a substring, not only as an exact match.
     */
    private fun shows(text: String) = assertTrue(text, AppRun.waitFor { AppRun.texts(main).any { text in it } })

    /**
     * The TextView is tapped first so AppRun's reachability checks apply. Then the clickable span
     * covering the first character of part is invoked directly, as a tap on that word would do.
     */
    private fun tapLink(id: Int, part: String) {
        val tv = v<TextView>(id)
        AppRun.tap(tv)
        val text = tv.text as Spanned
        val start = text.indexOf(part)
        text.getSpans(start, start + 1, ClickableSpan::class.java).first().onClick(tv)
    }

    @Before
    fun setUp() {
        AppRun.started()
        // Clears any user an earlier test left signed in, before the launcher decides where to go.
        Amplify.Auth.signOut({}, {})
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A China build opens on a dialog instead, as the China test below shows, so the welcome
        // screen is awaited only in other builds.
        if (!AppConstant.IS_CHINA_BUILD) at(R.id.welcomeFragment)
    }

    /**
     * Waits for the login screen, fills both fields and taps login, then returns at once. Callers
     * wait for wherever the app goes next.
     */
    private fun signIn(email: String, password: String) {
        at(R.id.loginFragment)
        type(R.id.etxEmail, email)
        type(R.id.etxPassword, password)
        tap(R.id.btnLogin)
    }

    /**
     * Confirms the sign-up with the code Amplify.Auth holds for this address, as following the
     * mailed link would.
     */
    private fun confirmByMailLink(email: String) =
        Amplify.Auth.confirmSignUp(email, Amplify.Auth.getConfirmationCode(email), {}, {})

    @Test
    fun signUpConfirmAndSignInGoesToOnboarding() {
        tap(R.id.btnGetStart)
        at(R.id.signUpFragment)
        type(R.id.etxName, "Ana Ruiz")
        type(R.id.etxEmail, "ana@example.com")
        // The password rules panel stays hidden until a password is typed.
        assertFalse(v<View>(R.id.viewPasswordValidate).isShown)
        type(R.id.etxPassword, "Strong123")
        assertTrue(v<View>(R.id.viewPasswordValidate).isShown)
        tap(R.id.btnContinue)
        at(R.id.confirmSignupFragment)
        // The confirm screen's message is the app string formatted with the address just entered.
        assertEquals(str(R.string.confirm_your_account_message, "ana@example.com"),
            v<TextView>(R.id.txtConfirmYourAccountMessage).text.toString())
        confirmByMailLink("ana@example.com")
        // Going back from the confirm screen leads to the login screen, which signIn then awaits.
        tap(R.id.imgConfirmBack)
        signIn("ana@example.com", "Strong123")
        at(R.id.onboardingIntroFragment)
    }

    @Test
    fun signInAsksAdminMadeUserForNewPassword() {
        // A user created by an admin has only a temporary password, so the app routes the sign-in
        // to the new password screen.
        Amplify.Auth.adminCreateUser("bo@example.com", "Temp12345")
        tap(R.id.btnLogin)
        signIn("bo@example.com", "Temp12345")
        at(R.id.setNewPasswordFragment)
        type(R.id.etNewPassword, "Fresh1234")
        type(R.id.etConfirmPassword, "Fresh1234")
        tap(R.id.btnResetPassword)
        at(R.id.onboardingIntroFragment)
    }

    @Test
    fun unconfirmedUserIsSentToConfirmAndCanResendTheMail() {
        // Registered but never confirmed, so the sign-in below lands on the confirm screen with
        // the not-confirmed message.
        AuthManager.registerUser("cy@example.com", "Strong123", "Cy", MutableLiveData())
        tap(R.id.btnLogin)
        signIn("cy@example.com", "Strong123")
        at(R.id.confirmSignupFragment)
        shows(str(R.string.user_not_confirmed_exception, "cy@example.com"))
        // The resend action is a clickable span inside the text, not a separate button.
        tapLink(R.id.txtConfirmYourAccountGetEmail, str(R.string.confirm_your_account_send_again))
        shows(str(R.string.resent_confirmation_email))
        confirmByMailLink("cy@example.com")
        tap(R.id.imgConfirmBack)
        signIn("cy@example.com", "Strong123")
        at(R.id.onboardingIntroFragment)
    }

    @Test
    fun forgotPasswordResetsItWithTheMailedCode() {
        AuthManager.registerUser("di@example.com", "Strong123", "Di", MutableLiveData())
        confirmByMailLink("di@example.com")
        tap(R.id.btnLogin)
        at(R.id.loginFragment)
        tap(R.id.signInForgotPassword)
        at(R.id.forgotPasswordFragment)
        type(R.id.etxForgotPasswordEmail, "di@example.com")
        tap(R.id.btnForgotPasswordSendEmail)
        at(R.id.resetPasswordFragment)
        // The reset code is read back from Amplify.Auth for this address, as the mailed code would
        // be.
        typeCode(Amplify.Auth.getConfirmationCode("di@example.com"))
        type(R.id.etxResetPassword, "Newpass123")
        type(R.id.etxConfirmResetPassword, "Newpass123")
        // After the reset the app returns to the login screen, which signIn awaits before using
        // the new password.
        tap(R.id.btnResetPassword)
        signIn("di@example.com", "Newpass123")
        at(R.id.onboardingIntroFragment)
    }

    @Test
    fun privacyPageShowsTheBackendsPage() {
        tap(R.id.btnGetStart)
        at(R.id.signUpFragment)
        tapLink(R.id.txtPrivacy, str(R.string.privacy_policy_title))
        at(R.id.privacyPolicyFragment)
        // The title is awaited because the page arrives from the backend after navigation.
        assertTrue(AppRun.waitFor { v<TextView>(R.id.txtTitle).text.toString() == "Privacy Policy" })
        var page = ""
        // The page is shown through loadDataWithBaseURL. Its data is captured once the WebView's
        // shadow has recorded that call.
        assertTrue(AppRun.waitFor { shadowOf(v<WebView>(R.id.webViewPolicyTerm)).lastLoadDataWithBaseURL?.data?.also { page = it } != null })
        assertTrue(page, "We do not sell your data" in page)
    }

    @Test
    fun loginFieldsShowTheAppsMessages() {
        AuthManager.registerUser("ed@example.com", "Strong123", "Ed", MutableLiveData())
        confirmByMailLink("ed@example.com")
        tap(R.id.btnLogin)
        // Each invalid attempt here stays on the login screen, so the at() inside the next signIn
        // passes at once.
        signIn("", "Strong123")
        assertEquals(str(R.string.error_validation_email_required), v<CustomTextInputEditText>(R.id.etxEmail).error)
        // A malformed address with an empty password sets both field errors in one attempt.
        signIn("ed@", "")
        assertEquals(str(R.string.error_invalid_email), v<CustomTextInputEditText>(R.id.etxEmail).error)
        assertEquals(str(R.string.error_validation_password_required), v<CustomTextInputEditText>(R.id.etxPassword).error)
        signIn("ed@example.com", "Wrong1234")
        // A wrong password is rejected remotely, so its error arrives later and has to be awaited.
        assertTrue(AppRun.waitFor { v<CustomTextInputEditText>(R.id.etxPassword).error == str(R.string.email_or_password_wrong_exception) })
        signIn("nobody@example.com", "Strong123")
        shows(str(R.string.user_not_found_exception))
    }

    @Test
    fun cognitoErrorsMapToTheAppsMessages() {
        // Creates a fresh LiveData, runs call on it and waits for any value. It returns that
        // value's message, or null if nothing arrives before waitFor times out.
        fun result(call: (MutableLiveData<LiveDataResult<Boolean>>) -> Unit) = MutableLiveData<LiveDataResult<Boolean>>()
            .also { call(it); AppRun.waitFor { it.value != null } }.value?.message
        AuthManager.registerUser("fa@example.com", "Strong123", "Fa", MutableLiveData())
        assertEquals(str(R.string.user_not_confirmed_exception), result { AuthManager.loginUser("fa@example.com", "Strong123", it) })
        confirmByMailLink("fa@example.com")
        assertEquals(str(R.string.email_or_password_wrong_exception), result { AuthManager.loginUser("fa@example.com", "Bad12345", it) })
        assertEquals(str(R.string.user_not_found_exception), result { AuthManager.loginUser("no@example.com", "Strong123", it) })
        assertEquals(str(R.string.email_exists_exception), result { AuthManager.registerUser("fa@example.com", "Strong123", "Fa", it) })
        assertEquals(str(R.string.invalid_password_exception), result { AuthManager.registerUser("fb@example.com", "short", "Fb", it) })
        assertEquals(str(R.string.invalid_param_exception), result { AuthManager.registerUser("fc", "Strong123", "Fc", it) })
        // Starts a reset first, so that resetPassword with the wrong code "x" fails on the code
        // match.
        AuthManager.sendResetPasswordEmail("fa@example.com", MutableLiveData())
        assertEquals(str(R.string.error_confirm_password_code_match), result { AuthManager.resetPassword("x", "Strong123", it) })
        Amplify.Auth.adminCreateUser("fd@example.com", "Temp12345")
        // A temporary-password login reports that a password reset is required, the same case that
        // sends the UI to the new password screen above.
        assertEquals(str(R.string.password_reset_require_exception), result { AuthManager.loginUser("fd@example.com", "Temp12345", it) })
    }

    /**
     * Runs in a China build only (AppConstant.IS_CHINA_BUILD is read from BuildConfig.FLAVOR): `mvn test` leaves
     * nested test classes out; `.ci/run` runs this one with -Dflavor=chinaDev (see README).
     */
    @RunWith(RobolectricTestRunner::class)
    class China {
        companion object {
            @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
        }

        private lateinit var main: MainActivity
        private val host get() = main.supportFragmentManager.fragments.first() as NavHostFragment
        private fun <T : View> v(id: Int): T = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)
        private fun tap(id: Int) = AppRun.tap(v(id))
        private fun type(id: Int, text: String) = AppRun.type(v<CustomTextInputEditText>(id).editText, text)
        private fun at(dest: Int) = assertTrue(main.resources.getResourceEntryName(dest), AppRun.waitFor {
            host.navController.currentDestination?.id == dest && host.childFragmentManager.primaryNavigationFragment?.isResumed == true
        })

        /**
         * Reads the code AuthenticationClient recorded for this phone; the !! fails the test if
         * none was sent. After confirming, waits for onboarding.
         */
        private fun enterSmsCode(phone: String) {
            at(R.id.verifyOTPFragment)
            v<OtpTextView>(R.id.confirmOtpView).setOTP(AuthenticationClient.smsCodes[phone]!!)
            tap(R.id.btnConfirmAccount)
            at(R.id.onboardingIntroFragment)
        }

        @Test
        fun signsUpAndInWithAnSmsCodeAndKeepsNameAndCountry() {
            // Skips the test outside a China build before any app state is touched.
            assumeTrue(AppConstant.IS_CHINA_BUILD)
            AppRun.started()
            val phone = "13800138000"
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // A China build opens a dialog first, and its positive button must be tapped before
            // the welcome screen shows.
            assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
            at(R.id.welcomeFragment)
            tap(R.id.btnGetStart)
            at(R.id.signUpFragment)
            // In this flow the email field takes the phone number.
            type(R.id.etxEmail, phone)
            type(R.id.etxName, "Li Wei")
            // Ticks the agreement box before continuing, as the login steps below also do.
            tap(R.id.chkAgree)
            tap(R.id.btnContinue)
            enterSmsCode(phone)
            // A country kept for this user (a China profile has no screen for it).
            assertTrue(runBlocking(Dispatchers.IO) { ProfileRepo().updateProfile(UpdateProfileRequest(country = "CN")) } is ApiResponse.Success)
            // After signOut, a new MainActivity starts again from the welcome screen.
            AuthManager.signOut(null)
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            at(R.id.welcomeFragment)
            tap(R.id.btnLogin)
            at(R.id.loginFragment)
            type(R.id.etxEmail, phone)
            tap(R.id.chkAgree)
            tap(R.id.btnLogin)
            enterSmsCode(phone)
            // Name and country are read back after the second sign-in, so they must have survived
            // the sign-out.
            UserDetailRepo.getUserPreferenceDetail().let { assertEquals("Li Wei", it.name); assertEquals("CN", it.countryCode) }
        }
    }
}
