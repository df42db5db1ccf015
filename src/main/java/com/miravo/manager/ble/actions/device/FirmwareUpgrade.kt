/*
 * Runs an over-the-air firmware update of a BLE device: it connects by address, discovers
 * services, picks characteristics by their properties, enables notifications and then streams the
 * firmware file in framed 12-byte chunks. Control passes from connectAndUpgradeFirmware through
 * the GATT callbacks to readFile and sendIapFile, whose worker thread writes each frame and blocks
 * until readCmd, fed by notifications on the UI thread, sets the shared mWaitingAck flag. Results
 * reach the caller through the supplied MutableLiveData, with final success or failure routed
 * through ProgressHandler messages 3 and 4, and each path through notifyError or notifySuccess
 * ends in disconnect, which closes the GATT and stops the 100 ms polling runnable.
 */
package com.miravo.manager.ble.actions.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.miravo.manager.BleManager.FirmwareProgress
import com.miravo.manager.ble.util.BleUtil
import com.miravo.utils.debugLog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import okhttp3.internal.and

/**
 * Its GATT, discovered UUIDs, handlers and ack flag are instance state reused across calls, while
 * the activity is kept in the companion and so is shared by every instance, the most recently
 * constructed one winning.
 */
class FirmwareUpgrade(activity: AppCompatActivity) {

    private var mBluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    internal var mBluetoothGatt: BluetoothGatt? = null

    /**
     * Filled by initServiceAndChara from characteristic properties; writeData uses the write pair,
     * onServicesDiscovered the notify pair, and the read pair decides when the service walk stops.
     */
    private var read_UUID_service: UUID? = null
    private var read_UUID_chara: UUID? = null
    private var write_UUID_service: UUID? = null
    private var write_UUID_chara: UUID? = null
    private var notify_UUID_service: UUID? = null
    private var notify_UUID_chara: UUID? = null
    private var indicate_UUID_service: UUID? = null
    private var indicate_UUID_chara: UUID? = null

    /**
     * Stored by connectAndUpgradeFirmware and read only later, when onServicesDiscovered schedules
     * readFile once the connection is ready.
     */
    internal var file_path: String = ""

    /**
     * Drives the 100 ms runnable loop; handlerStop only removes that runnable, and ProgressHandler
     * turns worker-thread result codes into notifySuccess or notifyError calls.
     */
    internal var handler: Handler? = null
    private var handlerStop: Handler? = null
    private var ProgressHandler: Handler? = null
     /**
      * Pending command for the polling runnable: while send_cmd is not CMD_FREE, the next tick
      * writes it with send_value and the first send_data_len bytes of send_data_buf, then clears
      * it.
      */
     private var send_data_buf = ByteArray(32)
     private var send_cmd = 0
     private var send_value = 0
     private var send_data_len = 0
     /**
      * Ack state shared between the upload thread in sendIapFile and readCmd on the UI thread: 0
      * waiting, 1 failed or timed out, 2 acknowledged.
      */
     private var mWaitingAck = 0
    /**
     * Decremented once per runnable tick while positive, so a value of n lapses after about n ×
     * 100 ms.
     */
    private var update_jump_timer = 0

    private var observable: MutableLiveData<FirmwareProgress> = MutableLiveData()

    companion object {
        // Compared against the top 32 bits of a service UUID, so it matches the 16-bit style UUID
        // 0000ffe0-0000-1000-8000-00805f9b34fb.
        private const val USER_UUID_SERVICE = 0xffe0L

        // First byte of every outgoing frame; replies must start with READ_HEAD instead or readCmd
        // rejects them.
        private const val SEND_HEAD = 0xAA
        private const val READ_HEAD = 0xBB
        // Marks that no command is pending for the polling runnable.
        private const val CMD_FREE = 0
        private const val CMD_UPDATE_REQ = 0x30 // 主机请求升级
        private const val CMD_UPDATE = 0x31 // 主机更新数据

        private lateinit var currentActivity: AppCompatActivity
    }

