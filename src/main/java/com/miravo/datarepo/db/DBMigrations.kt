/*
 * Holds the raw SQL steps that walk an on-disk database from version 1 up to 5. Room chains them,
 * so a version 2 file runs 2→3, 3→4 and 4→5 in order. Each step must leave tables that exactly
 * match what Room derives from the entities, or Room's schema check fails when the database opens.
 */
package com.miravo.datarepo.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DBMigrations {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `Preset`(`device_uid` TEXT NOT NULL DEFAULT '', `preset_slot_number` INTEGER NOT NULL DEFAULT 1, `preset_type` TEXT NOT NULL DEFAULT 'Warm up', `speed` INTEGER NOT NULL DEFAULT 2400, `duration` INTEGER NOT NULL DEFAULT 15, `preset_name` TEXT NOT NULL DEFAULT '', `id` TEXT NOT NULL PRIMARY KEY)")
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite rejects a NOT NULL column added without a default, and existing Device rows
            // take 'not_connected'.
            database.execSQL("ALTER TABLE `Device` ADD COLUMN `routine_mode` TEXT NOT NULL DEFAULT 'not_connected'")
        }
    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // AUTOINCREMENT makes SQLite never reuse the id of a deleted RAstates row.
            database.execSQL("CREATE TABLE `RAstates`(`user_id` TEXT NOT NULL DEFAULT '', `uid` TEXT NOT NULL DEFAULT '', `routine_mode` TEXT NOT NULL DEFAULT '', `treatmentDuration` INTEGER NOT NULL DEFAULT 1, `pressure` INTEGER NOT NULL DEFAULT 20, `timestemp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT)")
            // Deleting a Device row cascades to the SlaveDevices rows whose master_id matches its
            // id.
            database.execSQL("CREATE TABLE `SlaveDevices`(`id` TEXT NOT NULL PRIMARY KEY DEFAULT '', `uid` TEXT NOT NULL DEFAULT '', `uuid` TEXT NOT NULL DEFAULT '', `master_id` TEXT NOT NULL DEFAULT '', `firmware_version` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`master_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
            // Existing Device rows get empty uuid and collection_id values.
            database.execSQL("ALTER TABLE `Device` ADD COLUMN `uuid` TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE `Device` ADD COLUMN `collection_id` TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * It runs no SQL but still has to be registered, since Room needs a path from 4 to 5.
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SaveRoutinesEntity's id became generated. Its INTEGER primary key already stands for
            // the rowid, so a row inserted without an id gets a new one: the table stays as it is.
        }
    }
}
