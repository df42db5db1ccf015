/*
 * Reads a BLE characteristic chosen by key from the connection in a ReadActionRequest and delivers
 * its bytes as a single result. The private read produces one raw byte array and uses an empty
 * array for every failure: no matching characteristic, no connection or a read error.
 * readCharacteristic collects that array and turns a non-empty one into success and an empty one
 * into an error.
 */
package com.ixreno.actions.ble

import com.ixreno.model.BleResult
import com.ixreno.model.ReadActionRequest
import com.ixreno.model.UUIDDetails
import com.ixreno.util.RecoveryAirUtils
import com.ixreno.util.debugBleLog
import com.ixreno.util.trySendAndClose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

internal object ReadAction {

    suspend fun readCharacteristic(readRequest: ReadActionRequest) : Flow<BleResult<ByteArray>> {

        return callbackFlow {
            read(readRequest).collect {
                // Because an empty array stands for failure, a characteristic whose real value is
                // zero bytes long is also reported as an error.
                if(it.isNotEmpty())
                    trySendAndClose(BleResult.Success(it))
                else
                    trySendAndClose(BleResult.Error("Problems", it))
            }
        }
    }


    private suspend fun read(readRequest: ReadActionRequest) : Flow<ByteArray> {
        return callbackFlow {


            val readCharacteristicsUUID: UUIDDetails? = readRequest.connectionDetails?.connectedDeviceDetails?.deviceServices?.read_UUID_chara?.find { it.key == readRequest.readCharacteristicKey }

            if(readCharacteristicsUUID != null && readRequest.connectionDetails?.bleConnection != null) {
                readRequest.connectionDetails?.bleConnection?.readCharacteristic(readCharacteristicsUUID.uuid)
                    ?.subscribe(
                        {

                            "jdx Bytes read = ${RecoveryAirUtils.toStringRep(it)}".debugBleLog()

                            trySendAndClose(it)
                        },{
                            it?.printStackTrace()
                            trySendAndClose(ByteArray(0))
                        }
                    )

            } else {

                trySendAndClose(ByteArray(0))
            }

            awaitClose {

            }
        }
    }
}
