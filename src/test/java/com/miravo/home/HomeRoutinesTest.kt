/*
 * Covers Home for a user whose default device is a paired simulated gun or roller. The tests check
 * the CMS library, search, saved routines through the bookmark, the guided player setting gun
 * speeds, routine preferences stored on the backend, the roller's library without For You, and
 * global error codes that send the user back to MainActivity. start signs in and pairs through a
 * supplied call that must return Success. It then launches MainActivity, builds Home from the
 * intent that activity starts, and waits for a row title that shows the library has loaded. The
 * tests move by shown text through AppRun helpers and check nav destinations, view state and
 * backend data.
 */
package com.miravo.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixreno.TheraWaveBleManager
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.ixreno.BaseBleManager
import com.ixreno.stub.SimulatedBleClient
import com.ixreno.stub.TheraWavePeripheral
import com.miravo.datarepo.api.retrofit.RetrofitManager
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import android.widget.CheckBox
import android.widget.Spinner
import com.miravo.datarepo.DeviceRepo
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Home with a paired massage gun as default device: library, search, saved, player, preferences. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRoutinesTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /** The simulated gun as a scan finds it; one scan serves every test (the BLE manager outlives them). */
        private val gun by lazy { AppRun.scan("prime") }
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    /**
     * Kept so the error test can pause, stop and destroy each Home it builds.
     */
    private lateinit var homeCtl: org.robolectric.android.controller.ActivityController<HomeActivity>
    private val nav get() = (home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment).navController

    /** Signs in, pairs the simulated gun the way device setup does (scan, DeviceRepo.insert), starts the app. */
    private fun startWithGun(email: String) = start(email, "Featured") { DeviceRepo.insert(gun.data, "My gun") }

    /**
     * row is a title that appears only once the library has loaded: Featured for the gun, Roller
     * Basics for the roller.
     */
    private fun start(email: String, row: String, pair: suspend () -> LiveDataResult<*>) {
        StartTest.signIn(email)
        val added = runBlocking(Dispatchers.IO) { pair() }
        // A failed pairing's message becomes the assertion message.
        assertTrue("${added.message}", added is LiveDataResult.Success)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        homeCtl = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        home = homeCtl.get()
        assertTrue(AppRun.waitFor { row in AppRun.texts(home) })
    }

    private fun views(v: View = home.window.decorView) = AppRun.views(v)
    private fun click(text: String) = AppRun.click(home.window.decorView, text)

    private fun shows(text: String) = AppRun.waitFor { text in AppRun.texts(home) }

    @Test
    fun homeShowsTheGunLibraryFromTheCms() {
        startWithGun("library@example.com")
        // Home opens on the routine library.
        assertTrue(nav.currentDestination?.id == R.id.routineFragment)
        assertTrue(shows("Recovery"))
        AppRun.show(home, "routines")
    }

    /** Taps "Search routines" and types [term] into the search field. */
    private fun search(term: String) {
        click(home.getString(R.string.routines_search))
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.searchFragment })
        AppRun.type(home.findViewById<EditText>(R.id.editText), term)
    }

    @Test
    fun searchNeckListsTheNeckRoutine() {
        startWithGun("search@example.com")
        search("neck")
        assertTrue(shows("Neck Relief"))
        // All shown texts are joined, so Legs anywhere in any of them fails the test.
        assertFalse("Legs" in AppRun.texts(home).joinToString())
    }

    private fun open(routine: String, term: String) {
        search(term)
        assertTrue(shows(routine))
        click(routine)
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.preRoutineFragment })
    }

    /** Taps the pre-routine's bookmark and waits for it to read [saved]. */
    private fun bookmark(saved: String) {
        // First waits until the tag differs from saved, so the tap has to change it and the wait
        // after the tap proves the change.
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.imgBookmark)?.tag != saved })
        AppRun.tap(home.findViewById(R.id.imgBookmark))
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.imgBookmark).tag == saved })
    }

    @Test
    fun bookmarkedRoutinesShowInSavedUntilRemoved() {
        startWithGun("saved@example.com")
        // Presses back and waits for the given destination.
        val back = { to: Int -> home.onBackPressed(); assertTrue(AppRun.waitFor { nav.currentDestination?.id == to }) }
        open("Quick Shoulders", "shoulder")
        bookmark("true")
        back(R.id.searchFragment)
        back(R.id.routineFragment)
        click("Neck Relief")
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.preRoutineFragment })
        bookmark("true")
        back(R.id.routineFragment)
        // The Saved tab's item view inside the bottom navigation.
        val saved = home.findViewById<BottomNavigationView>(R.id.bottomNavView).findViewById<View>(R.id.savedFragment)
        assertTrue(AppRun.waitFor { saved.isShown })
        AppRun.tap(saved)
        assertTrue(shows("Neck Relief") && shows("Quick Shoulders"))
        click("Neck Relief")
        // Unbookmarking from the saved list must drop Neck Relief there while Quick Shoulders
        // stays.
        bookmark("false")
        back(R.id.savedFragment)
        assertTrue(AppRun.waitFor { "Neck Relief" !in AppRun.texts(home) } && shows("Quick Shoulders"))
    }

    @Test
    fun guidedRoutineRunsTheGunAtEachStepSpeedToTheEnd() {
        startWithGun("player@example.com")
        val device = (BaseBleManager.rxBleClient as SimulatedBleClient).peripherals.filterIsInstance<TheraWavePeripheral>().first()
        // The whole routine can run within one looper idle, so the gun is read each time the app takes its status.
        val speeds = mutableListOf(device.speed)
        val sample = androidx.lifecycle.Observer<Any> { if (speeds.last() != device.speed) speeds += device.speed }
        // observeForever is used because the test is no lifecycle owner; the observer is removed
        // after the wait.
        val states = TheraWaveBleManager.getInstance().getDeviceStateObservable().apply { observeForever(sample) }
        open("Quick Shoulders", "shoulder")
        assertTrue(shows(home.getString(R.string.body_type_upper_body)))
        val start = home.findViewById<TextView>(R.id.btnStartRoutine)
        assertTrue(AppRun.waitFor { start.isEnabled && start.text == "Start routine" })
        AppRun.tap(start)
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.routinePlayerFragment })
        // Ends once more than three speeds have been seen, the gun reports running 0 and the end
        // button is shown; up to 40 s.
        val ended = AppRun.waitFor(40_000) { speeds.size > 3 && device.running == 0 && home.findViewById<View>(R.id.btnEndRoutine).isShown }
        // Removed before the assertion, so the observer is gone even when the wait failed.
        states.removeObserver(sample)
        AppRun.show(home, "player-end")
        assertTrue("$speeds", ended)
        // Idle at 0, the two step speeds 2100 and 2400, then 0 at the end.
        assertEquals(listOf(0, 2100, 2400, 0), speeds)
    }

    @Test
    fun modeAndBreaksAreStoredOnTheBackend() {
        startWithGun("prefs@example.com")
        click("Neck Relief")
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.preRoutineFragment })
        AppRun.tap(home.findViewById(R.id.containerRoutinePreference))
        assertTrue(shows("Mode"))
        click("Mode")
        assertTrue(shows("Not connected"))
        click("Not connected")
        // The mode choice must reach the default device's details in DeviceRepo.
        assertTrue(AppRun.waitFor { DeviceRepo.lastKnowDefaultDevice?.details?.routinePreferenceMode == "not_connected" })
        home.onBackPressed()
        assertTrue(shows("Breaks"))
        click("Breaks")
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.breakFragment })
        home.findViewById<CheckBox>(R.id.checkbox).apply { isPressed = true; AppRun.tap(this) }
        // Spinner position 4; the backend must then hold a 5 second break.
        home.findViewById<Spinner>(R.id.spSeconds).setSelection(4)
        // Reads the profile from the backend on every poll, so the checks see stored values rather
        // than app state.
        val stored = { runBlocking { RetrofitManager.executeRequest(RetrofitManager.retrofitService.getUserProfile()).data?.data } }
        assertTrue(AppRun.waitFor { stored()?.routinePreferences?.run { breakPeriodEnabled && breakPeriodDuration == 5 } == true })
        assertTrue(AppRun.waitFor { stored()?.devices?.first()?.routinePreferenceMode == "not_connected" })
    }

    @Test
    fun waveRollerShowsItsLibraryWithoutForYou() {
        // Paired from the SupportedDevices entry fr01 instead of a scan.
        start("roller@example.com", "Roller Basics") { DeviceRepo.insert(SupportedDevices.getDeviceDetailById("fr01"), "My roller") }
        assertFalse("Featured" in AppRun.texts(home))
        assertFalse(home.findViewById<BottomNavigationView>(R.id.bottomNavView).menu.findItem(R.id.forYouFragment).isVisible)
    }

    /** Homes of earlier tests live on in the sandbox and observe the same static LiveData first. */
    private fun dropEarlierHomes() {
        val live = HomeActivity.globalErrorObservable
        // Reads LiveData's private mObservers and each wrapper's mOwner by reflection, then
        // removes every observer of any owner other than the current home; this depends on those
        // androidx field names.
        val observers = androidx.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(live) as Iterable<Map.Entry<*, *>>
        observers.map { e -> e.value!!.javaClass.getDeclaredField("mOwner").apply { isAccessible = true }.get(e.value) }
            .filter { it !== home }.forEach { live.removeObservers(it as androidx.lifecycle.LifecycleOwner) }
    }

    @Test
    fun globalErrorCodesSignOutAndRestartWithTheAlert() {
        startWithGun("expired@example.com")
        // Codes 461 and 2 must make MainActivity show their alert; code 1 must show none.
        for ((code, alert) in listOf(461 to "Your account has been deleted.", 2 to "Your session has expired. Please sign in again.", 1 to null)) {
            // The first pass uses the Home from startWithGun; later passes sign in again and build
            // a new Home, since the previous one was sent away and finished.
            if (code != 461) {
                StartTest.signIn("expired@example.com")
                homeCtl = Robolectric.buildActivity(HomeActivity::class.java).setup()
                home = homeCtl.get()
            }
            dropEarlierHomes()
            HomeActivity.globalErrorObservable.value = LiveDataResult.Error("", errorCode = code)
            var next: android.content.Intent? = null
            // The error must start MainActivity and finish Home.
            assertTrue(AppRun.waitFor { shadowOf(home).nextStartedActivity?.also { next = it } != null })
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            assertTrue(home.isFinishing)
            // MainActivity is built from that intent, so it can show the alert it carries.
            Robolectric.buildActivity(MainActivity::class.java, next).setup()
            val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<TextView>(R.id.tvMsg)?.text?.toString() } }
            // Compares the result of the wait with whether an alert is expected: with alert null,
            // alert in shown() is never true, so the 3 s wait must run out.
            assertTrue("${shown()}", AppRun.waitFor(3_000) { alert in shown() } == (alert != null))
            // Dialogs are dismissed and the Home torn down, so the next pass starts without them.
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            homeCtl.pause().stop().destroy()
        }
    }
}