    /**
     * Stores the file path and observer, builds the handlers on the calling thread, then starts an
     * LE connection whose callbacks carry the rest of the update. A failure here is reported
     * through notifyError, which also disconnects.
     */
    fun connectAndUpgradeFirmware(deviceId: String, firmwareFilePath: String, observable: MutableLiveData<FirmwareProgress>){
        file_path = firmwareFilePath
        this.observable = observable

        init()

        // A missing or disabled adapter is reported as a permission error; notifyError then
        // rewrites the code to BluetoothOffError when the adapter exists but is off.
        if(mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
            try {
                val device : BluetoothDevice = mBluetoothAdapter!!.getRemoteDevice(deviceId)
                printLog("Connecting to deviceId: $deviceId")

                // connectGatt with a transport argument needs API 23; older releases use the
                // overload without it.
                mBluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    device.connectGatt(currentActivity, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                }else {
                    device.connectGatt(currentActivity, false, gattCallback)
                }
            } catch (e: Exception) {
                notifyError("Couldn't connect to device")
            }
        }else {
            notifyError("Bluetooth Permission not granted.")
        }
    }

    /**
     * The handlers must exist before the connection starts, since the callbacks and disconnect use
     * them with !!.
     */
    private fun init() {
        initView()
        mBluetoothManager = currentActivity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager!!.adapter
    }

