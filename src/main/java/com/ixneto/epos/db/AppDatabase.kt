package com.ixneto.epos.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The Room database for this app
 */
@Database(entities = [PrinterDataDb::class, PrinterDataMaster::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Single DAO serving both the job table and its line table.
     */
    abstract fun printerDao(): PrinterDataDao

}
