package com.miravo.datarepo.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is never generated, so rows left at the default 0 share one key.
 */
@Entity
data class SaveRoutinesEntity(
    @ColumnInfo
    val userId: String,

    @ColumnInfo
    val cardId: String,

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo
    var id: Int = 0
)
