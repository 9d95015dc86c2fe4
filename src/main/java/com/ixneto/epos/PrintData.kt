package com.ixneto.epos

import com.ixneto.epos.db.PrinterDataDb
import kotlinx.serialization.Serializable

/**
 * One print item of a receipt request. typeEnum: 0 Base64 image, 1 text, 2 line feed / cut /
 * drawer, 3 barcode; align: 0 center, 1 left, 2 right; paperSize -1 keeps the printer's default.
 */
@Serializable
data class PrintData(
    var value: String? = "",
    var typeEnum: Int? = 1,
    var align: Int? = 0,
    var paperSize: Int? = -1,
    var fontSize: Int? = 0,
    var linefeedCount: Int? = 0,
    var barcodeType: Int? = 0,
    var hriValue: Int? = 0,
    var barcodeFont: Int? = 0,
    var barcodeWidth: Int? = 0,
    var barcodeHeight: Int? = 0,
    var bold: Boolean? = false,
    var underline: Boolean? = false,
    var italic: Boolean? = false,
    var strike: Boolean? = false,
    var invert: Boolean? = false,
    var cutPaper: Boolean? = false,
    var openDrawer: Boolean? = false
) {
    companion object {
        /**
         * The rows stored for one job, in request order; nulls become the defaults above.
         */
        fun toDb(printDataList: List<PrintData>, printerDataMasterId: Int): List<PrinterDataDb> =
            printDataList.map {
                // Each null takes the same default as PrintData's own, so a stored row never holds
                // a null.
                PrinterDataDb(
                    it.value ?: "", it.typeEnum ?: 1, it.align ?: 0, it.paperSize ?: -1,
                    it.fontSize ?: 0, it.linefeedCount ?: 0, it.barcodeType ?: 0, it.hriValue ?: 0,
                    it.barcodeFont ?: 0, it.barcodeWidth ?: 0, it.barcodeHeight ?: 0,
                    it.bold ?: false, it.underline ?: false, it.italic ?: false, it.strike ?: false,
                    it.invert ?: false, it.cutPaper ?: false, it.openDrawer ?: false,
                    printerDataMasterId
                )
            }

        /**
         * Row fields are never null, so toDb then fromDb gives back the request with its nulls
         * replaced by the defaults.
         */
        fun fromDb(row: PrinterDataDb): PrintData = PrintData(
            row.value, row.typeEnum, row.align, row.paperSize, row.fontSize, row.linefeedCount,
            row.barcodeType, row.hriValue, row.barcodeFont, row.barcodeWidth, row.barcodeHeight,
            row.bold, row.underline, row.italic, row.strike, row.invert, row.cutPaper, row.openDrawer
        )
    }
}
