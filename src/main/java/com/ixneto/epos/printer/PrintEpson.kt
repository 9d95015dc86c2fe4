/*
 * Every print call goes through send: a new Printer is built for one job, the lambda fills its
 * command buffer, and then it connects to deviceInfo.target and sends. The outcome reaches one
 * ResultCallback method, either from the receive listener when the printer answers or from the
 * catch when building, connecting or sending throws. getPrinterStatus instead connects directly on
 * the calling thread and reports through onGotStatus.
 */
package com.ixneto.epos.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.epson.epos2.Epos2CallbackCode
import com.epson.epos2.Epos2Exception
import com.epson.epos2.discovery.DeviceInfo
import com.epson.epos2.printer.Printer
import com.epson.epos2.printer.PrinterStatusInfo
import com.ixneto.epos.PrintData
import com.ixneto.epos.utils.Utils
import org.json.JSONObject

/**
 * Prints on Epson printers through the ePOS2 Printer: each call connects to the printer's target,
 * sends one job and reports {"status":n,"errorMessage":"..."} through the callback.
 */
class PrintEpson(private val context: Context) {

    /** A receipt of the queue; the result goes to onEpsonPrintDone. */
    fun printAll(deviceInfo: DeviceInfo, list: List<PrintData>, callback: ResultCallback) =
        send(deviceInfo, callback::onEpsonPrintDone) {
            // Alignment is set before each item, so every item uses its own align rather than the
            // previous item's.
            list.forEach { item ->
                addTextAlign(alignOf(item.align ?: 0))
                // A typeEnum outside 0 to 3, including null, adds only the alignment.
                when (item.typeEnum) {
                    // The image is decoded from Base64 and scaled to the paper width. For example,
                    // paperSize 58 gives 384 dots and -1 gives 576. Bytes that are not an image
                    // give a null bitmap, and the item is skipped.
                    0 -> addImage(decode(item.value), PrintManager.paperWidthDots(item.paperSize ?: -1))
                    1 -> {
                        addFeedLine(item.linefeedCount ?: 0)
                        // fontSize is zero-based here: 0 prints at size 1 and 1 at size 2.
                        addTextSize((item.fontSize ?: 0) + 1, (item.fontSize ?: 0) + 1)
                        addTextStyle(flag(item.invert), flag(item.underline), flag(item.bold), Printer.PARAM_DEFAULT)
                        // Each text item ends with a newline, so consecutive items print on
                        // separate lines.
                        addText(item.value + "\n")
                    }
                    2 -> {
                        addFeedLine(item.linefeedCount ?: 0)
                        // CUT_FEED feeds the paper to the cutter before cutting.
                        if (item.cutPaper == true) addCut(Printer.CUT_FEED)
                        if (item.openDrawer == true) addPulse(Printer.DRAWER_2PIN, Printer.PULSE_100)
                    }
                    // The "{B" prefix selects Code 128 code set B for the data. Width is held to
                    // 2..6, so 0 becomes 2 and 9 becomes 6, and a height of zero or less becomes
                    // 64.
                    3 -> addBarcode(
                        "{B" + item.value, Printer.BARCODE_CODE128, Printer.HRI_BELOW, Printer.FONT_A,
                        (item.barcodeWidth ?: 0).coerceIn(2, 6), (item.barcodeHeight ?: 0).takeIf { it > 0 } ?: 64
                    )
                }
            }
        }

    fun printText(
        deviceInfo: DeviceInfo, text: String, fontSize: Int, align: Int, bold: Boolean,
        underline: Boolean, invert: Boolean, callback: ResultCallback
    ) = send(deviceInfo, callback::onPrinted) {
        addTextAlign(alignOf(align))
        // Unlike printAll, fontSize here is the printer's size itself, held to 1..8; for example,
        // 0 becomes 1.
        addTextSize(fontSize.coerceIn(1, 8), fontSize.coerceIn(1, 8))
        addTextStyle(flag(invert), flag(underline), flag(bold), Printer.PARAM_DEFAULT)
        addText(text + "\n")
    }

