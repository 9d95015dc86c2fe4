/*
 * Room DAO over print jobs. Master rows live in printer_job, flagged by print_job and skip_job,
 * and detail rows live in printer_table, linked through master_job. A job counts as pending while
 * both flags are 0; the pending queries filter on that, and the update queries set the flags.
 */
package com.ixneto.epos.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PrinterDataDao {

    /**
     * REPLACE overwrites a row with a clashing primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrinterData(printerDataList: List<PrinterDataDb>)

    /**
     * Detail rows of one master in uid order; empty list if none match.
     */
    @Query("SELECT * FROM printer_table WHERE master_job = :masterId ORDER BY uid")
    fun getAllPrintData(masterId: Int): List<PrinterDataDb>

    /**
     * Returns the SQLite rowid of the inserted or replaced master.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrinterMaster(printerDataMaster: PrinterDataMaster): Long

    @Delete
    fun deletePrinterMaster(printerDataMaster: PrinterDataMaster)

    @Query("DELETE FROM printer_job WHERE uid = :uid")
    fun deletePrinterMasterById(uid: Int)

    /**
     * Removes detail rows whose master_job equals id and leaves the printer_job row in place.
     */
    @Query("DELETE FROM printer_table WHERE master_job = :id")
    fun deletePrintMasterById(id: Int)

    @Query("SELECT * FROM printer_job ORDER BY date_created DESC")
    fun getAllPrintMaster(): List<PrinterDataMaster>

    @Query("SELECT * FROM printer_job where uid = :id and print_job = 0 and skip_job = 0")
    fun getAllPrintMasterById(id: Int): List<PrinterDataMaster>

    /**
     * Unlike the query above, this one also returns skipped rows while print_job is 0.
     */
    @Query("SELECT * FROM printer_job where uid = :id and print_job = 0")
    fun getNonFailedPrintMasterById(id: Int): List<PrinterDataMaster>

    @Query("UPDATE printer_job SET skip_job = 1 WHERE uid = :uid")
    fun markAsSkipped(uid: Int)

    @Query("UPDATE printer_job SET skip_job = 0 WHERE uid = :uid")
    fun unmarkAsSkipped(uid: Int)

    @Query("SELECT * FROM printer_job where print_job = 0 and skip_job = 0")
    fun getFailedPrinterData(): List<PrinterDataMaster>

    /**
     * Returns the oldest pending job by date_created, or null when none are pending.
     */
    @Query("SELECT * FROM printer_job where print_job = 0 and skip_job = 0 ORDER BY date_created ASC LIMIT 1")
    fun getFirstMasterJob(): PrinterDataMaster?

    @Query("SELECT * FROM printer_job where skip_job = 1 ORDER BY date_created DESC")
    fun getAllSkippedJobs(): List<PrinterDataMaster>

    /**
     * Returns the number of master rows deleted.
     */
    @Query("DELETE FROM printer_job")
    fun deleteAllPrinterMaster() : Int

    @Query("DELETE FROM printer_table")
    fun deleteAllPrinterMasterTable() : Int

    /**
     * Removes at most one row, the earliest by date_created.
     */
    @Query("DELETE FROM printer_job WHERE uid = (SELECT uid FROM printer_job ORDER BY date_created ASC LIMIT 1)")
    fun deleteOldestPrinterMaster()

    @Query("""
            DELETE FROM printer_job 
            WHERE date_created = (
                SELECT MIN(date_created) 
                FROM printer_job
            )
        """)
    /**
     * Can remove several rows when they share the minimum date_created.
     */
    fun deleteOldestPrinterMaster1()

    @Query("""
            DELETE FROM printer_job 
            WHERE date_created < (
                SELECT date_created 
                FROM printer_job 
                ORDER BY date_created ASC 
                LIMIT 1
            )
        """)
    fun deleteOldestPrinterMaster2()

    /**
     * The subquery has no ORDER BY, so which row is deleted is not defined.
     */
    @Query("DELETE FROM printer_job WHERE uid IN (SELECT uid FROM printer_job LIMIT 1)")
    fun deleteFirst(id: Int)

    /**
     * Setting print_job to 1 drops the job from every pending query above.
     */
    @Query("UPDATE printer_job SET print_job = 1 WHERE uid = :uid")
    fun updatePrinterMasterPrintStatus(uid: Int)

    @Query("SELECT * FROM printerDataMaster WHERE uid = :id")
    fun getPrintMasterById(id: Int): PrinterDataMaster?
}
