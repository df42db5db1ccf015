package com.miravo.datarepo.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is generated on insert (0 means none yet), so each saved routine keeps its own row.
 */
@Entity
data class SaveRoutinesEntity(
    @ColumnInfo
    val userId: String,

    @ColumnInfo
    val cardId: String,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var id: Int = 0
)
