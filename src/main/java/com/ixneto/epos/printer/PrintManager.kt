/*
 * Each call looks up the printer id through SearchPrinter and dispatches on the type of the stored
 * object. A StarIO PortInfo goes to PrintStar, an ePOS2 DeviceInfo goes to PrintEpson, and
 * anything else answers on that call's own callback method. The companion's helpers turn a paper
 * size into a dot width and scale bitmaps to it; PrintEpson uses them too.
 */
package com.ixneto.epos.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.epson.epos2.discovery.DeviceInfo
import com.ixneto.epos.utils.PrefManager
import com.ixneto.epos.utils.Utils
import com.starmicronics.stario.PortInfo

/**
 * Direct calls on the printer that the last search found (SearchPrinter.getPrinterInformation):
 * Star through PrintStar, Epson through PrintEpson. With no printer the callback gets the
 * unknown-error result, so a caller waiting on it never hangs.
 */
class PrintManager(
    private val context: Context,
    private val prefManager: PrefManager,
    val printStar: PrintStar,
    val printEpson: PrintEpson,
    val printRongta: PrintRongta
) {

    /**
     * The Star path receives only the text and the alignment as a string. fontSize, bold,
     * underline and invert reach only the Epson path, and neither path uses paperSize, italic or
     * strike.
     */
    fun printText(
        deviceId: String, text: String, fontSize: Int, align: Int, paperSize: Int, bold: Boolean,
        underline: Boolean, italic: Boolean, strike: Boolean, invert: Boolean, callback: ResultCallback
    ) = when (val printer = findPrinter(deviceId)) {
        is PortInfo -> printStar.doPrint(printer, deviceId, null, align.toString(), callback, text)
        is DeviceInfo -> printEpson.printText(printer, text, fontSize, align, bold, underline, invert, callback)
        else -> callback.onPrinted(Utils.getResultUnknownString())
    }

    fun printImage(printerId: String, base64Image: String, align: Int, paperSize: Int, callback: ResultCallback) {
        // The image is decoded before the lookup, so decoding happens even when no printer
        // matches.
        val bytes = Base64.decode(base64Image, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // For Epson, the bitmap is scaled here to the paper width; for example, paperSize 80 gives
        // 576 dots. The !! throws when the Base64 did not decode to an image.
        when (val printer = findPrinter(printerId)) {
            is PortInfo -> printStar.doPrint(printer, printerId, bitmap, align.toString(), callback, "")
            is DeviceInfo -> printEpson.printImage(printer, createScaledBitmap(bitmap, paperWidthDots(paperSize), false)!!, align, callback)
            else -> callback.onPrinted(Utils.getResultUnknownString())
        }
    }

    fun getPrinterStatus(printerId: String, callback: ResultCallback) = when (val printer = findPrinter(printerId)) {
        is PortInfo -> printStar.getPrinterStatus(printer, printerId, callback)
        is DeviceInfo -> printEpson.getPrinterStatus(printer, callback)
        else -> callback.onGotStatus(Utils.getResultUnknownString())
    }

    /**
     * The Star path returns a result string, which is passed to onSentCommand here; the Epson path
     * calls back by itself.
     */
    fun sendCommand(printerId: String, lineFeed: Boolean, cutPaper: Boolean, openDrawer: Boolean, callback: ResultCallback) =
        when (val printer = findPrinter(printerId)) {
            is PortInfo -> callback.onSentCommand(printStar.sendCommand(printer, printerId, lineFeed, cutPaper, openDrawer, callback))
            is DeviceInfo -> printEpson.sendCommand(printer, lineFeed, cutPaper, openDrawer, callback)
            else -> callback.onSentCommand(Utils.getResultUnknownString())
        }

    /**
     * Takes the first value of the map stored for this id. A missing search, id or value gives
     * null, which falls into each call's else branch.
     */
    private fun findPrinter(printerId: String): Any? =
        SearchPrinter.getInstance()?.getPrinterInformation(printerId)?.values?.firstOrNull()

    companion object {
        /**
         * Scales to the given width, keeping the ratio; null stays null.
         */
        @JvmStatic
        fun createScaledBitmap(bitmap: Bitmap?, width: Int, filter: Boolean): Bitmap? {
            if (bitmap == null) return null
            // The new height is the old height times the new width over the old width, in integer
            // arithmetic and at least 1. For example, a 1000×500 bitmap scaled to width 576 gives
            // height 288.
            val height = maxOf(1, bitmap.height * width / bitmap.width)
            return Bitmap.createScaledBitmap(bitmap, width, height, filter)
        }

        /** Dots across the paper: 58 mm paper prints 384, wider paper 576. */
        fun paperWidthDots(paperSize: Int) = if (paperSize in 1..60) 384 else 576
    }
}
