/*
 * Uploads a firmware file to a BLE device over GATT and reports progress and the result through a
 * LiveData of FirmwareProgress. connectAndUpgradeFirmware builds the handlers and adapter and
 * connects. The GATT callback then discovers services, records the read, write and notify
 * characteristics, enables notifications, and on the main thread starts a 100 ms polling runnable
 * and reads the file. sendIapFile runs the transfer on a worker thread: an update request, then
 * one framed packet per 12-byte slice, each waiting for a notification that readCmd turns into the
 * shared volatile mWaitingAck. sendCmd builds outgoing frames and writeData splits them into
 * writes of at most 20 bytes. Success or failure reaches notifySuccess or notifyError through
 * ProgressHandler, and both end in disconnect, which closes the connection and stops the runnable.
 */
package com.ixreno.actions.device.therawave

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

import com.ixreno.model.FirmwareProgress
import com.ixreno.util.BleUtil
import com.ixreno.util.and
import com.ixreno.util.debugBleLog

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

/**
 * Holds one upgrade session at a time: the connection, discovered UUIDs, handlers, observer and
 * ack flag are instance fields that later calls reuse or overwrite.
 */
class FirmwareUpgrade(activity: AppCompatActivity) {
    /**
     * Created in initView; the transfer thread in sendIapFile sends its end-of-transfer messages
     * here so they are handled on the looper of the thread that called connectAndUpgradeFirmware.
     */
    private var ProgressHandler: Handler? = null

    // 停会话
    private var handlerStop: Handler? = null

    // 开启会话
    private var handler: Handler? = null
    /**
     * send_data_buf, send_data_len, send_cmd and send_value form a one-slot command queue that
     * runnable drains; a nonzero send_cmd means a command is pending.
     */
    private var send_data_buf = ByteArray(32)
    /**
     * Counted down by one on each 100 ms tick of runnable until it reaches zero.
     */
    private var update_jump_timer: Int = 0
    private var send_data_len: Int = 0
    private var send_cmd: Int = 0
    private var send_value: Int = 0
    private var file_path: String = ""
    /**
     * Replaced by the caller's LiveData in connectAndUpgradeFirmware, so progress and results go
     * to the most recent caller's observer.
     */
    private var observable = MutableLiveData<FirmwareProgress>()

    private lateinit var currentActivity: AppCompatActivity

    init {
        // currentActivity belongs to this instance and is set once on construction.
        currentActivity = activity
    }

