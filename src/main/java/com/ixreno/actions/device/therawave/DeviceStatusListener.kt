/*
 * Decodes TheraWave notification frames into a shared device state and publishes each result
 * through a LiveData. On first access the object starts a GlobalScope collector on
 * NotificationAction's acknowledgement flow. The collector keeps only frames keyed
 * therawave_notify_char that are longer than 4 bytes. parseBytes checks a frame, applies it to a
 * copy of deviceState, then stores and posts that copy. Every method that replaces deviceState is
 * synchronized, so connect, disconnect and reset calls cannot interleave with a parse.
 */
package com.ixreno.actions.device.therawave

import androidx.lifecycle.MutableLiveData
import com.ixreno.actions.ble.NotificationAction
import com.ixreno.model.BleResult
import com.ixreno.model.devicestate.DeviceFWInfo
import com.ixreno.model.devicestate.TheragunWaveDeviceState
import com.ixreno.util.BleUtil
import com.ixreno.util.and
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object DeviceStatusListener {
    private const val CMD_STATUS = 0x10
    private const val CMD_READ_VERSION = 0x20

    private const val READ_HEAD = 0xBB

    private var deviceState = TheragunWaveDeviceState()

    private val observer: MutableLiveData<BleResult<TheragunWaveDeviceState>> = MutableLiveData()

    init {
        GlobalScope.launch {
            NotificationAction.acknowledgementObservable.collect {
                if (it.key == "therawave_notify_char") {
                    if (it.bytes.size > 4) {
                        parseBytes(it.bytes)
                    }
                }
            }
        }

    }

    @Synchronized
    fun resetDeviceState() {
        deviceState = TheragunWaveDeviceState()
        observer.postValue(BleResult.Success(deviceState))
    }

    fun getDeviceStateObservable(): MutableLiveData<BleResult<TheragunWaveDeviceState>> {
        return observer
    }

    /**
     * Reads the LiveData value, not deviceState. Because postValue applies asynchronously, right
     * after a parse this may still return the earlier state; with no value yet it returns a fresh
     * default.
     */
    fun getDeviceState(): TheragunWaveDeviceState {
        return observer.value?.data ?: TheragunWaveDeviceState()
    }

    /**
     * Only these five fields carry over. The copy lets parseBytes change a new object rather than
     * one already posted to observers.
     */
    private fun snapshot(src: TheragunWaveDeviceState): TheragunWaveDeviceState {
        val s = TheragunWaveDeviceState()
        s.deviceRunning = src.deviceRunning
        s.speed = src.speed
        s.force = src.force
        s.battery = src.battery
        s.deviceIdentificationCodes = src.deviceIdentificationCodes
        return s
    }

    @Synchronized
    fun parseBytes(buf: ByteArray) {
        // Frames must start with 0xBB and carry the checksum low byte at index 1. A frame that
        // fails this check returns without posting, as does a status or version frame too short
        // for its fields.
        if (buf.size < 4 || buf[0] != READ_HEAD.toByte()) return
        val length = buf.size
        val crc = BleUtil.checksum(buf, 0x02, length - 2)
        val checksumByte = crc.toByte()
        if (checksumByte != buf[0x01]) return

        val state = snapshot(deviceState)
        val cmd = buf[0x02].and(0xFF)
        when (cmd) {
            CMD_STATUS -> {
                // A status frame needs at least 20 bytes so that index 0x13 exists. The battery
                // byte is stored unmasked, while the 16-bit fields are read big-endian.
                if (length <= 0x13) return
                val running = buf[0x04].and(0xFF)
                state.deviceRunning = running
                val speed = (buf[0x0D].and(0xFF) shl 8) or buf[0x0E].and(0xFF)
                state.speed = speed
                val force = (buf[0x07].and(0xFF) shl 8) or buf[0x08].and(0xFF)
                state.force = force
                val battery = buf[0x13]
                state.battery = battery
            }
            CMD_READ_VERSION -> {
                if (length <= 0x0D) return
                val rawVersion = (buf[0x0C].and(0xFF) shl 8) or buf[0x0D].and(0xFF)
                val version = rawVersion.and(0xFFFF)
                // The 16-bit version is split into decimal digits, so 123 gives 1.2.3 and 1234
                // gives 12.3.4.
                val majorVersion = version / 100
                val remainder = version % 100
                val mediumVersion = remainder / 10
                val lastDigit = remainder % 10
                val minorVersion = lastDigit % 10
                val ver = String.format(Locale.US, "%d.%d.%d", majorVersion, mediumVersion, minorVersion)

                val deviceIdentificationCodes =
                    DeviceFWInfo(
                        bleCode = buf[0x0A].and(0xFF),
                        cableCode = buf[0x09].and(0xFF),
                        probeCode = buf[0x08].and(0xFF),
                        firmwareVersion = ver
                    )
                state.deviceIdentificationCodes = deviceIdentificationCodes

            }
        }
        // Any other command skips both branches, so the unchanged copy is still stored and posted.
        deviceState = state
        observer.postValue(BleResult.Success(state))
    }

    @Synchronized
    fun onDeviceDisconnected() {
        deviceState = TheragunWaveDeviceState()
        observer.postValue(BleResult.Error("Problems in notification"))
    }

    @Synchronized
    fun onDeviceConnected() {
        // Unlike the reset and disconnect calls, this posts nothing, so observers keep the last
        // value until the next parsed frame.
        deviceState = TheragunWaveDeviceState()
    }
}
