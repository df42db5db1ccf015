/*
 * Drives FirmwareUpgradeActivity under Robolectric against the simulated BLE client. It covers a
 * massage gun update that completes, one refused for low device battery, one that fails when the
 * gun disappears mid-transfer, and RecoveryAir3 updates both opened directly and reached from
 * Home's pre-routine. Each test pairs a device through DeviceRepo for a newly signed-in user and
 * asks the backend for firmware. It then builds the activity with that firmware in its intent and
 * keeps the controller in run, so tearDown can destroy it. Tests change shared simulated
 * peripherals (battery, version, presence in the client's list) and put them back in finally
 * blocks, so later tests meet the default state.
 */
package com.miravo.firmware

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixreno.BaseBleManager
import com.ixreno.model.BaseScannedDevice
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.stub.RecoveryAir3Peripheral
import com.ixreno.stub.SimulatedBleClient
import com.ixreno.stub.TheraWavePeripheral
import com.miravo.App
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.db.table.DeviceDetails
import com.miravo.model.LiveDataResult
import com.miravo.ui.FirmwareUpgradeActivity
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** Firmware updates through FirmwareUpgradeActivity, for a paired device the backend has newer firmware for. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    companion object {
        @JvmStatic @BeforeClass fun prepare() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    // Leaving the screen disconnects the device (the activity's own onDestroy).
    @After
    fun tearDown() {
        run.destroy()
        // The predicate never holds, so this wait runs to its 1000 ms limit, which leaves time for
        // the disconnect that onDestroy starts.
        AppRun.waitFor(1000) { false }
    }

    /**
     * Assigned by openUpdate or by the RA3 caller test; tearDown destroys it after every test.
     */
    private lateinit var run: org.robolectric.android.controller.ActivityController<FirmwareUpgradeActivity>
    private val activity get() = run.get()
    /**
     * The cast means these tests only work while BaseBleManager holds a SimulatedBleClient.
     */
    private val client get() = BaseBleManager.rxBleClient as SimulatedBleClient
    private val ra3 get() = client.peripheral("0A:1B:2C:00:00:03") as RecoveryAir3Peripheral
    /**
     * The gun is whichever TheraWavePeripheral comes first in the list, which is why the
     * switch-off test puts it back at index 0.
     */
    private val gun get() = client.peripherals.filterIsInstance<TheraWavePeripheral>().first()
    /**
     * Null until the nav graph hosted by the activity's first fragment has a destination; page is
     * the view of the fragment shown there.
     */
    private val destination get() = (activity.supportFragmentManager.fragments.first() as NavHostFragment).navController.currentDestination?.id
    private val page: View get() = activity.supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Only a dialog that is still showing counts, so once the latest dialog is dismissed,
     * dialogTitle returns null.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun dialogTitle() = dialog()?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    /** A signed-in user with [model] at [mac] paired (as pairing registers it) opens the update the caller offers. */
    private fun openUpdate(mac: String, model: String, version: String): DeviceDetails {
        val device = pair(mac, model, version)
        // The check runs off the main thread, and a failed result fails the test through the cast
        // on the next line.
        val check = runBlocking(Dispatchers.IO) { DeviceRepo.checkForLatestFirmwareVersion(device) }
        val fw = (check as ApiResponse.Success).data!!
        // The backend must offer a version that differs from the paired one, or there would be no
        // update to open.
        assertTrue(fw.version != version)
        // The phone: Bluetooth on, battery charged.
        shadowOf(App.applicationContext().getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        shadowOf(App.applicationContext().getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // A plain Activity serves as the caller that getInstance builds the intent from, with fw
        // inside it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setup takes the activity through create, start and resume, so its flow begins at once on
        // that firmware.
        run = Robolectric.buildActivity(FirmwareUpgradeActivity::class.java, FirmwareUpgradeActivity.getInstance(caller, fw)).setup()
        return device
    }

    private fun pair(mac: String, model: String, version: String): DeviceDetails {
        // System.nanoTime gives each call a fresh address, so every test works with its own
        // backend user.
        StartTest.signIn("fw${System.nanoTime()}@example.com")
        // Built the way a scan would report the device, carrying the given model and firmware
        // version.
        val scanned = BaseScannedDevice(mac, "", model, model, true, DeviceFWInfo(firmwareVersion = version))
        return runBlocking(Dispatchers.IO) { DeviceRepo.insert(scanned, model) }.let { (it as LiveDataResult.Success).data!! }
    }

    /** Detail screen: Update device → connect, battery check, (confirm) → upgrade screen. */
    private fun startGunUpdate() {
        openUpdate(gun.mac, "prime", "4.1.2")
        assertTrue(AppRun.waitFor { destination == R.id.firmwareDetailFragment })
        AppRun.tap(page.findViewById(R.id.btnUpdateDevice))
        assertTrue(AppRun.waitFor(20_000) {
            // Inside one wait: if the battery confirmation asks, its positive button is tapped and
            // waiting goes on. The wait ends on the upgrade screen or when a titled dialog is
            // showing, so callers check which of the two they got.
            if (dialogTitle() == activity.getString(R.string.firmware_update_confirm_check_battery_title)) AppRun.tap(dialog()!!.findViewById(R.id.btnPositive))
            destination == R.id.firmwareUpgradeFragment || dialogTitle() != null
        })
    }

    @Test
    fun massageGunUpdateRunsToTheEnd() {
        startGunUpdate()
        assertEquals(R.id.firmwareUpgradeFragment, destination)
        // The activity finishes on its own when the transfer completes; up to 60 s are allowed.
        assertTrue(AppRun.waitFor(60_000) { activity.isFinishing })
        assertEquals(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS, shadowOf(activity).resultCode)
        // The gun must report 420 after the update; also then sets it back to 412 for later tests,
        // after the value was read.
        assertEquals(420, gun.version.also { gun.version = 412 })
        // Clearing local devices and syncing from the cloud makes the version below come from the
        // backend, not from what the app cached.
        val held = runBlocking(Dispatchers.IO) { DeviceRepo.deleteAllDevices(); DeviceRepo.syncDevicesWithCloud(true); DeviceRepo.getDeviceByUID(gun.mac) }
        assertEquals("4.2.0", held!!.details.firmwareVersion)
    }

    @Test
    fun lowDeviceBatteryShowsTheBatteryDialog() {
        // A 20 percent device battery makes the app refuse; finally restores 100 because the gun
        // is shared.
        gun.battery = 20
        try {
            startGunUpdate()
            // startGunUpdate stops on this dialog because its title is not the confirmation one,
            // and navigation stays on the detail screen.
            assertEquals(activity.getString(R.string.firmware_update_error_device_battery_title), dialogTitle())
            assertEquals(R.id.firmwareDetailFragment, destination)
        } finally {
            gun.battery = 100
        }
    }

    @Test
    fun gunSwitchedOffDuringTransferReturnsFailure() {
        startGunUpdate()
        // Kept in a local because gun searches the list, and after removal it would no longer find
        // this peripheral.
        val off = gun
        // The progress label, read as a number after its percent sign is dropped, must pass 0, so
        // the gun is removed mid-transfer.
        assertTrue(AppRun.waitFor { page.findViewById<TextView>(R.id.txtProgress).text.toString().removeSuffix("%").toInt() > 0 })
        client.peripherals.remove(off)
        try {
            assertTrue(AppRun.waitFor { dialogTitle() == activity.getString(R.string.firmware_upgrade_error_title) })
            assertEquals(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_FAILED, shadowOf(activity).resultCode)
            // The version stays at 412, so nothing was applied.
            assertEquals(412, off.version)
        } finally {
            client.peripherals.add(0, off)
        }
    }

    /** RA3 prepare screen: Start update → connect, Select, battery checks → updating (download, OTA, PUT device) → restart → Done. */
    private fun runRa3Update() {
        val atPrepare = AppRun.waitFor { destination == R.id.ra3PrepareUpdatingFragment }
        assertTrue("finishing=${activity.isFinishing} extras=${activity.intent.extras?.keySet()} fragments=${activity.supportFragmentManager.fragments} at=$destination", atPrepare)
        AppRun.tap(page.findViewById(R.id.btnStartUpdate))
        // Up to 90 s for connecting, the checks, download, OTA and the device update on the
        // backend to reach the restart screen; the message lists the shown texts and the
        // destination's name.
        val ok = AppRun.waitFor(90_000) { destination == R.id.restartDeviceFragment }
        assertTrue("${AppRun.texts(activity)} ${destination?.let { activity.resources.getResourceName(it) }}", ok)
        AppRun.tap(page.findViewById(R.id.btnDone))
        // Done on the restart screen leaves the success result set.
        assertEquals(FirmwareUpgradeActivity.RESULT_CODE_FIRMWARE_SUCCESS, shadowOf(activity).resultCode)
        assertEquals(0x142, ra3.swVersion)
    }

    @Test
    fun recoveryAir3UpdateRunsToTheEnd() {
        // Changed for this test only; finally restores 0x213 because the RA3 peripheral is shared.
        ra3.swVersion = 0x120
        try {
            openUpdate(ra3.mac, "ra-pro", "1.2.0")
            runRa3Update()
            val held = runBlocking(Dispatchers.IO) { DeviceRepo.deleteAllDevices(); DeviceRepo.syncDevicesWithCloud(true); DeviceRepo.getDeviceByUID(ra3.mac) }
            assertEquals("1.4.2", held!!.details.firmwareVersion)
        } finally {
            ra3.swVersion = 0x213
        }
    }

    // RA3 pre-routine on firmware below the supported one: Start asks for the update; on result 1 it shows the completion message.
    @Test
    fun callerShowsTheCompletionMessage() {
        ra3.swVersion = 0x120
        try {
            // Only paired, with no openUpdate call: here the update activity is reached through
            // the app's own flow from Home.
            pair(ra3.mac, "ra-pro", "1.2.0")
            shadowOf(App.applicationContext().getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
            // Home is built from the intent MainActivity started, as at a normal launch.
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertTrue(AppRun.waitFor { "Recover" in AppRun.texts(home) })
            AppRun.click(home.window.decorView, "Recover")
            val start = { home.findViewById<TextView>(R.id.btnStartRoutine) }
            // Up to 30 s for the start button to read the start-routine text, so the pre-routine
            // is ready before the tap.
            assertTrue("${AppRun.texts(home)}", AppRun.waitFor(30_000) { start()?.text == home.getString(R.string.pre_routine_start_routine) })
            AppRun.tap(start())
            assertTrue(AppRun.waitFor { dialogTitle() == home.getString(R.string.ra_firmware_update_you_need_to_alert_title) })
            AppRun.tap(dialog()!!.findViewById(R.id.btnPositive))
            // Robolectric lists every start of the run here (Home's own start too), so the update's is picked out.
            var started: ShadowActivity.IntentForResult? = null
            assertTrue(AppRun.waitFor {
                generateSequence { shadowOf(home).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className == FirmwareUpgradeActivity::class.java.name }?.also { started = it } != null
            })
            // Robolectric does not launch the requested activity itself, so it is built here from
            // the intent Home asked for.
            run = Robolectric.buildActivity(FirmwareUpgradeActivity::class.java, started!!.intent).setup()
            runRa3Update()
            // Hands the update activity's result code back to Home, as a return from it would.
            shadowOf(home).receiveResult(started!!.intent, shadowOf(activity).resultCode, null)
            // Formatting the completion message with no version and dropping its trailing period
            // leaves a prefix; the check then wants a shown text with that prefix that also
            // contains 1.4.2.
            val done = home.getString(R.string.ra_firmware_update_complete, "").removeSuffix(".")
            assertTrue("${AppRun.texts(home)}", AppRun.waitFor { AppRun.texts(home).any { it.startsWith(done) && "1.4.2" in it } })
        } finally {
            ra3.swVersion = 0x213
        }
    }
}
