package com.miravo.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixreno.TheraWaveBleManager
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.THERAGUN
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.ScanActionRequest
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

/** Home with a paired massage gun as default device: library, search, saved, player, preferences. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRoutinesTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /** The simulated gun as a scan finds it; one scan serves every test (the BLE manager outlives them). */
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
    private val nav get() = (home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment).navController

    /** Signs in, pairs the simulated gun the way device setup does (scan, DeviceRepo.insert), starts the app. */
    private fun startWithGun(email: String) {
        StartTest.signIn(email)
        val added = runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") }
        assertTrue("${gun.data} ${added.message}", added is LiveDataResult.Success)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(AppRun.waitFor { "Featured" in AppRun.texts(home) })
    }

    private fun views(v: View = home.window.decorView): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun click(text: String) {
        var v: View? = views().first { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun shows(text: String) = AppRun.waitFor { text in AppRun.texts(home) }

    @Test
    fun homeShowsTheGunLibraryFromTheCms() {
        startWithGun("library@example.com")
        assertTrue(nav.currentDestination?.id == R.id.routineFragment)
        assertTrue(shows("Recovery"))
        AppRun.show(home, "routines")
    }

    @Test
    fun searchNeckListsTheNeckRoutine() {
        startWithGun("search@example.com")
        home.findViewById<View>(R.id.txtSearch).performClick()
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.searchFragment })
        home.findViewById<EditText>(R.id.editText).setText("neck")
        assertTrue(shows("Neck Relief"))
        assertFalse("Legs" in AppRun.texts(home).joinToString())
    }
}
