/*
 * Calls the app's auth, deep-link, Google Fit, feature-flag and Braze managers the way screens do,
 * and checks what they post to LiveData, return from deferred calls or start as activities. The
 * class setup runs once before the application is created, and each test then begins from
 * AppRun.started(). The three auth tests pass their manager calls through result(), which hands
 * over a fresh LiveData and polls until the first value arrives.
 */
package com.miravo.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import cn.authing.core.auth.AuthenticationClient
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
import com.appboy.Appboy
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.Session
import com.miravo.App
import com.miravo.AppRun
import com.miravo.R
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.auth.AuthManager
import com.miravo.manager.braze.BrazePushNotificationFactory
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.manager.googlefit.GoogleFitManager
import com.miravo.manager.googlefit.model.GoogleFitDataModel
import com.miravo.model.LiveDataResult
import com.miravo.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Shortens the parameter type of the lambdas in the cases table.
 */
private typealias Obs = MutableLiveData<LiveDataResult<Boolean>>

/** The managers as the screens call them, answered by the SDK and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    companion object {
        // before App.onCreate, so the app's Retrofit is built on the stand-in's URL
        @BeforeClass @JvmStatic
        fun boot() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    // Returns the first value the manager sets, or null if AppRun.waitFor gives up first. Callers
    // check its type or message, so a missing answer fails their assertion instead of throwing
    // here.
    private fun result(call: (Obs) -> Unit): LiveDataResult<Boolean>? {
        val data = MutableLiveData<LiveDataResult<Boolean>>()
        call(data)
        AppRun.waitFor { data.value != null }
        return data.value
    }

    private fun str(id: Int) = App.applicationContext().getString(id)

    // nanoTime keeps each address distinct between tests. The confirm step uses the lower-cased
    // form, so mixed case here reaches the managers just as it was typed.
    private fun newEmail() = "User${System.nanoTime()}@Example.com"

    @Test
    fun signUpConfirmSignInSessionSignOut() {
        val email = newEmail()
        val user = email.lowercase()
        assertTrue(result { AuthManager.registerUser(email, "Secret123", "Ann", it) } is LiveDataResult.Success)
        // Registration leaves the account unconfirmed. Confirming with the code Amplify.Auth hands
        // back is what lets loginUser succeed, and the error callback rethrows so that a failed
        // confirmation fails the test.
        Amplify.Auth.confirmSignUp(user, Amplify.Auth.getConfirmationCode(user), {}, { throw it })
        assertEquals("Login successfully", result { AuthManager.loginUser(email, "Secret123", it) }?.message)
        assertTrue(AuthManager.isUserLoggedIn())
        assertEquals(Amplify.Auth.currentUser.userId, AuthManager.getCurrentUser().userId)
        assertTrue(runBlocking { AuthManager.getIdTokenAsync().await() }.isNotEmpty())
        assertTrue(result { AuthManager.signOut(it) } is LiveDataResult.Success)
        assertFalse(AuthManager.isUserLoggedIn())
        // After sign-out the token request fails. runCatching captures the exception thrown by
        // await so that its type can be checked.
        val expired = runCatching { runBlocking { AuthManager.getIdTokenAsync().await() } }.exceptionOrNull()
        assertTrue(expired is AuthException.SessionExpiredException)
    }

    @Test
    fun cognitoErrorsMapToTheirMessages() {
        val known = newEmail()
        // The result is ignored. The call only leaves an unconfirmed account behind, which the
        // "exists", "wrong password" and "not confirmed" cases below rely on.
        result { AuthManager.registerUser(known, "Secret123", "Kim", it) }
        // Each pair holds a manager call and the string resource whose text it must report.
        val cases = listOf(
            { o: Obs -> AuthManager.registerUser("nobody", "Secret123", "N", o) } to R.string.invalid_param_exception,
            { o: Obs -> AuthManager.registerUser(known, "Secret123", "N", o) } to R.string.email_exists_exception,
            { o: Obs -> AuthManager.registerUser(newEmail(), "short", "N", o) } to R.string.invalid_password_exception,
            { o: Obs -> AuthManager.loginUser("ghost@example.com", "Secret123", o) } to R.string.user_not_found_exception,
            { o: Obs -> AuthManager.loginUser(known, "Wrong1234", o) } to R.string.email_or_password_wrong_exception,
            { o: Obs -> AuthManager.loginUser(known, "Secret123", o) } to R.string.user_not_confirmed_exception,
            { o: Obs -> AuthManager.sendResetPasswordEmail(known, o) } to R.string.resent_confirmation_code_msg,
            { o: Obs -> AuthManager.resetPassword("bad", "Secret456", o) } to R.string.error_confirm_password_code_match,
        )
        // Expected text is read through str(), so it follows the resource rather than a literal
        // copy.
        cases.forEach { (call, message) -> assertEquals(str(message), result(call)?.message) }
    }

    @Test
    fun phoneCodeSignInThroughAuthing() {
        // A dev build never runs init's China branch, so the client is set as that branch would.
        AuthManager.authingClient = AuthenticationClient("app")
        // Builds an 11-digit number starting with 139. For example, a remainder of 1234567 gives
        // "1391234567", and padEnd turns that into "13912345670".
        val phone = "139${System.nanoTime() % 100_000_000}".padEnd(11, '0')
        assertEquals(str(R.string.sent_sms_code_msg), result { AuthManager.sendSMSCode(phone, it) }?.message)
        // smsCodes is keyed by phone number. The !! fails the test if no code was recorded for
        // this number.
        val code = AuthenticationClient.smsCodes[phone]!!
        assertEquals(str(R.string.account_created_success), result { AuthManager.registerUserWithMobile(phone, "Li", code, it) }?.message)
        // A new code is requested before the failed and successful logins. The last login reads
        // smsCodes again, so it uses the code this call stored.
        result { AuthManager.sendSMSCode(phone, it) }
        assertEquals(str(R.string.error_code_note_match), result { AuthManager.loginUserWithMobile(phone, "000", it) }?.message)
        assertEquals("Login successfully", result { AuthManager.loginUserWithMobile(phone, AuthenticationClient.smsCodes[phone]!!, it) }?.message)
        val token = AuthManager.authingClient.accessToken!!
        // The stored auth detail must contain the access token that the successful login left on
        // the client.
        assertTrue(PrefManager.preferences.getString("user_auth_detail", "")!!.contains(token))
    }

    @Test
    fun routineLinkReachesDeeplinkRouting() {
        // The type=Routine and card_id query values decide the route and the argument that are
        // asserted below.
        val link = Uri.parse("https://miravo.page.link/open?type=Routine&card_id=run-recovery")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        // Routing happens after the activity is set up, so the test waits until deepLinkDetail
        // holds this exact link.
        assertTrue(AppRun.waitFor { DeeplinkManager.deepLinkDetail?.link == link })
        val detail = DeeplinkManager.deepLinkDetail!!
        assertEquals(DeeplinkManager.ROUTE.TO_PRE_ROUTINE_SCREEN, detail.routeID)
        assertEquals("run-recovery", detail.args.getString("card_id"))
        // DeeplinkManager is an object, so its detail outlives this test unless it is consumed
        // here.
        DeeplinkManager.consumeCurrentDeepLink()
    }

    @Test
    fun googleFitSessionsBecomeActivities() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no signed-in Google account, the first read has to report an Error.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        val read = MutableLiveData<ApiResponse<GoogleFitDataModel>>()
        GoogleFitManager.readActivityData(activity, read)
        assertTrue(AppRun.waitFor { read.value is ApiResponse.Error })

        // An afternoon (UTC) start within the last day, to show the 24-hour clock.
        var start = System.currentTimeMillis() / 60_000 * 60_000 - 3_600_000
        val utc = { pattern: String -> SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") } }
        while (utc("H").format(start).toInt() < 13) start -= 3_600_000
        val session = Session.Builder().setName("Run").setIdentifier("run-1").setActivity("running")
            .setStartTime(start, TimeUnit.MILLISECONDS).setEndTime(start + 1_800_000, TimeUnit.MILLISECONDS).build()
        // Maps the session to its distance, which later comes back as "5000.0".
        Fitness.sessions[session] = 5000f
        // Grants the fitness options to the account, so the permission check holds and the second
        // read can succeed.
        GoogleSignIn.requestPermissions(activity, 1, GoogleFitManager.getGoogleAccount(activity), GoogleFitManager.fitnessOptions)
        assertTrue(GoogleFitManager.areAuthPermissionsApproved(activity))
        GoogleFitManager.readActivityData(activity, read)
        assertTrue(AppRun.waitFor { read.value is ApiResponse.Success })
        val model = (read.value as ApiResponse.Success).data!!.activities.single()
        // Expected values are the identifier, "running" shown as "Running", the UTC start in
        // 24-hour form, 1_800_000 ms given as "1800" seconds, and the distance.
        assertEquals(listOf("run-1", "Running", utc("yyyy-MM-dd HH:mm").format(start), "1800", "5000.0"),
            listOf(model.applicationId, model.type, model.startDate, model.duration, model.distance))
        // Empties the shared session map so no other test sees this session.
        Fitness.sessions.clear()
    }

    @Test
    fun featureFlagsFetchedFromBackend() {
        // The timeout is set to the current time just before refreshing, and the flags checked
        // below are the ones the refresh returns.
        FeatureFlagManager.cacheExpirationTimeout = System.currentTimeMillis()
        val refresh = FeatureFlagManager.refreshFeatureFlags()
        assertTrue(AppRun.waitFor { refresh.value is LiveDataResult.Success })
        assertTrue(FeatureFlagManager.isFeatureEnabled(FeatureFlagManager.FLAGS.PRIME_FIRMWARE_UPDATE))
        // The second argument is a fallback. A flag that arrives switched off stays false despite
        // a true fallback, while a name that never arrived takes the fallback.
        assertFalse(FeatureFlagManager.isFeatureEnabled(FeatureFlagManager.FLAGS.FORCE_FIRMWARE_UPDATE, true))
        assertTrue(FeatureFlagManager.isFeatureEnabled("not-sent", true))
    }

    @Test
    fun brazeStartsWithAppAndPushOpensApp() {
        // The notification factory is already set by app start, before any test code runs.
        assertTrue(Appboy.notificationFactory is BrazePushNotificationFactory)
        val app = RuntimeEnvironment.getApplication()
        // Sends the opened-notification action, limited to the app's package, so the app's own
        // receiver handles it.
        app.sendBroadcast(Intent("${app.packageName}.intent.APPBOY_NOTIFICATION_OPENED").setPackage(app.packageName))
        // The condition never holds, so this waits the full 500 and gives the receiver time to
        // start an activity.
        AppRun.waitFor(500) { false }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
