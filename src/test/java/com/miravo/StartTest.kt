/*
 * Launches MainActivity under Robolectric with native graphics and checks where the app lands. A
 * new user reaches the welcome destination, and a signed-in user is handed on to HomeActivity.
 * Setup order matters: the class-level prepare swaps in the simulated BLE client before the
 * Application is built. Each test's started() then resets the process lifecycle, CMS and BLE state
 * that earlier tests left. Each reached screen is saved as a PNG through AppRun.show.
 */
package com.miravo

import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.amplifyframework.core.Amplify
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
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

/** The start: the launcher activity from App.onCreate to its first screen (README: start command). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before
    fun setUp() = AppRun.started()

    @Test
    fun launcherShowsWelcomeToANewUser() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.fragments.first() as NavHostFragment
        // Navigation settles asynchronously, so the looper runs until the welcome destination is
        // current or waitFor gives up.
        assertTrue(AppRun.waitFor { host.navController.currentDestination?.id == R.id.welcomeFragment })
        AppRun.show(main, "welcome")
        assertTrue(AppRun.texts(main).isNotEmpty())
    }

    @Test
    fun signedInUserLandsOnHome() {
        signIn("start@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        // MainActivity hands a signed-in user over by starting another activity. The started
        // intent is captured for the next steps.
        assertTrue(AppRun.waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null })
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        // HomeActivity is built from that exact intent, so it runs with whatever extras
        // MainActivity put in it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // The bottom navigation becomes visible only after home finishes loading, so it is awaited
        // instead of checked at once.
        assertTrue(AppRun.waitFor { home.findViewById<android.view.View>(R.id.bottomNavView).isShown })
        AppRun.show(home, "home")
        // Signs out so the auth session, which outlives a single test, does not send the next
        // test's new user straight to home.
        AuthManager.signOut(MutableLiveData())
    }

    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /** Signs up, confirms and signs in through the app's AuthManager, which syncs the profile. */
        fun signIn(email: String, password: String = "Passw0rd!") {
            // Two separate LiveData objects collect the sign-up and login results. Only the login
            // one is awaited, and only Success passes.
            val up = MutableLiveData<LiveDataResult<Boolean>>()
            val login = MutableLiveData<LiveDataResult<Boolean>>()
            AuthManager.registerUser(email, password, "Sam", up)
            // Confirms the account with the code read back from Amplify.Auth. This is needed
            // before loginUser, which would otherwise meet an unconfirmed user.
            Amplify.Auth.confirmSignUp(email, Amplify.Auth.getConfirmationCode(email), {}, {})
            AuthManager.loginUser(email, password, login)
            assertTrue(AppRun.waitFor { login.value is LiveDataResult.Success })
        }
    }
}
