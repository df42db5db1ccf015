package com.miravo.manager.ble.actions.ble

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.miravo.model.LiveDataResult
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.disposables.Disposable

internal object WriteAction {

    /**
     * A single slot, so only one acknowledged write can be pending; a newer acknowledged write
     * replaces the callback of an older one.
     */
    var onAcknowledgement: ((ByteArray) -> Unit)? = null
    /**
     * Bound to the looper of the thread that first initialises WriteAction.
     */
    private var timeoutHandler: Handler = Handler()
    private var timeoutRunnable: Runnable? = null

    /**
     * Created on first use of WriteAction and kept for its lifetime; each acknowledgement
     * notification goes to whichever callback is current, and is dropped while none is set.
     */
    val subscription: Disposable = NotificationAction.acknowledgementObservable.subscribe {
            onAcknowledgement?.invoke(it)
        }

    private fun write(
        bleConnection: RxBleConnection,
        sendByte: ByteArray,
        onComplete:(Boolean) -> Unit
    ) {
        // When the write characteristic is null nothing is sent and onComplete is never invoked,
        // so the observer receives no value.
        ConnectAction.write_UUID_chara?.let {
            bleConnection.writeCharacteristic(
                it,
                sendByte
            )
                .subscribe(
                    {
                        onComplete.invoke(true)
                    },
                    {
                        it?.printStackTrace()
                        onComplete.invoke(false)
                    }
                )
        }
    }

    /**
     * @param bleConnection: Connection argument
     * @param sendByte: ByteArray of values to write
     * @param observer: LiveData to get the result of write
     */
    fun writeCharacteristic(
        bleConnection: RxBleConnection,
        sendByte: ByteArray,
        observer: MutableLiveData<LiveDataResult<Boolean>>?
    ){
        write(bleConnection, sendByte) {
            if(it){
                observer?.postValue(LiveDataResult.Success(true))
            } else {
                observer?.postValue(LiveDataResult.Error("Problems"))
            }
        }
    }

    /**
     * This function writes ByteArray of values to BLE device and listen notification called acknowledgement
     * @param bleConnection: Connection argument
     * @param sendByte: ByteArray of values to write
     * @param observer: LiveData to get the result of write when acknowledgement is received
     * An acknowledgement must be received in specific amount time otherwise an error is posted
     */
    fun writeCharacteristicWithAcknowledgement(
        bleConnection: RxBleConnection,
        sendByte: ByteArray,
        observer: MutableLiveData<LiveDataResult<Boolean>>?
    ){
        write(bleConnection, sendByte) {
            if(it){
                // The timeout starts only after the write itself succeeded.
                startAcknowledgementTimer(observer)
                this.onAcknowledgement = { bytes ->
                    // The acknowledgement echoes the command byte of the written packet
                    if(bytes.size > 3 && bytes[2] == sendByte[2]){
                        observer?.postValue(LiveDataResult.Success(true))
                        stopAcknowledgementTimer()
                    } else if(bytes.isEmpty()) {
                        observer?.postValue(LiveDataResult.Error("Problems"))
                        stopAcknowledgementTimer()
                    }
                }
            } else {
                observer?.postValue(LiveDataResult.Error("Problems"))
            }
        }
    }

    /**
     * Also clears the callback, so notifications after success, error or timeout are ignored.
     */
    internal fun stopAcknowledgementTimer(){
        timeoutHandler.removeCallbacks(this.timeoutRunnable)
        this.onAcknowledgement = null
        timeoutRunnable = null
    }

    internal fun startAcknowledgementTimer(observer: MutableLiveData<LiveDataResult<Boolean>>?){
        // An already pending timer is cancelled and replaced by a new one for this observer.
        timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
        timeoutRunnable = null
        if(timeoutRunnable == null){
            timeoutRunnable = Runnable {
                observer?.postValue(LiveDataResult.Error("Problems"))
                stopAcknowledgementTimer()
            }
            // 4000 ms to receive the acknowledgement before an error is posted.
            timeoutHandler.postDelayed(timeoutRunnable, 4000)
        }
    }
}
