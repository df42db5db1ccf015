/*
 * Drives the device-management bottom sheet opened from the Home FAB, against simulated BLE
 * peripherals. start signs in, stores devices, launches MainActivity then HomeActivity, taps the
 * FAB and grants the Bluetooth permission request. Each following step is a page of the sheet's
 * own nav host, reached through sheet, host, nav and page, which are resolved again on every
 * access. The at, click, tap and type helpers poll with AppRun.waitFor before acting, so
 * asynchronous navigation and BLE callbacks settle. Assertions read results back from both the
 * simulated peripherals and DeviceRepo, and tests run in name order because BLE state is shared
 * across the class.
 */
package com.miravo.devices

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixreno.BaseBleManager
import com.ixreno.stub.SimulatedBleClient
import com.ixreno.stub.TheraWavePeripheral
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.ui.onboarding.OnBoardingViewModel
import com.ixreno.model.BleResult
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.ixreno.model.BaseScannedDevice
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import com.miravo.widget.CustomTextInputEditText
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import com.miravo.ui.home.devicemanagement.DeviceManageDialogHostFragment
import com.miravo.ui.home.devicemanagement.freestyle.FreeStylePlayerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Device management from the Home FAB: free-style, my devices, add, rename/forget, presets. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The preset test runs first: after other tests' connections the shared BLE state no longer yields the PRO's version read.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DevicesTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /**
         * Scanned lazily once per class and shared by every test that keeps the default first
         * device.
         */
        private val gun by lazy { scan("prime") }
        /**
         * Works only while BaseBleManager holds a SimulatedBleClient; the cast throws otherwise.
         */
        private val peripherals get() = (BaseBleManager.rxBleClient as SimulatedBleClient).peripherals
        /**
         * Returns the first peripheral with that MAC as a TheraWavePeripheral; throws when none
         * matches or the type differs.
         */
        private fun sim(mac: String) = peripherals.first { it.mac == mac } as TheraWavePeripheral
        private fun scan(model: String) = AppRun.scan(model)
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    /**
     * Found by fragment tag; the cast fails whenever the sheet is not open.
     */
    private val sheet get() = home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") as DeviceManageDialogHostFragment
    private val host get() = sheet.childFragmentManager.findFragmentById(R.id.navHostDeviceManagemnt) as NavHostFragment
    private val nav: NavController get() = host.navController
    /**
     * The fragment the sheet's nav host is currently showing, asserted non-null.
     */
    private val page get() = host.childFragmentManager.primaryNavigationFragment!!

    /** A signed-in user with [first] (scanned, default) and models without Bluetooth taps the Home FAB and grants BLE. */
    private fun start(email: String, first: BaseScannedDevice = gun.data!!, vararg more: String) {
        StartTest.signIn(email)
        runBlocking(Dispatchers.IO) {
            assertTrue(DeviceRepo.insert(first, "My gun") is LiveDataResult.Success)
            more.forEach { assertTrue(DeviceRepo.insert(SupportedDevices.getDeviceDetailById(it), it) is LiveDataResult.Success) }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Home counts as ready once its bottom navigation is shown.
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.bottomNavView).isShown })
        AppRun.tap(home.findViewById(R.id.fabDeviceManage))
        // The FAB tap triggers a permission request. Granting it on the shadow application and
        // replaying onRequestPermissionsResult with all-zero results (PERMISSION_GRANTED is 0)
        // completes the request as if the user allowed it.
        val ask = shadowOf(home).lastRequestedPermission
        shadowOf(home.application).grantPermissions(*ask.requestedPermissions)
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment")?.isResumed == true })
    }

    /**
     * Shown texts of the sheet's dialog window plus Home's, since the sheet is drawn in its own
     * window.
     */
    private fun texts() = mutableListOf<String>().also { collect(sheet.dialog!!.window!!.decorView, it) } + AppRun.texts(home)
    private fun collect(v: View, out: MutableList<String>) {
        // Views that are not shown, and everything below them, are skipped, so the list matches
        // what a user sees.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
    /**
     * Depth-first search, parent before children, returning the first shown view that passes test,
     * or null.
     */
    private fun find(v: View, test: (View) -> Boolean): View? =
        if (v.isShown && test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /**
     * Requires both the destination and a resumed page, so later clicks reach the new screen's
     * views. On timeout it prints the current destination and texts before failing.
     */
    private fun at(id: Int) = assertTrue("at ${home.resources.getResourceEntryName(id)}", AppRun.waitFor(20_000) { nav.currentDestination?.id == id && page.isResumed } || run { println("now at ${nav.currentDestination}: ${texts()}"); false })
    private fun click(id: Int) {
        assertTrue(AppRun.waitFor { page.requireView().findViewById<View>(id)?.isShown == true })
        AppRun.tap(page.requireView().findViewById(id))
    }
    /**
     * Polls for any shown text containing the string, printing the texts seen when it gives up.
     */
    private fun shows(text: String) = AppRun.waitFor { texts().any { text in it } } || run { println("no '$text' in ${texts()}"); false }

    /** Taps the row showing [text] (or the view [id] within that row). */
    private fun tap(text: String, id: Int = 0) {
        var v: View? = null
        assertTrue(text, AppRun.waitFor { find(page.requireView()) { it is TextView && it.text.toString() == text }.also { v = it } != null })
        // Climbs from the matched text to the first ancestor with a click listener, or, when id is
        // given, to the first one containing that view. For example, tap("mini",
        // R.id.radioDefault) climbs to mini's row and taps its radio.
        while (!v!!.hasOnClickListeners() && (id == 0 || v!!.findViewById<View>(id) == null)) v = v!!.parent as View
        AppRun.tap((if (id == 0) v else v!!.findViewById(id))!!)
    }

    /** Taps the shown field [id] and types [text] into it. */
    private fun type(id: Int, text: String) =
        AppRun.type(AppRun.views(page.requireView().findViewById(id)).first { it is android.widget.EditText } as android.widget.EditText, text)

    /** Pairs a PRO the way pairing does: scan, connect, read its firmware version. */
    private fun pairedPro(): BaseScannedDevice {
        // Adds a PRO peripheral whose simulator the preset test later inspects.
        peripherals.add(TheraWavePeripheral("PRO", "0A:1B:2C:00:00:06"))
        val d = scan("pro").data!!
        // Disconnects and waits until no peripheral holds a connection, so the new connection
        // starts clean.
        val vm = OnBoardingViewModel().apply { disconnectDevice() }
        assertTrue(AppRun.waitFor { peripherals.none { it.connection != null } })
        var connected = false
        // connected latches true on the first Success and stays true whatever is emitted later.
        vm.connectToDevice(d).observeForever { connected = connected || it is BleResult.Success }
        assertTrue(AppRun.waitFor(20_000) { connected })
        // A state reset left by an earlier connection may blank a read: read again.
        repeat(3) {
            // An empty version or 1.0.0 counts as not yet read; there are up to three attempts,
            // each waiting at most 4 s.
            if (d.deviceIdentificationCodes.firmwareVersion.isEmpty() || d.deviceIdentificationCodes.firmwareVersion == "1.0.0")
                vm.getFirmwareVersion(d).observeForever { if (it is BleResult.Success) d.deviceIdentificationCodes = it.data!!.deviceIdentificationCodes }
            AppRun.waitFor(4000) { d.deviceIdentificationCodes.firmwareVersion.let { it.isNotEmpty() && it != "1.0.0" } }
        }
        // The simulated PRO must report 4.1.2; it is disconnected before returning.
        assertEquals("4.1.2", d.deviceIdentificationCodes.firmwareVersion)
        vm.disconnectDevice()
        return d
    }

    private fun devices() = runBlocking(Dispatchers.IO) { DeviceRepo.getAllDeviceList() }
    private fun alertOk() {
        // Waits until the dialog's positive button is laid out with a non-zero width before
        // tapping it.
        assertTrue(AppRun.waitFor { (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive)?.width ?: 0) > 0 })
        assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)))
    }

    private fun myDevices() {
        at(R.id.freeStylePlayerFragment)
        click(R.id.containerMyDevice)
        at(R.id.myDevicesListFragment)
    }

    @Test
    fun fabConnectsTheGunAndFreeStyleRunsAtTheChosenSpeed() {
        start("free@example.com")
        at(R.id.freeStylePlayerFragment)
        val player = page as FreeStylePlayerFragment
        // The user taps play once the screen shows the gun's battery, its answer to the screen's first status poll.
        assertTrue(AppRun.waitFor { player.views.lblBatteryPercentage.isShown && player.views.lblBatteryPercentage.text == "100%" })
        AppRun.tap(player.views.fabPlayBtn)
        // Playing must set the gun simulator's running to 1 and switch the label to pause. On
        // failure, the message dumps the player state, the default device and the connection
        // details.
        assertTrue("${player.playerState} ${DeviceRepo.lastKnowDefaultDevice?.details?.uid} ${com.ixreno.actions.ble.ConnectAction.connectionStatus} ${com.ixreno.actions.ble.ConnectAction.connectedDeviceDetails.connectedDevice?.uid} ${peripherals.map { it.mac to (it as? TheraWavePeripheral)?.running }}",
            AppRun.waitFor(20_000) { sim("0A:1B:2C:00:00:01").running == 1 && player.views.tvPlayPause.text == home.getString(R.string.freestyle_player_pause) })
        // The user drags the speed bar to 2100 (1750..2400 across the bar).
        val bar = player.views.speedSeekBar
        // Maps speed 2100 to an x position within the padded track. On the 1750..2400 range the
        // fraction is 350/650, about 0.54 of the track width past the left padding.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (2100 - bar.minValue) / (bar.maxValue - bar.minValue).toFloat()
        AppRun.tap(bar)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, x, bar.height / 2f, 0))
        }
        // The touch must map back to within 10 of 2100, allowing for rounding to pixels.
        assertTrue(bar.progressValue in 2090..2110)
        // The value the bar reports must reach the simulator as its speed.
        assertTrue(AppRun.waitFor { sim("0A:1B:2C:00:00:01").speed == bar.progressValue })
        AppRun.tap(player.views.fabPlayBtn)
        // A second tap on play stops the gun.
        assertTrue(AppRun.waitFor { sim("0A:1B:2C:00:00:01").running == 0 })
    }

    @Test
    fun makingTheOtherDevicePrimaryChangesHome() {
        start("primary@example.com", gun.data!!, "mini")
        myDevices()
        assertTrue(shows("My gun"))
        // Taps the default radio inside mini's row.
        tap("mini", R.id.radioDefault)
        assertTrue(AppRun.waitFor { DeviceRepo.lastKnowDefaultDevice?.details?.deviceModelId == "mini" })
        // A fixed 2.5 s wait (the condition is never true) before closing the sheet.
        AppRun.waitFor(2500) { false }
        sheet.dialog!!.cancel()
        val fab = home.findViewById<FloatingActionButton>(R.id.fabDeviceManage)
        // Home's FAB tint becomes black once the mini is the default device.
        assertTrue(AppRun.waitFor { fab.backgroundTintList?.defaultColor == home.getColor(R.color.black) })
    }

    @Test
    fun waveRollerIsAddedThroughTheAddFlow() {
        // Added before start, so the simulated wave roller is already present when the add flow
        // scans.
        peripherals.add(TheraWavePeripheral("FR01", "0A:1B:2C:00:00:05"))
        start("add@example.com")
        myDevices()
        click(R.id.btnAddDevice)
        at(R.id.addDevicesCategoryListFragment)
        tap(home.getString(R.string.device_type_wave_series))
        at(R.id.addDevicesListFragment)
        tap(home.getString(R.string.device_name_wave_roller))
        at(R.id.addPairDeviceFragment)
        click(R.id.btnPairDevice)
        at(R.id.addFindDeviceFragment)
        // Allows up to 20 s for the scan to list a device; the first row is then tapped.
        assertTrue(AppRun.waitFor(20_000) { page.requireView().findViewById<RecyclerView>(R.id.rvDeviceList).childCount > 0 })
        AppRun.tap(page.requireView().findViewById<RecyclerView>(R.id.rvDeviceList).getChildAt(0))
        at(R.id.myDevicesListFragment)
        // The new device is stored under model id fr01.
        assertTrue(AppRun.waitFor { devices().any { it.details.deviceModelId == "fr01" } })
        assertTrue(shows(home.getString(R.string.device_name_wave_roller)))
    }

    @Test
    fun renameChecksTheNameAndForgetRemovesTheDevice() {
        start("rename@example.com", gun.data!!, "mini")
        myDevices()
        tap("My gun", R.id.editContainer)
        at(R.id.editDeviceFragment)
        tap(home.getString(R.string.device_edit_rename_device))
        at(R.id.renameDeviceFragment)
        val name = page.requireView().findViewById<CustomTextInputEditText>(R.id.etDeviceName)
        // 41 characters is one over the limit of 40 that the error string is formatted with.
        type(R.id.etDeviceName, "x".repeat(41))
        assertEquals(home.getString(R.string.device_rename_error_name_too_long, 40), name.error)
        // An empty name is rejected only on save, and with a different message.
        type(R.id.etDeviceName, "")
        click(R.id.btnSave)
        assertTrue(shows(home.getString(R.string.device_rename_error_valid_name)))
        type(R.id.etDeviceName, "Desk gun")
        click(R.id.btnSave)
        at(R.id.editDeviceFragment)
        // The rename is checked in the stored devices, not only on screen.
        assertTrue(AppRun.waitFor { devices().any { it.details.displayName == "Desk gun" } })
        click(R.id.ivBack)
        at(R.id.myDevicesListFragment)
        tap("mini", R.id.editContainer)
        at(R.id.editDeviceFragment)
        tap(home.getString(R.string.device_edit_forget_device))
        // Forgetting asks for confirmation before the device is removed.
        alertOk()
        at(R.id.myDevicesListFragment)
        assertTrue(AppRun.waitFor { devices().none { it.details.deviceModelId == "mini" } })
    }

    @Test
    fun aPresetIsPreviewedOnTheDeviceSavedAndListed() {
        // The freshly paired PRO becomes the first device, so presets are written to its
        // simulator.
        start("preset@example.com", pairedPro())
        myDevices()
        tap("My gun", R.id.editContainer)
        at(R.id.editDeviceFragment)
        tap(home.getString(R.string.device_edit_preset))
        at(R.id.presetFTUFragment)
        click(R.id.btnLetsGetStart)
        at(R.id.presetListFragment)
        // Waits until the preset list has rows before tapping the first one.
        assertTrue(AppRun.waitFor { page.requireView().findViewById<RecyclerView>(R.id.rvPresetMenuList)?.childCount ?: 0 > 0 })
        AppRun.tap(page.requireView().findViewById<RecyclerView>(R.id.rvPresetMenuList).getChildAt(0))
        at(R.id.presetCreateFragment)
        click(R.id.imgPresetTypeInfo)
        at(R.id.presetInfoFragment)
        assertTrue(shows("Warm up"))
        click(R.id.ivBack)
        at(R.id.presetCreateFragment)
        type(R.id.etPresetName, "Morning")
        // The choices are tapped by their shown texts; after saving, they appear in the
        // simulator's slot 1 as the pair (1900, 90).
        tap("90")
        tap("1900")
        click(R.id.btnPreviewPreset)
        // Preview runs the PRO and hides the save button. The next tap stops the preview, and
        // click then waits until save is shown again.
        assertTrue(AppRun.waitFor(20_000) { sim("0A:1B:2C:00:00:06").running == 1 && !page.requireView().findViewById<View>(R.id.btnSavePreset).isShown })
        click(R.id.btnPreviewPreset)
        click(R.id.btnSavePreset)
        at(R.id.presetListFragment)
        // Slot 1 holds the pair in the order 1900 then 90.
        assertEquals(1900 to 90, sim("0A:1B:2C:00:00:06").presets[1])
        // Editing the saved preset writes the new choices to its slot.
        tap("Morning")
        at(R.id.presetCreateFragment)
        type(R.id.etPresetName, "Evening")
        tap("45")
        tap("2200")
        click(R.id.btnSavePreset)
        at(R.id.presetListFragment)
        assertTrue(shows("Evening"))
        // Editing overwrites slot 1 instead of filling another slot.
        assertEquals(2200 to 45, sim("0A:1B:2C:00:00:06").presets[1])
    }
}
