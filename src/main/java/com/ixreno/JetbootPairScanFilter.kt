/*
 * Acts as a scan predicate for JetBoot advertisements. It reads an id string from fixed positions
 * in the raw scan record and accepts only ids ending in "-1". The prefix and suffix checks both
 * ignore case.
 */
package com.ixreno

import com.ixreno.util.RecoveryAir3Utils
import com.ixreno.util.debugBleLog
import com.polidea.rxandroidble2.scan.ScanRecord

// Matches a JetBoot advertising id ending in "-1"; other distinct JetBoot ids are counted
class JetbootPairScanFilter(
    private val jetbootFoundUUIDList: MutableList<String>,
) : (ScanRecord) -> Boolean {
    override fun invoke(scanRecord: ScanRecord): Boolean {
        val advID = RecoveryAir3Utils.byteToString(scanRecord.bytes, 5, 22)
        if (advID.startsWith("JetBoot-", true)) {
            debugBleLog("avt jetboot id = $advID")
            if (advID.endsWith("-1", true)) {
                return true
            } else if (jetbootFoundUUIDList.contains(advID).not()) {
                jetbootFoundUUIDList.add(advID)
                RecoveryAir3BleManager.jetbootFoundCount++
            }
        }
        return false
    }
}
