package com.ixneto.epos.printer.label

/**
 * Outcome of one job of RongtaLabelPrinter: completed, or failed with the reason.
 */
interface PrintResultCallback {
    fun onPrintJobFailed(error: String)

    fun onPrintJobCompleted()
}
