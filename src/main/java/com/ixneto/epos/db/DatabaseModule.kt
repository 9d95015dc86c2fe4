/*
 * Creates the Room database file "Printer-Database" and supplies its DAO through Dagger, with the
 * DAO provider taking the database provider's instance.
 */
package com.ixneto.epos.db

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * This is the module that provides the single instances of the database and DAO.
 */
@Module
object DatabaseModule {

    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // With destructive fallback, a version change that has no migration drops all tables and
        // recreates them, losing stored jobs.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "Printer-Database"
        )
            .fallbackToDestructiveMigration(true)
            .build()
    }

    @Provides
    @Singleton
    fun providePrinterDao(appDatabase: AppDatabase): PrinterDataDao {
        return appDatabase.printerDao()
    }
}
