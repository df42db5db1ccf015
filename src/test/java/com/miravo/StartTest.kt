package com.miravo

import androidx.navigation.fragment.NavHostFragment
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
    companion object {
        // before App.onCreate, so the app starts on the stand-ins' addresses
        @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    @Test
    fun launcherShowsWelcomeToANewUser() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.fragments.first() as NavHostFragment
        assertTrue(AppRun.waitFor { host.navController.currentDestination?.id == R.id.welcomeFragment })
        AppRun.show(main, "welcome")
        assertTrue(AppRun.texts(main).isNotEmpty())
    }
}
