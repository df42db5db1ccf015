package com.ixreno.model

import com.ixreno.actions.ble.ConnectAction
import com.ixreno.actions.ble.NotificationResponseDetail

/**
 * The default listener returns true for every notification. Because sendByte is a ByteArray, the
 * generated equals and hashCode compare it by reference, not by content.
 */
data class WriteActionRequest(
        /**
         * Pass the connect action which need to be send
         */
        val connectionDetails: ConnectAction?,

        /**
         * Pass the sendByte to device
         */
        val sendByte: ByteArray,

        /**
         * Which characteristic to write into.
         */
        var writeCharacteristicKey : String = "therawave_write_char",

        /**
         * The acknowledgement type to wait for before completing ble action request
         */
        val acknowledgementType: AcknowledgementType = AcknowledgementType.NO_ACKNOWLEDGEMENT,

        /**
         * Specify the acknowledgement timeout in milli seconds
         */
        val acknowledgementTimeout:Long=5000,

        /**
         * On ACK receive listener, can be used to check condition on receiving notification and complete ACK
         * Ex:- Using this listener we can check if received acknowledgement is successful or failed response.
         */
        val onAckReceivedListener:((NotificationResponseDetail) -> Boolean) = { true }

){
    // Each type carries a fixed integer value from 0 to 2, separate from its name.
    enum class AcknowledgementType(val value:Int){
        /**
         * Wait for any acknowledgement within provided timeout
         */
        ANY_ACKNOWLEDGEMENT(0),

        /**
         * Wait for specific acknowledgement
         */
        SPECIFIC_ACKNOWLEDGEMENT(1),

        /**
         * No acknowledgement required after Ble action
         */
        NO_ACKNOWLEDGEMENT(2)
    }
}