    /**
     * Stores the file path and observer, builds the handlers and adapter, then opens a GATT
     * connection; the rest of the upgrade continues from gattCallback. Must run on a thread with a
     * Looper, because init creates Handlers bound to the current thread.
     */
    fun connectAndUpgradeFirmware(deviceId: String, firmwareFilePath: String, observable: MutableLiveData<FirmwareProgress>) {
        file_path = firmwareFilePath
        this.observable = observable
        init()
        // Without an adapter, or with Bluetooth off, the upgrade ends here; the disconnect inside
        // notifyError skips the close because mBluetoothGatt?.close() ignores a null connection.
        if (mBluetoothAdapter == null || !mBluetoothAdapter!!.isEnabled) {
            notifyError("Bluetooth Permission not granted.")
            return
        }
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below turns into an error report.
            val remoteDevice = mBluetoothAdapter!!.getRemoteDevice(deviceId)
            printLog("Connecting to deviceId: $deviceId")
            // From API 23 the LE transport is requested explicitly; autoConnect is false so a
            // direct connection attempt is made.
            mBluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                remoteDevice.connectGatt(
                    currentActivity,
                    false,
                    gattCallback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                remoteDevice.connectGatt(
                    currentActivity,
                    false,
                    gattCallback
                )
            }
        } catch (err: Exception) {
            notifyError("Couldn't connect to device")
        }
    }


    /**
     * Has to run before anything else: it creates the handlers used by disconnect and by the
     * transfer, and looks up the adapter that connectAndUpgradeFirmware checks.
     */
    private fun init() {
        initView()
        mBluetoothManager =
            currentActivity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBluetoothAdapter = mBluetoothManager!!.adapter
    }

    private fun initView() {
        /**
         * 创建Handler对象，关联主线程的消息队列
         */
        ProgressHandler = object : Handler() {
            // Codes 3 and 4 come from the worker thread in sendIapFile; both paths end in
            // disconnect, and other codes are ignored.
            override fun handleMessage(msg: Message) {
                /**
                 * 处理消息
                 */
                if (msg.what == 3) {
                    notifySuccess("Firmware update successfully")
               
                } else if (msg.what == 4) {
                    notifyError("Firmware update failed")
                }
            }
        }
        /**
         * 创建Handler对象，关联主线程的消息队列
         */
        handler = Handler()
        // Any message, whatever its what value, cancels the pending runnable; disconnect uses this
        // to stop the 100 ms tick.
        handlerStop = object : Handler() {
            override fun handleMessage(msg: Message) {
                /**
                 * 处理消息
                 */
                handler!!.removeCallbacks(runnable)
                super.handleMessage(msg)
            }
        }
    }

    private fun printLog(msg: String) {
        debugBleLog(msg)
    }



    private var mBluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothGatt: BluetoothGatt? = null
    /**
     * Set by initServiceAndChara to the last matching characteristic seen for each property; the
     * transfer uses only the write and notify pairs.
     */
    private var read_UUID_service: UUID? = null
    private var read_UUID_chara: UUID? = null
    private var write_UUID_service: UUID? = null
    private var write_UUID_chara: UUID? = null
    private var indicate_UUID_service: UUID? = null
    private var indicate_UUID_chara: UUID? = null
    private var notify_UUID_service: UUID? = null
    private var notify_UUID_chara: UUID? = null
    /**
     * Walks the discovered services in order, recording for each property the last characteristic
     * that has it, and stops after the first service whose read service UUID matches
     * USER_UUID_SERVICE. The recorded UUIDs then point into that service unless it lacks a
     * property, in which case a match from an earlier service stays. Returns false when no service
     * matches.
     */
    private fun initServiceAndChara(): Boolean {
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
            // For a UUID in the base form 0000ffe0-0000-1000-8000-00805f9b34fb,
            // mostSignificantBits is 0x0000ffe000001000, so shifting right by 32 leaves 0xffe0 and
            // the loop stops.
            if (read_UUID_service!!.mostSignificantBits shr 32 == USER_UUID_SERVICE) {
                findRead = true
                break
            }
        }
        return findRead
    }

    /**
     * Ticks every 100 ms on handler once onServicesDiscovered starts it, rescheduling itself until
     * handlerStop removes it. Each tick sends any queued command once, cycles time_count through 0
     * to 4 and counts update_jump_timer down.
     */
    private val runnable: Runnable = object : Runnable {
        var time_count = 0
        var read_flag = false
        override fun run() {
            if (send_cmd != 0) {
                writeData(send_cmd, send_value, send_data_buf, send_data_len)
                read_flag = true
                // Clearing send_cmd makes the queued command go out only once.
                send_cmd = 0
                time_count = 0
            }
            time_count += 1
            if (time_count >= 5) {
                time_count = 0
            }
            if (update_jump_timer > 0) {
                update_jump_timer -= 1
            }
            handler!!.postDelayed(this, 100)
        }
    }
    /**
     * GATT callbacks arrive on a Binder thread, not the main thread, which is why main-thread work
     * is forwarded with runOnUiThread.
     */
    private val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            printLog("onConnectionStateChange()")
            // A failed status reports DeviceNotFound and closes the connection; a success status
            // with any state other than connected does nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                }
            } else {
                notifyError("DeviceNotFound", "Couldn't find device")
                mBluetoothGatt!!.close()
            }
        }

        // Turns on local notification delivery, then writes ENABLE_NOTIFICATION_VALUE to the
        // descriptor so the device starts sending. Returns false for null arguments, and when
        // local registration fails it skips the descriptor write.
        private fun enableNotification(
            enable: Boolean,
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ): Boolean {
            if (null == gatt || null == characteristic) {
                return false
            }
            val RegisteredForNotification =
                gatt.setCharacteristicNotification(characteristic, enable)
            if (RegisteredForNotification) {
                val descriptors = characteristic.descriptors
                if (descriptors != null && descriptors.size > 0) {
                    for (descriptor in descriptors) {
                        // Only the client configuration descriptor gets the enable value.
                        if (descriptor.uuid != UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) continue
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        mBluetoothGatt!!.writeDescriptor(descriptor)
                    }
                }
            }
            return RegisteredForNotification
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)
            // Without the matching service no characteristics are known, so the upgrade ends here.
            if (!initServiceAndChara()) {
                notifyError("Couldn't read device services")
                return
            }
            // Replies to both update commands arrive as notifications on this characteristic, so
            // it is enabled before the file is sent.
            enableNotification(
                true,
                gatt,
                gatt.getService(notify_UUID_service)
                    .getCharacteristic(notify_UUID_chara)
            )
            // The Handler created inside runOnUiThread binds to the main looper; readFile, and
            // with it the update request, starts 300 ms after discovery, after the runnable's
            // first tick at 200 ms.
            activity.runOnUiThread {
                printLog("Connected to ${gatt.device.name} id = ${gatt.device.address}")
                handler!!.postDelayed(runnable, 200)
                Handler().postDelayed({
                    readFile(file_path)
                },300)
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            printLog("onCharacteristicRead()")
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            // Only logs; writeData issues its chunk writes without waiting for this callback.
            printLog("onCharacteristicWrite()  status=" + status + ",value=" + BleUtil.encodeHexStr(characteristic.value))
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            printLog("onCharacteristicChanged()" + characteristic.value)
            // The value is parsed on the main thread, where readCmd sets mWaitingAck for the
            // polling worker.
            val buf = characteristic.value
            activity.runOnUiThread { readCmd(buf, buf.size) }
        }
    }

    /**
     * Handshake flag between readCmd and the transfer thread: 0 means waiting, 1 a zero reply code
     * or timeout, 2 a nonzero reply code. Volatile so the worker's polling loop sees writes made
     * on the main thread.
     */
    @Volatile
    private var mWaitingAck: Int = 0

    companion object {
        /**
         * command
         */
        private const val CMD_FREE = 0x00
        /**
         * Opcode of the request that announces the packet count.
         */
        private const val CMD_UPDATE_REQ = 0x30
        /**
         * Opcode of each firmware data packet and of its reply.
         */
        private const val CMD_UPDATE = 0x31

        /**
         * BLE发送协议部分
         */
        private const val SEND_HEAD = 0xaa
        /**
         * First byte that readCmd requires in every incoming frame; SEND_HEAD plays the same role
         * for outgoing frames.
         */
        private const val READ_HEAD = 0xbb
        private const val USER_UUID_SERVICE: Long = 0xffe0
    }


    //check the packet
    private fun checksum(buf: ByteArray, offest: Int, len: Int): Int {
        // Adds len bytes starting at offest and keeps the low 8 bits. Bytes are signed, but the
        // masked sum equals the unsigned one, e.g. 0x30, 0x02, 0x01 and 0x2C sum to 0x5F.
        var chk: Int = 0
        for (i in 0 until len) {
            chk += buf[i + offest]
        }
        return chk and 0x00ff
    }

    /**
     * @param buf
     * @param len
     * @return whether the received packet is valid
     */
    private fun readCmd(buf: ByteArray, len: Int): Boolean {
        // Incoming frames share the sendCmd layout: head, checksum, opcode, payload length,
        // payload.
        if (len < 4) return false
        if (buf[0] != READ_HEAD.toByte()) return false
        // The checksum covers every byte from the opcode to the end of the frame and must equal
        // byte 1.
        if (checksum(buf, 2, len - 2).toByte() != buf[1]) return false
        var code: Int = 0
        var rsp: Int = 0
        // Both update opcodes carry a 16-bit code in bytes 4 and 5, high byte first, e.g. 0x00
        // 0x05 gives 5 and sets mWaitingAck to 2, while a code of 0 sets 1. Other opcodes pass the
        // checks without changing the flag.
        when (buf[2].and(0xff)) {
            CMD_UPDATE -> {
                code = buf[4].and(0xff)
                code = code shl 8
                rsp = buf[5].and(0xff)
                code = code or rsp
                code = code and 0xffff
                if (code == 0) mWaitingAck = 1 else mWaitingAck = 2
            }
            CMD_UPDATE_REQ -> {
                code = buf[4].and(0xff)
                code = code shl 8
                rsp = buf[5].and(0xff)
                code = code or rsp
                code = code and 0xffff
                if (code == 0) mWaitingAck = 1 else mWaitingAck = 2
            }
        }
        return true
    }

    //command, value, data
    /**
     * @param buf
     * @param cmd
     * @param value
     * @param src_buf
     * @param buf_len
     * @return length of the packet written to buf
     */
    private fun sendCmd(buf: ByteArray, cmd: Int, value: Int, src_buf: ByteArray?, buf_len: Int): Int {
        // Builds a frame in place and returns its length: byte 0 head, byte 2 opcode, byte 3
        // payload length, payload from byte 4, then byte 1 the checksum. For CMD_UPDATE_REQ with
        // value 300 the payload is 0x01 0x2C, the length 6, byte 3 is 2 and the checksum 0x5F.
        // Other opcodes carry no payload.
        var send_len: Int
        buf[0] = SEND_HEAD.toByte()
        buf[2] = (cmd and 0xff).toByte()
        send_len = 4
        when (cmd) {
            CMD_UPDATE_REQ -> {
                buf[4] = (value and 0xff00 shr 8).toByte()
                buf[5] = (value and 0xff).toByte()
                send_len = 6
            }
            CMD_UPDATE -> {
                for (i: Int in 0 until buf_len) {
                    // value is not written for this opcode; buf_len bytes of src_buf follow the
                    // header, so a 16-byte packet yields a 20-byte frame.
                    buf[send_len++] = src_buf!![i].toByte()
                }
            }
        }
        buf[3] = (send_len - 4).toByte()
        // Computed last because it covers byte 3, which depends on the final length.
        buf[1] = (checksum(buf, 2, send_len - 2) and 0xff).toByte()
        return send_len
    }

    /**
     * @param cmd_id
     * @param value
     * @param data
     * @param len
     * for writing data by bluetooth, split into 20 byte chunks
     */
    @SuppressLint("MissingPermission")
    private fun writeData(cmd_id: Int, value: Int, data: ByteArray?, len: Int) {
        var i: Int
        // The frame is built in this 128-byte buffer, so only frames of up to 128 bytes fit.
        var temp_buf = ByteArray(128)
        val service = mBluetoothGatt!!.getService(write_UUID_service)
        val characteristic = service.getCharacteristic(write_UUID_chara)
        var send_len: Int = sendCmd(temp_buf, cmd_id, value, data, len)
        var write_buf: ByteArray = ByteArray(send_len)
        System.arraycopy(temp_buf, 0, write_buf, 0, send_len)
        // Frames over 20 bytes go out as 20-byte writes plus a shorter last one, e.g. a 26-byte
        // frame gives count 2, writing bytes 0–19 then 20–25. The 20-byte data frames from
        // sendIapFile go out in a single write.
        if (send_len > 20) {
            printLog("writeData: length=" + send_len)
            var count: Int = if ((send_len % 20) != 0) (send_len / 20) + 1 else send_len / 20
            if (count > 0) {
                i = 0
                while (true) {
                    val i1 = i
                    if (i1 == (count - 1)) {
                        temp_buf = ByteArray(send_len - i1 * 20)
                        System.arraycopy(write_buf, i1 * 20, temp_buf, 0, send_len - i1 * 20)
                    } else {
                        temp_buf = ByteArray(20)
                        System.arraycopy(write_buf, i1 * 20, temp_buf, 0, 20)
                    }
                    // Each chunk is set on the same characteristic object and written in sequence.
                    characteristic.value = temp_buf
                    mBluetoothGatt!!.writeCharacteristic(characteristic)
                    if (i++ >= (count - 1)) break
                }
                return
            } else {
                return
            }
        }
        characteristic.value = write_buf
        mBluetoothGatt!!.writeCharacteristic(characteristic)
        return
    }

    private fun notifyError(errorMsg: String) {
        notifyError("FirmwareUpdateError", errorMsg)
    }

    /**
     * Posts a failure with progress 0, replacing the code with BluetoothOffError when the adapter
     * exists but is off, then disconnects. postValue lets this be called from the worker, Binder
     * or main thread.
     */
    private fun notifyError(errorCode: String, errorMsg: String) {
        var code = errorCode
        mBluetoothAdapter?.let { bluetoothAdapter ->
            if (!bluetoothAdapter.isEnabled) {
               code = "BluetoothOffError"
            }
        }
        observable.postValue(FirmwareProgress(0, true, false,code,errorMsg))
        disconnect()
    }
    private fun notifySuccess(successMsg: String) {
        // Posts progress 100 with the flags opposite to the error case, then disconnects.
        observable.postValue(FirmwareProgress(100, false, true,"",successMsg))
        disconnect()
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Closing releases the GATT client; the handlerStop message then stops runnable. initView
        // must have run first, because handlerStop is dereferenced here.
        mBluetoothGatt?.close()
        handlerStop!!.sendMessage(Message().also {
            it.what = 1
        })
    }

    @SuppressLint("MissingPermission")
    fun readFile(filePath: String): Int {
        var buf_len: Int = 0
        var file: File = File(filePath)
        if (file.isDirectory) {
            notifyError("Invalid Firmware File")
        } else {
            try {
                var fis: FileInputStream = FileInputStream(file)
                buf_len = file.length().toInt()
                var buf: ByteArray = ByteArray(buf_len)
                fis.read(buf)
                fis.close()
                sendIapFile(buf)
            } catch (fileNotFoundException: FileNotFoundException) {
                notifyError("Firmware File Not Found")
            } catch (iOException: IOException) {
                notifyError("IO exception")
            } catch (exception: Exception) {
               notifyError("Something went Wrong")
            }
        }
        return buf_len
    }

    @SuppressLint("MissingPermission")
    fun sendIapFile(data: ByteArray): Boolean {
        // An empty file starts no upload and reports an error to the observer.
        if (data.size == 0) {
            notifyError("Invalid Firmware File")
            return false
        }
        //ota send file, create a new thread
        printLog("Firmware Updating......")
        Thread(Runnable {
            var sleep_count: Int = 0
            // The file goes out in 12-byte slices: a 100-byte file gives count 8 and rem 4, so
            // packets 0 to 7 carry 12 bytes and packet 8 the last 4. When rem is 0 the final
            // packet carries only its 4 index bytes.
            var count: Int = data.size / 12
            var rem: Int = data.size % 12
            mWaitingAck = 0
            // The request announces count as a 16-bit value; sendCmd keeps only its low 16 bits.
            writeData(CMD_UPDATE_REQ, count, null, 0)
            // mWaitingAck is set by readCmd on the main thread while this worker thread polls it.
            // 500 polls of 10 ms give about a 5 s timeout, after which it is forced to 1. A refused
            // or unanswered request ends the transfer with message 4, as a failed packet does.
            while (mWaitingAck == 0) {
                try {
                    Thread.sleep(10)
                } catch (interruptedException: InterruptedException) {
                    interruptedException.printStackTrace()
                }
                sleep_count++
                if (sleep_count >= 500) {
                    mWaitingAck = 1
                }
            }
            if (mWaitingAck == 1) {
                val message = Message()
                message.what = 4
                ProgressHandler!!.sendMessage(message)
                return@Runnable
            }
            try {
                Thread.sleep(200)
            } catch (interruptedException: InterruptedException) {
                interruptedException.printStackTrace()
            }
            // data_buf holds full 12 byte packets, temp_buf the trailing remainder
            var data_buf: ByteArray = ByteArray(12 + 4)
            var temp_buf: ByteArray = ByteArray(rem + 4)
            // running offset into data across all packets
            var i_temp: Int = 0
            var progress: Int = 0
            var progress_temp: Int = 0
            // Runs count + 1 times; the last pass, where i equals count, sends the remainder
            // packet.
            for (i in 0..count) {
                var j: Int
                if (i == count) {
                    // Every packet starts with the total count and its own index, both high byte
                    // first, so packet 3 of 8 begins 00 08 00 03.
                    temp_buf[0] = (0xff and (count shr 8)).toByte()
                    temp_buf[1] = (0xff and (count)).toByte()
                    temp_buf[2] = (0xff and (i shr 8)).toByte()
                    temp_buf[3] = (0xff and (i)).toByte()
                    j = 0
                    while (j < rem) {
                        temp_buf[j + 4] = data[i_temp++]
                        j++
                    }
                } else {
                    data_buf[0] = (0xff and ((count shr 8))).toByte()
                    data_buf[1] = (0xff and (count)).toByte()
                    data_buf[2] = (0xff and ((i shr 8))).toByte()
                    data_buf[3] = (0xff and (i)).toByte()
                    j = 0
                    while (j < 12) {
                        data_buf[j + 4] = data[i_temp++]
                        j++
                    }
                }
                // Reset before the write so that only a reply to this packet ends the wait below.
                mWaitingAck = 0
                if (i == count) {
                    // j + 4 is the payload length: 16 for a full packet, rem + 4 for the last one.
                    writeData(CMD_UPDATE, i, temp_buf, j + 4)
                } else {
                    writeData(CMD_UPDATE, i, data_buf, j + 4)
                }
                sleep_count = 0
                // Same 5 s wait as for the request; a zero code or timeout ends the upload with
                // message 4.
                while (mWaitingAck == 0) {
                    try {
                        Thread.sleep(10)
                    } catch (interruptedException: InterruptedException) {
                        interruptedException.printStackTrace()
                    }
                    sleep_count++
                    if (sleep_count >= 500) {
                        mWaitingAck = 1
                    }
                }
                if (mWaitingAck == 1) {
                    val message = Message()
                    message.what = 4
                    ProgressHandler!!.sendMessage(message)
                    return@Runnable
                }
                try {
                    Thread.sleep(10)
                } catch (interruptedException: InterruptedException) {
                    interruptedException.printStackTrace()
                }
                // Only the remainder packet reports 100 and sends message 3; the others report
                // i/count as a percentage, e.g. packet 4 of 8 gives 50.
                if (i == count) {
                    updateProgress(100)
                    val message = Message()
                    message.what = 3
                    ProgressHandler!!.sendMessage(message)
                } else {
                    progress = (i.toDouble() / count.toDouble() * 100).toInt()
                    // For large files several packets share one percentage, and only the first of
                    // them posts it.
                    if (progress_temp != progress) {
                        try {
                            updateProgress(progress)
                        } catch (e: Exception) {

                        }
                        progress_temp = progress
                    }
                }
            }
        }).start()
        return true

    }

    /**
     * Posts an in-progress value from the worker thread; postValue delivers it on the main thread,
     * and if several are posted before delivery only the latest reaches the observer.
     */
    private fun updateProgress(progress: Int) {
        try {
            printLog("Progress = $progress")
            observable.postValue(FirmwareProgress(progress, false))
        } catch (e: Exception) {

        }
    }

    /**
     * Returns a fixed label for this class.
     */
    private fun getName(): String {
        return "FirmwareUpgrade"
    }


}
