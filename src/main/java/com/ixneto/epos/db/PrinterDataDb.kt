package com.ixneto.epos.db

import java.util.Date

/**
 * One item of a print job, a row of the printerData table; masterId is its job's uid.
 */
data class PrinterDataDb @JvmOverloads constructor(
    var value: String = "",
    var typeEnum: Int = 1,
    var align: Int = 0,
    var paperSize: Int = -1,
    var fontSize: Int = 0,
    var linefeedCount: Int = 0,
    var barcodeType: Int = 0,
    var hriValue: Int = 0,
    var barcodeFont: Int = 0,
    var barcodeWidth: Int = 0,
    var barcodeHeight: Int = 0,
    var bold: Boolean = false,
    var underline: Boolean = false,
    var italic: Boolean = false,
    var strike: Boolean = false,
    var invert: Boolean = false,
    var cutPaper: Boolean = false,
    var openDrawer: Boolean = false,
    var masterId: Int = 0,
    var uid: Int = 0,
    var creationDate: Date = Date(System.currentTimeMillis())
)
