package com.miravo.datarepo.db.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One finished RecoveryAir session: mode, pressure, duration in minutes and the end time in ms.
 */
@Entity
data class RAstatesEntity(
    val userId: String = "",
    val deviceId: String = "",
    val mode: String = "",
    val duration: Int = 0,
    val pressure: Int = 0,
    val time: Long = 0,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
