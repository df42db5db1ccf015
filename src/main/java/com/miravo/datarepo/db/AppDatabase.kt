/*
 * Builds the app's single Room database on first request and returns the same instance afterwards.
 * The file is named app_db, holds five entity tables at schema version 5, and exposes one DAO
 * getter for each. getDatabase uses double-checked locking on the volatile instance field. When it
 * opens an older file, Room upgrades it step by step through the four DBMigrations objects.
 */
package com.miravo.datarepo.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.miravo.App
import com.miravo.BuildConfig
import com.miravo.datarepo.db.actions.DeviceDao
import com.miravo.datarepo.db.actions.PresetDao
import com.miravo.datarepo.db.actions.RAstatesDao
import com.miravo.datarepo.db.actions.SaveRoutinesDao
import com.miravo.datarepo.db.actions.SlaveDeviceDao
import com.miravo.datarepo.db.table.DeviceEntity
import com.miravo.datarepo.db.table.PresetEntity
import com.miravo.datarepo.db.table.RAstatesEntity
import com.miravo.datarepo.db.table.SaveRoutinesEntity
import com.miravo.datarepo.db.table.SlaveDevicesEntity

/**
 * Raising version needs a matching Migration registered below, or opening an existing older file
 * fails.
 */
@Database(
    entities = [DeviceEntity::class, SlaveDevicesEntity::class, PresetEntity::class, RAstatesEntity::class, SaveRoutinesEntity::class],
    version = 5,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
    abstract fun slaveDeviceDao(): SlaveDeviceDao
    abstract fun presetsDao(): PresetDao
    abstract fun raStatesDao(): RAstatesDao
    abstract fun savedRoutinesDao(): SaveRoutinesDao

    companion object {
        /**
         * Volatile so a thread that reads outside the lock sees the finished instance written by
         * another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(): AppDatabase {
            instance?.let {
                return it
            }

            synchronized(this) {
                // Checked again inside the lock because two threads can both miss the first check,
                // and only the first one to enter should build.
                instance?.let {
                    return it
                }
                val builder = Room.databaseBuilder(
                    App.applicationContext(),
                    AppDatabase::class.java,
                    "app_db"
                ).addMigrations(
                    DBMigrations.MIGRATION_1_2,
                    DBMigrations.MIGRATION_2_3,
                    DBMigrations.MIGRATION_3_4,
                    DBMigrations.MIGRATION_4_5
                )

                // Only for flavors whose name contains "prod" in any case: if Room finds no
                // migration path, it drops and recreates the tables and loses their data instead
                // of throwing at open.
                if (BuildConfig.FLAVOR.contains("prod", ignoreCase = true)) {
                    builder.fallbackToDestructiveMigration()
                }

                return builder.build().also {
                    instance = it
                }
            }
        }
    }
}
