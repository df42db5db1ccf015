/*
 * Drives a firmware upgrade of a simulated RA3 peripheral through RecoveryAir3BleManager and
 * checks which image the peripheral ends up holding. The test connects once and then calls
 * startFWUpgrade several times through the local flash helper. Cutting the update flow short with
 * take leaves the peripheral with a partial image. A later full run then either completes that
 * image or starts over, as the peripheral's image bytes and imageComplete flag show.
 */
package com.ixreno

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.RECOVERY_AIR
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.BleResult
import com.ixreno.stub.RecoveryAir3Peripheral
import com.ixreno.stub.SimulatedBleClient
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RA3 OTA sequence: start → file info → offset → data → end; an interrupted image resumes at the device's offset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtaSequenceTest {
    /**
     * Writes a 1,536-byte temp file (12 blocks of 128). Byte i is i times seed, cut to a byte, so
     * seeds 7 and 13 give different contents and the same seed gives identical ones.
     */
    private fun image(seed: Int) = File.createTempFile("ota", ".bin").apply { writeBytes(ByteArray(128 * 12) { (it * seed).toByte() }) }

    @Test
    fun interruptedImageResumesAndAnotherImageStartsOver() {
        // Runs any LiveData posts that an earlier test's end left queued, before this test touches
        // shared state.
        com.miravo.AppRun.deliverDropped()
        BaseBleManager.init(ApplicationProvider.getApplicationContext())
        BaseBleManager.clientFactory = { SimulatedBleClient(it) }
        // The cast assumes rxBleClient was built by the factory set on the line above.
        val ra3 = (BaseBleManager.rxBleClient as SimulatedBleClient).peripherals.filterIsInstance<RecoveryAir3Peripheral>().first { it.model == "ra-pro" }
        val manager = RecoveryAir3BleManager.getInstance()
        runBlocking { withTimeout(30_000) { assertTrue(manager.connectToDevice(BleDevice(ra3.mac, deviceModelId = "ra-pro", deviceType = RECOVERY_AIR), "ab1700000000001").first() is BleResult.Success) } }
        // take(updates) cancels the upgrade after that many emitted updates, stopping the transfer
        // partway. The default collects every update until the flow ends.
        fun flash(file: File, updates: Int = Int.MAX_VALUE) = runBlocking { withTimeout(30_000) { manager.startFWUpgrade(file).take(updates).toList() } }

        val first = image(7)
        flash(first, 2)
        assertFalse(ra3.imageComplete)
        // After two updates the peripheral holds some, but not all, of the 1,536 bytes.
        val held = ra3.image.size()
        assertTrue(held in 1 until first.length())
        flash(first)
        assertTrue(ra3.imageComplete)
        assertArrayEquals(first.readBytes(), ra3.image.toByteArray())

        val other = image(13)
        flash(other, 2)
        // A different image is started and cut, then a fresh file with the same bytes as first is
        // flashed. The held image must end up equal to first.
        flash(image(7))
        assertTrue(ra3.imageComplete)
        assertArrayEquals(first.readBytes(), ra3.image.toByteArray())
        manager.disconnectDevice()
    }
}
