/*
 * Checks the byte-level frame rules of two device families against hand-built frames. It covers
 * the RA3 head layout and checksum from RecoveryAir3Utils, and the parsing of an RA3 status frame
 * into RA3DeviceStatusListener's deviceState. It also checks that DeviceStatusListener applies a
 * TheraWave status frame only when byte 1 matches its checksum. Both listeners keep their results
 * in shared objects, so each assertion reads whatever state the last parse left.
 */
package com.ixreno.actions

import android.app.Application
import android.os.Looper
import com.ixreno.actions.device.ra3.RA3DeviceStatusListener
import com.ixreno.actions.device.therawave.DeviceStatusListener
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.ixreno.util.RecoveryAir3Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrameRulesTest {

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun ra3HeadAndChecksum() {
        // length field = data length + 5, low byte first; checksum = unsigned sum modulo 256:
        // 0x55 + 0xAA + 6 + 6 + 4 + 1 + 1 + 2 = 275 -> 0x13
        val head = RecoveryAir3Utils.fillHead(4, 1)
        assertArrayEquals(bytes(0x55, 0xAA, 0, 0x06, 0x06, 0, 0x04, 0, 0x01, 0x01, 0), head)
        val frame = head + bytes(0x02)
        assertEquals(0x13.toByte(), RecoveryAir3Utils.getCheckSum(frame, frame.size))
        // The result follows the length argument, not only the array: one more than the frame size
        // gives 0xFF instead of 0x13.
        assertEquals(0xFF.toByte(), RecoveryAir3Utils.getCheckSum(frame, frame.size + 1))
    }

    @Test
    fun ra3StatusFrameIsParsed() {
        // The second argument to fillHead matches the 17 data bytes appended after the head.
        val frame = RecoveryAir3Utils.fillHead(15, 17) + bytes(
            3, 1, 1, 0, 2, 0x64, 0x2C, 0x01, 1, 0, 0, 0, 2, 0, 0, 0x58, 0x02
        )
        // parseBytes stores its result in the listener's shared deviceState, which is read back on
        // the next line.
        RA3DeviceStatusListener.parseBytes("recovery_3_notify_char", frame)
        val status = RA3DeviceStatusListener.deviceState.deviceStatusDetail!!
        assertEquals(3, status.batteryLevel)
        assertEquals(true, status.isCharging)
        assertEquals(RADeviceStatusDetails.RunningStatus.RUNNING, status.runningStatus)
        assertEquals(RecoveryModes.ISOLATION, status.mode)
        // 0x64 = 01 10 01 00: zone 3 inflating, zone 2 inflated, zone 1 inflating -> lowest wins
        assertEquals(1, status.inflationStatus.inflatingZone)
        assertEquals(listOf(2), status.inflationStatus.inflatedZones)
        // Multi-byte values are read low byte first: 0x2C, 0x01 gives 0x012C = 300, and 0x58, 0x02
        // gives 0x0258 = 600.
        assertEquals(300, status.timeLeft)
        assertEquals(true, status.isLocked)
        assertEquals(600, status.totalTimeLeft)
    }

    @Test
    fun therawaveStatusNeedsItsChecksum() {
        // Delivers LiveData posts dropped at an earlier test's end, since the listener's state is
        // shared across tests.
        com.miravo.AppRun.deliverDropped()
        val frame = ByteArray(20)
        frame[0] = 0xBB.toByte(); frame[2] = 0x10; frame[4] = 1
        // Bytes 0x0D and 0x0E hold the speed high byte first: 0x06, 0xD6 gives 0x06D6 = 1536 + 214
        // = 1750.
        frame[0x0D] = 0x06; frame[0x0E] = 0xD6.toByte(); frame[0x13] = 80
        // signed sum of bytes 2..19: 16 + 1 + 6 - 42 + 80 = 61
        frame[1] = 61
        DeviceStatusListener.parseBytes(frame)
        // The state is read only after the main looper is idled, so any update the parse posted
        // has landed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1750, DeviceStatusListener.getDeviceState().speed)
        // Byte 0x0E is zeroed without updating byte 1. The sum becomes 16 + 1 + 6 + 80 = 103, yet
        // byte 1 still claims 60, so the speed must not change to 0x0600.
        frame[1] = 60
        frame[0x0E] = 0
        DeviceStatusListener.parseBytes(frame)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(0x0600, DeviceStatusListener.getDeviceState().speed)
    }
}
