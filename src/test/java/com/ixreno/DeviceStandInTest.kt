/*
 * Runs the BLE managers under Robolectric against SimulatedBleClient peripherals. The tests check
 * scanning, connecting and writes, and their effect on both the simulated peripheral's fields and
 * the managers' parsed deviceState. setUp installs the simulated client through
 * BaseBleManager.clientFactory after init, and tearDown disconnects the TheraWave manager. await
 * runs one call and returns its first emitted result within 30 seconds. settle is needed before
 * reading deviceState, because those values arrive through listeners rather than the returned
 * Flow.
 */
package com.ixreno

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ixreno.actions.ble.WriteAction
import com.ixreno.actions.device.therawave.model.PresetDetail
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.RECOVERY_AIR
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.THERAGUN
import com.ixreno.consts.model.BleDevice
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.RACycleDetail
import com.ixreno.consts.model.recoveryair.RAPreference
import com.ixreno.consts.model.recoveryair.RAZoneDetail
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.consts.model.recoveryair.Zone
import com.ixreno.model.BleResult
import com.ixreno.model.ConnectionStatus
import com.ixreno.model.ScanActionRequest
import com.ixreno.model.WriteActionRequest
import com.ixreno.model.WriteActionRequest.AcknowledgementType.SPECIFIC_ACKNOWLEDGEMENT
import com.ixreno.model.devicestate.RADeviceStatusDetails.RunningStatus
import com.ixreno.stub.RecoveryAir3Peripheral
import com.ixreno.stub.RecoveryAirPeripheral
import com.ixreno.stub.SimulatedBleClient
import com.ixreno.stub.SimulatedPeripheral
import com.ixreno.stub.TheraWavePeripheral
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceStandInTest {
    private lateinit var client: SimulatedBleClient
    /**
     * Picks the simulated peripheral of type T. Only RecoveryAir3Peripheral has a model to match;
     * other types count as model "", so the default argument finds them.
     */
    private inline fun <reified T : SimulatedPeripheral> peripheral(model: String = "") =
        client.peripherals.filterIsInstance<T>().first { (it as? RecoveryAir3Peripheral)?.model.orEmpty() == model }

    /**
     * first() cancels the Flow after its first item, so ongoing calls such as scans stop there. A
     * call that emits nothing within 30 s fails the test with a timeout.
     */
    private fun <T> await(block: suspend () -> Flow<T>): T = runBlocking { withTimeout(30_000) { block().first() } }

    // Lets the library's listeners parse the last notification and its LiveData deliver.
    private fun settle() {
        // The sleep gives background threads time to run; idle() then runs the tasks queued on the
        // main looper.
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Four enabled zones, all at the same pressure.
     */
    private fun zones(pressure: Int) = MutableList(4) { Zone(true, pressure) }

    @Before
    fun setUp() {
        com.miravo.AppRun.deliverDropped()
        BaseBleManager.init(ApplicationProvider.getApplicationContext())
        // The cast on the next line holds only if rxBleClient is built from this factory, so the
        // factory is set first.
        BaseBleManager.clientFactory = { SimulatedBleClient(it) }
        client = BaseBleManager.rxBleClient as SimulatedBleClient
    }

    @After
    fun tearDown() {
        // settle lets the disconnect's callbacks run before the next test starts.
        TheraWaveBleManager.getInstance().disconnectDevice()
        settle()
    }

    @Test
    fun scanFindsGunAndJetboot() {
        val gun = await {
            // The scan keeps emitting; await takes the first device found and ends the scan.
            TheraWaveBleManager.getInstance().startNearbyDeviceScan(ScanActionRequest(BleDevice(deviceModelId = "prime", deviceType = THERAGUN)))
        }
        assertEquals(peripheral<TheraWavePeripheral>().mac, gun.data!!.uid)
        val jetboot = await { RecoveryAir3BleManager.getInstance().startNearbyJetbootPairScan(BleDevice(deviceModelId = "jetboot")) }
        assertEquals(peripheral<RecoveryAir3Peripheral>("jetboot").mac, jetboot.data!!.uid)
        assertEquals("JetBoot-A0000004", jetboot.data!!.uuid)
    }

    @Test
    fun aReplacedScanEndsAndLeavesTheNewerScanRunning() = runBlocking {
        val manager = TheraWaveBleManager.getInstance()
        val request = ScanActionRequest(BleDevice(deviceModelId = "prime", deviceType = THERAGUN))
        val older = launch(Dispatchers.IO) { manager.startNearbyDeviceScan(request).collect {} }
        // Gives the first scan time to start before it is replaced.
        delay(300)
        val found = AtomicInteger()
        val newer = launch(Dispatchers.IO) { manager.startNearbyDeviceScan(request).collect { found.incrementAndGet() } }
        withTimeout(5_000) { older.join() }
        // The count is taken once the older scan has ended; a higher count 500 ms later shows the
        // newer scan still emits.
        val seen = found.get()
        delay(500)
        assertTrue(found.get() > seen)
        newer.cancelAndJoin()
    }

    @Test
    fun gunConnectsReportsStatusAndTakesSpeedAndPreset() {
        val gun = peripheral<TheraWavePeripheral>()
        val manager = TheraWaveBleManager.getInstance()
        // Each await blocks until the manager's Flow emits, so the connect has returned Success
        // before the status and write calls.
        assertTrue(await { manager.connectToDevice(BleDevice(gun.mac, deviceModelId = "prime", deviceType = THERAGUN)) } is BleResult.Success)
        assertEquals(ConnectionStatus.CONNECTED, manager.getConnectionStatus())
        assertTrue(await { manager.updateDeviceStatus() } is BleResult.Success)

        assertTrue(await { manager.setDeviceSpeed(2100) } is BleResult.Success)
        // Read from the peripheral, which shows the write reached it and not only that a result
        // came back.
        assertEquals(2100, gun.speed)
        assertTrue(await { manager.setDevicePreset(PresetDetail(2, 1500, 60)) } is BleResult.Success)
        // Slot 2 now holds the other two PresetDetail values as a pair.
        assertEquals(1500 to 60, gun.presets[2])
        await { manager.getFirmwareVersion() }
        // The values checked below reach deviceState through notifications, so they are read only
        // after settle.
        settle()
        assertEquals(2100, manager.deviceState.speed)
        assertEquals(1, manager.deviceState.deviceRunning)
        assertEquals("4.1.2", manager.deviceState.deviceIdentificationCodes.firmwareVersion)
    }

    @Test
    fun rpxPairsRunsAProgramWithPressureAndStops() {
        val rpx = peripheral<RecoveryAirPeripheral>()
        val manager = RecoveryAirBleManager.getInstance()
        val device = BleDevice(rpx.mac, rpx.advertisedName, "RPX", deviceType = RECOVERY_AIR)
        // The second argument is the pairing id, which the peripheral records as pairedId.
        assertTrue(await { manager.connectToDevice(device, "ab1700000000001") } is BleResult.Success)
        assertEquals("ab1700000000001", rpx.pairedId)

        // The 20 here is the timeLeft expected from the status read below, and the zones start at
        // pressure 30.
        val routine = RABleRoutineDetail(RecoveryModes.RECOVERY, 20, RAPreference(zoneDetail = RAZoneDetail(zones = zones(30))))
        assertTrue(await { manager.startDeviceWithRoutineSettings(routine) } is BleResult.Success)
        assertTrue(rpx.running)
        // Changed after the start, so the status read must show 45 rather than the routine's 30.
        await { manager.setPressure(45) }
        val status = await { manager.getOnGoingDeviceStatus(300, 0) }.data!!.deviceStatusDetail!!
        assertEquals(RunningStatus.RUNNING, status.runningStatus)
        assertEquals(45, status.currentPressure.toInt())
        assertEquals(20, status.timeLeft)

        assertTrue(await { manager.stopRecoveryDevice() } is BleResult.Success)
        assertFalse(rpx.running)
        // After the stop, the same status call must report STAND_BY.
        assertEquals(RunningStatus.STAND_BY, await { manager.getOnGoingDeviceStatus(300, 0) }.data!!.deviceStatusDetail!!.runningStatus)
        await { manager.fetchHistoryRecordCount() }
        settle()
        // The single run is expected to leave exactly one history record.
        assertEquals(1, manager.deviceState.historyRecordsDetails.totalRecordCount)
    }

    @Test
    fun ra3SetsModeSettingsRunsKeepsRecordsAndTakesFirmware() {
        val ra3 = peripheral<RecoveryAir3Peripheral>("ra-pro")
        val manager = RecoveryAir3BleManager.getInstance()
        val device = BleDevice(ra3.mac, deviceModelId = "ra-pro", deviceType = RECOVERY_AIR)
        assertTrue(await { manager.connectToDevice(device, "ab1700000000001") } is BleResult.Success)
        assertEquals("ab1700000000001", ra3.pairedPhone)
        // A write that waits for a reply the device never sends gives up after the request's own timeout.
        val asked = System.currentTimeMillis()
        // The acknowledgement check rejects every reply, so with SPECIFIC_ACKNOWLEDGEMENT this
        // write can only end by timing out after 500 ms.
        val noReply = WriteActionRequest(manager.connection, byteArrayOf(0), "recovery_3_write_char", SPECIFIC_ACKNOWLEDGEMENT, 500) { false }
        assertTrue(await { WriteAction.writeCharacteristic(noReply) } is BleResult.Error)
        // The 3 s bound shows that the request's 500 ms timeout applied, not the 30 s limit in
        // await.
        assertTrue(System.currentTimeMillis() - asked < 3_000)

        val preference = RAPreference(RACycleDetail(CycleTypes.ISO, ISOZoneArea.MID), 5, 3, zoneDetail = RAZoneDetail(true, zones = zones(40)))
        assertTrue(await { manager.startDeviceWithRoutineSettings(RABleRoutineDetail(RecoveryModes.ISOLATION, 15, preference)) } is BleResult.Success)
        // The peripheral stores the mode's raw value, so it is compared with ISOLATION.value.
        assertEquals(RecoveryModes.ISOLATION.value, ra3.mode)
        assertEquals(1, ra3.runningStatus)
        // Status and program settings come into deviceState through notifications, so settle runs
        // before they are read.
        await { manager.getStateFromDevice() }
        settle()
        val status = manager.deviceState.deviceStatusDetail!!
        assertEquals(RecoveryModes.ISOLATION, status.mode)
        assertEquals(RunningStatus.RUNNING, status.runningStatus)
        assertTrue(status.isLocked)
        val settings = manager.deviceState.currentProgramSettings.programSettings!!
        assertEquals(15, settings.duration)
        assertEquals(ISOZoneArea.MID, settings.preference.cycleDetail.isolationZone)
        // A program change on the running device reports Success once the settings are written.
        assertTrue(await { manager.changeModeAndSetSettings(RABleRoutineDetail(RecoveryModes.RECOVERY, 15, preference)) } is BleResult.Success)
        // Checked on the peripheral to show the new mode was written to it.
        assertEquals(RecoveryModes.RECOVERY.value, ra3.mode)

        // The device returns to STAND_BY before readRecords, which is expected to find one entry.
        await { manager.setDeviceRunningStatus(RunningStatus.STAND_BY) }
        assertEquals(1, await { manager.readRecords(10) }.data!!.historyRecordsDetails.historyRecords.size)

        // 300 bytes counting 0 to 255 and then wrapping, so any byte dropped or out of place shows
        // up in the array comparison.
        val image = File.createTempFile("ra3", ".bin").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        // toList collects every emission until the upgrade Flow completes, unlike await, which
        // stops at the first.
        runBlocking { withTimeout(30_000) { manager.startFWUpgrade(image).toList() } }
        assertTrue(ra3.imageComplete)
        // Compares the bytes the peripheral received with the file, byte for byte.
        assertArrayEquals(image.readBytes(), ra3.image.toByteArray())
    }

    @Test
    fun missingOrWrongDeviceGivesTheLibrarysError() {
        val manager = TheraWaveBleManager.getInstance()
        // This address is expected to match no simulated peripheral, so the connect has to fail.
        val nobody = BleDevice("0A:1B:2C:00:00:99", deviceModelId = "prime", deviceType = THERAGUN)
        assertTrue(await { manager.connectToDevice(nobody) } is BleResult.Error)
        // The library answers before it drops the failed attempt; a second connect in between would wait on that attempt.
        assertTrue(com.miravo.AppRun.waitFor { manager.getConnectionStatus() == ConnectionStatus.DISCONNECTED })
        // The address belongs to an existing TheraWave peripheral, but the type is RECOVERY_AIR,
        // so the TheraWave manager has to reject it and stay disconnected.
        val wrongFamily = BleDevice(peripheral<TheraWavePeripheral>().mac, deviceModelId = "RPX", deviceType = RECOVERY_AIR)
        assertTrue(await { manager.connectToDevice(wrongFamily) } is BleResult.Error)
        assertEquals(ConnectionStatus.DISCONNECTED, manager.getConnectionStatus())
    }
}
