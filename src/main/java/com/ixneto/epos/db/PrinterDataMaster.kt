/*
 * Holds a print identifier, a uid, a creation time, a failure count, and skipped and generic
 * flags.
 */
package com.ixneto.epos.db

import java.util.Date

data class PrinterDataMaster @JvmOverloads constructor(
    var printId: String = "",
    var uid: Int = 0,
    var creationDate: Date = Date(System.currentTimeMillis()),
    var failed: Int = 0,
    val isSkipped: Boolean = false,
    var isGeneric:Boolean = false
) {

    /**
     * Puts each field on its own line; isGeneric is left out of the text.
     */
    override fun toString(): String {
        return "\nUID: $uid " +
                "\nPrintId: $printId " +
                "\nCreation Date: $creationDate " +
                "\nFailed: $failed " +
                "\nisSkipped: $isSkipped"
    }
}
