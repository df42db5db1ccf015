/*
 * Holds fetched history records, the expected total and an error flag; each record keeps its cycle
 * as a CycleTypes value.
 */
package com.ixreno.model.devicestate

import com.ixreno.consts.model.recoveryair.CycleTypes

class RAHistoryRecordDetails {
    var totalRecordCount = 0
    var isErrorReadingRecords = false
    val historyRecords: MutableList<RAHistoryRecord> = mutableListOf()

    data class RAHistoryRecord(val address: Long, val method: Int, val zoneMode: CycleTypes, val zone: Int)
}