    /**
     * Each no-argument Handler binds to the Looper of the thread that calls initView, so their
     * messages and the runnable run on that thread, which therefore needs a Looper.
     */
    @SuppressLint("HandlerLeak")
    private fun initView() {
        ProgressHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // 3 and 4 are the codes the upload thread sends for completion and failure; other
                // codes are ignored.
                if (msg.what == 3) {
                    notifySuccess("Firmware update successfully")
                } else if (msg.what == 4) {
                    notifyError("Firmware update failed")
                }
            }
        }

        handler = Handler()
        handlerStop = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Any message, whatever its what value, removes the pending runnable and so ends
                // the 100 ms loop.
                handler!!.removeCallbacks(runnable)
                super.handleMessage(msg)
            }
        }
    }

    internal fun printLog(msg: String) {
        debugLog(msg)
    }

    /**
     * Walks every characteristic of each service and records the last one seen for each property,
     * so a later match overwrites an earlier one; write and write-without-response share the write
     * fields. After each service it checks whether the most recently recorded read service is the
     * 0xffe0 one and stops there with true; otherwise it returns false after all services.
     */
    internal fun initServiceAndChara(): Boolean {
        var findRead = false
        for (gattService in mBluetoothGatt!!.services) {
            for (gattCharacteristic in gattService.characteristics) {
                val charaProp = gattCharacteristic.properties
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_READ > 0) {
                    read_UUID_chara = gattCharacteristic.uuid
                    read_UUID_service = gattService.uuid
                    printLog("read_chara=$read_UUID_chara----read_service=$read_UUID_service")
                }
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_WRITE > 0) {
                    write_UUID_chara = gattCharacteristic.uuid
                    write_UUID_service = gattService.uuid
                    printLog("write_chara=$write_UUID_chara----write_service=$write_UUID_service")
                }
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0) {
                    write_UUID_chara = gattCharacteristic.uuid
                    write_UUID_service = gattService.uuid
                    printLog("write_chara=$write_UUID_chara----write_service=$write_UUID_service")
                }
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    notify_UUID_chara = gattCharacteristic.uuid
                    notify_UUID_service = gattService.uuid
                    printLog("notify_chara=$notify_UUID_chara----notify_service=$notify_UUID_service")
                }
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_INDICATE > 0) {
                    indicate_UUID_chara = gattCharacteristic.uuid
                    indicate_UUID_service = gattService.uuid
                    printLog("indicate_chara=$indicate_UUID_chara----indicate_service=$indicate_UUID_service")
                }
            }
            // Example: for 0000ffe0-0000-1000-8000-00805f9b34fb the most significant bits are
            // 0x0000ffe000001000, and shifting right by 32 leaves 0x0000ffe0, which matches.
            if (read_UUID_service!!.mostSignificantBits shr 32 == USER_UUID_SERVICE) {
                findRead = true
                break
            }

        }

        if (findRead) {
            return true
        } else {
            return false
        }
    }

    /**
     * Adds len signed bytes starting at offset and keeps the low 8 bits; thanks to the mask the
     * result equals the unsigned byte sum modulo 256, e.g. 0x30 + 0x02 + 0x01 + 0x02 = 0x35.
     */
    private fun checksum(buf: ByteArray, offset: Int, len: Int): Int {
        var sum = 0
        for (i in 0 until len) {
            sum += buf[offset + i]
        }
        return sum and 0xff
    }

    /**
     * Returns false when the frame is shorter than 4 bytes, lacks READ_HEAD, or its byte 1 differs
     * from the checksum of bytes 2 to the end. For a reply to CMD_UPDATE_REQ or CMD_UPDATE it
     * reads a big-endian id from bytes 4 and 5 and sets mWaitingAck; other command bytes are
     * accepted with mWaitingAck left untouched.
     */
    internal fun readCmd(buf: ByteArray, len: Int): Boolean {

        if (len < 4) {
            return false
        }

        if (buf[0] != READ_HEAD.toByte()) {
            return false
        }

        if (checksum(buf, 2, len - 2).toByte() != buf[1]) {
            return false
        }

        // A zero id in the reply marks a failed ack (1), anything else a good one (2)
        when (buf[2] and 0xFF) {
            CMD_UPDATE_REQ -> {
                // Kotlin infix and and shl share one precedence and group left to right, so this
                // is ((b4 & 0xFF) << 8) | (b5 & 0xFF); bytes 0x01, 0x02 give 0x0102.
                val updateId = (buf[4] and 0xFF shl 8) or (buf[5] and 0xFF) and 0xFFFF
                if (updateId != 0) {
                    mWaitingAck = 2
                } else {
                    mWaitingAck = 1
                }
            }
            CMD_UPDATE -> {
                val messageId = (buf[4] and 0xFF shl 8) or (buf[5] and 0xFF)
                val updateIdResp = messageId and 0xFFFF
                if (updateIdResp != 0) {
                    mWaitingAck = 2
                } else {
                    mWaitingAck = 1
                }
            }
        }
        return true
    }

    // Frame layout: head, checksum, cmd, payload length, payload
    private fun sendCmd(buf: ByteArray, cmd: Int, value: Int, src_buf: ByteArray?, buf_len: Int): Int {
        // Builds a frame in buf and returns its length. Bytes 1 and 3 are skipped and filled at
        // the end, once the payload length is known. CMD_UPDATE_REQ carries value as two
        // big-endian bytes, CMD_UPDATE the first buf_len bytes of src_buf with value ignored, and
        // other commands an empty payload.
        var len = 0
        buf[len] = SEND_HEAD.toByte()
        len++
        len++

        buf[len] = (cmd and 0xff).toByte()
        len++
        len++

        when (cmd) {
            CMD_UPDATE_REQ -> {
                buf[len] = (value and 0xFF00 shr 8).toByte()
                len++
                buf[len] = (value and 0xFF).toByte()
                len++
            }

            CMD_UPDATE -> {
                for (i in 0 until buf_len) {
                    buf[len] = src_buf!![i]
                    len++
                }
            }
        }

        // The length must be stored before the checksum, because the checksum covers byte 3.
        // Example: CMD_UPDATE_REQ with value 0x0102 gives AA 35 30 02 01 02, length 6.
        buf[3] = (len - 4).toByte()
        buf[1] = (checksum(buf, 2, len - 2).toByte().toInt() and 0xff).toByte()
        return len
    }

    /**
     * Started by onServicesDiscovered and rescheduled every 100 ms on handler until handlerStop
     * removes it. Each tick sends any pending send_cmd, cycles time_count through 0 to 4, and runs
     * down update_jump_timer.
     */
    internal val runnable: Runnable = object : Runnable {

        var read_flag = false
        var time_count = 0

        override fun run() {

            if (send_cmd != CMD_FREE) {
                writeData(send_cmd, send_value, send_data_buf, send_data_len)
                read_flag = true
                send_cmd = CMD_FREE
                time_count = 0
            }

            time_count++
            if (time_count >= 5) {
                time_count = 0
            }

            if (update_jump_timer > 0) {
                update_jump_timer--
            }
            handler!!.postDelayed(this, 100)
        }
    }

    /**
     * GATT events arrive off the UI thread; work that touches the handlers or readCmd is moved to
     * the activity's UI thread with runOnUiThread.
     */
    private val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int){
            super.onConnectionStateChange(gatt, status, newState)
            printLog("onConnectionStateChange()")

            // Any failing status, including one that comes with a disconnect, ends the update with
            // an error and closes the connection; a successful disconnect state is ignored.
            if (!(status == BluetoothGatt.GATT_SUCCESS)) {
                notifyError("DeviceNotFound", "Couldn't find device")
                mBluetoothGatt!!.close()
                return
            }

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> gatt.discoverServices()
            }
        }

        // Turns on local notification delivery, then writes ENABLE_NOTIFICATION_VALUE to the
        // characteristic's client configuration descriptor so the device starts sending. The
        // result reflects only the local setCharacteristicNotification call, not the descriptor
        // write, whose outcome arrives later.
        @SuppressLint("MissingPermission")
        private fun enableNotification(enable: Boolean, gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?): Boolean {

            if (gatt == null || characteristic == null) {
                return false
            }
            val isEnableNotification = gatt.setCharacteristicNotification(characteristic, enable)
            if (isEnableNotification) {
                val clientConfig = characteristic.descriptors
                if (clientConfig != null && clientConfig.count() > 0) {
                    for (descriptor in clientConfig) {
                        // Only the client configuration descriptor of the notify characteristic
                        // gets the enable-notification value.
                        if (descriptor.uuid != UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) continue
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        mBluetoothGatt!!.writeDescriptor(descriptor)
                    }
                }
            }
            return isEnableNotification
        }

        // The status argument is not checked. Once the characteristics are found, the notify
        // characteristic is enabled, the polling loop starts after 200 ms and the firmware file is
        // read and sent after 300 ms.
        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)

            if (!initServiceAndChara()) {
                notifyError("Couldn't read device services")
                return
            }

            enableNotification (true, gatt, gatt.getService(notify_UUID_service).getCharacteristic(notify_UUID_chara))

            activity.runOnUiThread( object : Runnable {
                override fun run() {
                    printLog("Connected to ${gatt.device.name} id = ${gatt.device.address}")
                    handler!!.postDelayed(runnable, 200)

                    // This Handler is created on the UI thread inside runOnUiThread, so readFile
                    // and the start of sendIapFile run there; the upload itself then moves to a
                    // worker thread.
                    Handler().postDelayed({
                        readFile(file_path)
                    }, 300)
                }
            })
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            printLog("onCharacteristicRead()")
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            printLog("onCharacteristicWrite()" + "  status=" + status + ",value=" + BleUtil.encodeHexStr(characteristic.value))
        }

        // Each notification is handed to readCmd on the UI thread; the ack it sets is what the
        // upload thread polls for.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, characteristic)
            printLog("onCharacteristicChanged()" + characteristic.value)

            var value: ByteArray
            value = characteristic.value
            activity.runOnUiThread(Runnable {
                val value_len = value.size
                readCmd(value, value_len)
            })
        }
    }

    /**
     * Stores the activity in the companion so init and connectGatt can use it as a Context.
     */
    init {
        currentActivity = activity
    }

    /**
     * Frames the command with sendCmd, copies it to an exact-size array and writes it to the write
     * characteristic. Frames longer than 20 bytes go out in 20-byte slices with a shorter final
     * one, e.g. 45 bytes become 20, 20 and 5. With the callers here the largest frame is 4 + 16 =
     * 20 bytes, so each upload frame fits one write.
     */
    @SuppressLint("MissingPermission")
    private fun writeData(cmd: Int, value: Int, src_buf: ByteArray?, buf_len: Int) {

        val buf = ByteArray(128)
        val srvs = mBluetoothGatt!!.getService(write_UUID_service)
        val characteristic = srvs.getCharacteristic(write_UUID_chara)

        val totalLen = sendCmd(buf, cmd, value, src_buf, buf_len)
        val newLen = ByteArray(totalLen)
        System.arraycopy(buf, 0, newLen, 0, totalLen)

        // Split into 20-byte chunks
        if (totalLen > 20) {
            printLog("writeData: length=$totalLen")

            // Ceiling division: 40 bytes give 2 chunks, 41 give 3.
            val count = if ((totalLen % 20 != 0)) totalLen / 20 + 1 else totalLen / 20
            for (i in 0 until count) {
                if (i == count - 1) {
                    val lastLen = totalLen - (i * 20)
                    val lastBuf = ByteArray(lastLen)
                    System.arraycopy(newLen, i * 20, lastBuf, 0, lastLen)
                    characteristic.value = lastBuf
                } else {
                    val eachBuf = ByteArray(20)
                    System.arraycopy(newLen, i * 20, eachBuf, 0, 20)
                    characteristic.value = eachBuf
                }

                mBluetoothGatt!!.writeCharacteristic(characteristic)
            }
        } else {
            characteristic.value = newLen
            mBluetoothGatt!!.writeCharacteristic(characteristic)
        }
    }

    /**
     * Reports a failure under the generic FirmwareUpdateError code.
     */
    internal fun notifyError(errorMsg: String) {
        notifyError("FirmwareUpdateError", errorMsg)
    }
    /**
     * Posts a FirmwareProgress with progress 0, the flags true and false, the code and the
     * message, then disconnects; postValue lets this run from any thread.
     */
    internal fun notifyError(errorCode: String, errorMsg: String) {
        var errorCode = errorCode
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter!!.isEnabled) {
                errorCode = "BluetoothOffError"
            }
        }

        observable.postValue(FirmwareProgress(0, true, false, errorCode, errorMsg))
        disconnect()
    }

    /**
     * Posts progress 100 with the success message, then disconnects.
     */
    private fun notifySuccess(successMsg: String) {
        observable.postValue(FirmwareProgress(100, false, true, null, successMsg))
        disconnect()
    }

    /**
     * Closes the GATT connection if one exists and asks handlerStop to remove the polling
     * runnable; the message's what value of 1 is not inspected.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    fun disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt!!.close()
        }
        val what1 = Message()
        what1.what = 1
        handlerStop!!.sendMessage(what1)
    }

    /**
     * Reads the whole file in one read call into an array sized from file.length() and hands it to
     * sendIapFile. Returns that length, or 0 for a directory or an error raised before the length
     * is taken; each failure is reported through notifyError.
     */
    fun readFile(filePath: String): Int {
        val file = File(filePath)
        var length = 0

        if (file.isDirectory) {
            notifyError("Invalid Firmware File")
        } else {
            try {
                val instream = FileInputStream(file)
                length = file.length().toInt()
                val buf = ByteArray(length)
                instream.read(buf)
                instream.close()
                sendIapFile(buf)
            } catch (e: FileNotFoundException) {
                notifyError("Firmware File Not Found")
            } catch (e: IOException) {
                notifyError("IO exception")
            } catch (e: Exception) {
                notifyError("Something went Wrong")
            }
        }
        return length
    }

    /**
     * Starts the upload on a new thread and returns true at once; the outcome arrives later
     * through ProgressHandler. The thread sends CMD_UPDATE_REQ with the count of full 12-byte
     * frames, waits for its ack, then sends each frame and waits for its ack in turn.
     */
    fun sendIapFile(data: ByteArray): Boolean {
        // An empty file sends nothing, reports an error and returns false.
        if (data.isEmpty()) {
            notifyError("Invalid Firmware File")
            return false
        }

        printLog("Firmware Updating......")
        Thread (
            object : Runnable {
                override fun run() {
                    // Example: 30 bytes give frame_num 2 and last_packet_len 6, so frames 0 and 1
                    // carry 12 bytes and frame 2 carries 6. With 24 bytes the final frame 2 holds
                    // only its 4-byte header, and with fewer than 12 bytes only frame 0 is sent.
                    val size = data.size
                    val frame_num = size / 12
                    val last_packet_len = size % 12
                    var kk = 0
                    var timeout = 0

                    mWaitingAck = 0
                    writeData(CMD_UPDATE_REQ, frame_num, null as ByteArray?, 0)
                    while (mWaitingAck == 0) {
                        try {
                            Thread.sleep(10)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        // 500 polls of 10 ms give about 5 s before a missing ack counts as a
                        // failure.
                        timeout++
                        if (timeout >= 500) {
                            mWaitingAck = 1
                        }
                    }

                    if (mWaitingAck == 1) {
                        val message = Message()
                        message.what = 4
                        ProgressHandler!!.sendMessage(message)
                        return
                    }

                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    var progress = 0
                    var dd: Int

                    // Each payload is a 4-byte header, the total frame_num then the frame index,
                    // both big-endian, followed by data; full frames hold 16 bytes and the last 4
                    // + last_packet_len.
                    val eachBuf: ByteArray = ByteArray(16)
                    val lastBuf: ByteArray = ByteArray(4 + last_packet_len)



                    // The range is inclusive, so frame_num + 1 frames are sent, the last carrying
                    // the remainder; kk walks data and ends at data.size.
                    for (i in 0..frame_num) {
                        mWaitingAck = 0
                        if (i == frame_num)
                        {
                            dd = 0
                            lastBuf[dd] = (frame_num shr 8 and 0xFF).toByte()
                            dd++
                            lastBuf[dd] = (frame_num and 0xFF).toByte()
                            dd++
                            lastBuf[dd] = (i shr 8 and 0xFF).toByte()
                            dd++
                            lastBuf[dd] = (i and 0xFF).toByte()
                            dd++

                            for (integer in 0 until last_packet_len) {
                                lastBuf[dd] = data[kk]
                                dd++
                                kk++
                            }

                            writeData(CMD_UPDATE, i, lastBuf, dd)
                        } else {
                            dd = 0
                            eachBuf[dd] = (frame_num shr 8 and 0xFF).toByte()
                            dd++
                            eachBuf[dd] = (frame_num and 0xFF).toByte()
                            dd++
                            eachBuf[dd] = (i shr 8 and 0xFF).toByte()
                            dd++
                            eachBuf[dd] = (i and 0xFF).toByte()
                            dd++

                            for (integer in 0..11) {
                                eachBuf[dd] = data[kk]
                                dd++
                                kk++
                            }

                            writeData(CMD_UPDATE, i, eachBuf, dd)
                        }

                        // mWaitingAck is cleared before writeData is called. It is then set by
                        // readCmd on the UI thread: 0 means waiting, 1 failed or timed out, 2
                        // acknowledged.
                        timeout = 0
                        while (mWaitingAck == 0) {
                            try {
                                Thread.sleep(10)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            timeout++
                            if (timeout >= 500) {
                                mWaitingAck = 1
                            }
                        }

                        // A failed or timed-out ack reports failure and stops the loop; no later
                        // frame is sent.
                        if (mWaitingAck == 1) {
                            val message = Message()
                            message.what = 4
                            ProgressHandler!!.sendMessage(message)
                            break
                        }

                        try {
                            Thread.sleep(10)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                        // Only after the final frame is acknowledged is 100 posted and success
                        // reported, which also disconnects.
                        if (i == frame_num) {
                            updateProgress(100)
                            val message = Message()
                            message.what = 3
                            ProgressHandler!!.sendMessage(message)
                        } else {
                            // Progress is the share of frames acknowledged, posted only when the
                            // integer changes; with frame_num 4, frames 1 to 3 post 25, 50 and 75,
                            // and frame 0 gives 0, which matches the starting value. The i ==
                            // frame_num branch keeps a zero frame_num away from this division.
                            val newProgress = (i.toDouble() / frame_num * 100).toInt()
                            if (progress != newProgress) {
                                try {
                                    updateProgress(newProgress)
                                } catch (e: Exception) { }
                                progress = newProgress
                            }
                        }
                    }
                }
            }
        ).start()

        return true
    }


    /**
     * Posts an intermediate progress value; postValue may be called from the upload thread and
     * delivers on the main thread.
     */
    private fun updateProgress(progress: Int) {
        try {
            printLog("Progress = $progress")
            observable.postValue(FirmwareProgress(progress, false))
        } catch (e: Exception) {
        }
    }

    private fun getName(): String {
        return "FirmwareUpgrade"
    }
}
