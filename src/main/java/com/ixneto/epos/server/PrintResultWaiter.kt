/*
 * Turns the printer's result callbacks into a value in a CompletableDeferred, either a failure
 * message or the success text.
 */
package com.ixneto.epos.server

import android.util.Log
import com.ixneto.epos.printer.label.PrintResultCallback
import kotlinx.coroutines.CompletableDeferred

class PrintResultWaiter(private val deferred: CompletableDeferred<String>) : PrintResultCallback {

    override fun onPrintJobFailed(error: String) {
        Log.d(PrintJobManager.TAG, "onPrintJobFailed: $error")
        // Only the first completion counts, so a later callback leaves the result unchanged.
        deferred.complete("Print failed: $error")
    }

    override fun onPrintJobCompleted() {
        Log.d(PrintJobManager.TAG, "onPrintJobCompleted: PRINT_SUCCESS")
        deferred.complete("PRINT_SUCCESS")
    }

}