    fun printImage(deviceInfo: DeviceInfo, bitmap: Bitmap, align: Int, callback: ResultCallback) =
        send(deviceInfo, callback::onPrinted) {
            addTextAlign(alignOf(align))
            // Prints at the bitmap's own width, because PrintManager scales it to the paper
            // beforehand.
            addImage(bitmap, bitmap.width)
        }

    fun sendCommand(
        deviceInfo: DeviceInfo, lineFeed: Boolean, cutPaper: Boolean, openDrawer: Boolean,
        callback: ResultCallback
    ) = send(deviceInfo, callback::onSentCommand) {
        // Feeds a single line, before any cut or drawer pulse.
        if (lineFeed) addFeedLine(1)
        if (cutPaper) addCut(Printer.CUT_FEED)
        if (openDrawer) addPulse(Printer.DRAWER_2PIN, Printer.PULSE_100)
    }

    /** The printer's status as JSON, through onGotStatus. */
    fun getPrinterStatus(deviceInfo: DeviceInfo, callback: ResultCallback) {
        // Disconnect runs only after a successful status read. A connect failure reports status 1
        // with no printer fields.
        val printer = Printer(Printer.TM_T88, Printer.MODEL_ANK, context)
        val result = try {
            printer.connect(deviceInfo.target, Printer.PARAM_DEFAULT)
            // Status 0 with an empty message marks success.
            statusJson(printer.status, 0, "").also { printer.disconnect() }
        } catch (e: Epos2Exception) {
            errorJson("ErrorConnect ${e.errorStatus}")
        }
        callback.onGotStatus(result)
    }

    private fun send(deviceInfo: DeviceInfo, done: (String) -> Unit, build: Printer.() -> Unit) {
        val printer = Printer(Printer.TM_T88, Printer.MODEL_ANK, context)
        // The listener fires when the printer answers the sent data. Disconnect then runs on its
        // own thread rather than inside the listener, and any failure there is ignored.
        printer.setReceiveEventListener { p, code, status, _ ->
            done(if (code == Epos2CallbackCode.CODE_SUCCESS) Utils.getResultSuccessString() else statusJson(status, 1, "Error $code"))
            Thread { runCatching { p.disconnect() } }.start()
        }
        try {
            // Commands are only buffered here; nothing reaches the printer until sendData.
            printer.build()
            printer.connect(deviceInfo.target, Printer.PARAM_DEFAULT)
            printer.sendData(Printer.PARAM_DEFAULT)
        } catch (e: Epos2Exception) {
            // Errors from disconnect are ignored, because the printer may never have connected
            // before the step that threw.
            runCatching { printer.disconnect() }
            done(errorJson("Error ${e.errorStatus}"))
        }
    }

    private fun Printer.addImage(bitmap: Bitmap?, width: Int) {
        // A null bitmap is skipped rather than sent.
        val scaled = PrintManager.createScaledBitmap(bitmap, width, false) ?: return
        addImage(
            scaled, 0, 0, scaled.width, scaled.height, Printer.COLOR_1, Printer.MODE_MONO,
            Printer.HALFTONE_DITHER, Printer.PARAM_DEFAULT.toDouble(), Printer.COMPRESS_AUTO
        )
    }

    private fun decode(value: String?): Bitmap? {
        // A null value is decoded as empty input, which yields no bitmap.
        val bytes = Base64.decode(value ?: "", Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * The request's 0 maps to center and 2 to right; every other value, including 1, means left.
     */
    private fun alignOf(align: Int) = when (align) {
        0 -> Printer.ALIGN_CENTER
        2 -> Printer.ALIGN_RIGHT
        else -> Printer.ALIGN_LEFT
    }

    /**
     * A null value counts as false.
     */
    private fun flag(value: Boolean?) = if (value == true) Printer.TRUE else Printer.FALSE

    /**
     * When status is null, the four printer keys are absent, because JSONObject.put drops a null
     * value.
     */
    private fun statusJson(status: PrinterStatusInfo?, code: Int, message: String) = JSONObject()
        .put("status", code)
        .put("errorMessage", message)
        .put("connection", status?.connection)
        .put("online", status?.online)
        .put("coverOpen", status?.coverOpen)
        .put("paper", status?.paper)
        .toString()

    private fun errorJson(message: String) = JSONObject().put("status", 1).put("errorMessage", message).toString()
}
