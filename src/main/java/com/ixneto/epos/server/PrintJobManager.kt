package com.ixneto.epos.server

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import android.util.Log
import com.epson.epos2.discovery.DeviceInfo
import com.google.gson.Gson
import com.ixneto.epos.PrintData
import com.ixneto.epos.PrinterService
import com.ixneto.epos.db.PrinterDataDao
import com.ixneto.epos.db.PrinterDataMaster
import com.ixneto.epos.model.AndroidPrintRequest
import com.ixneto.epos.printer.PrintManager
import com.ixneto.epos.printer.ResultCallback
import com.ixneto.epos.printer.label.RongtaLabelPrinter
import com.rt.printerlibrary.bean.WiFiConfigBean
import com.starmicronics.stario.PortInfo
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json

/**
 * The receipt queue: prints stored jobs one at a time, oldest first, on the printer that each job's
 * printerData names. A job that prints is deleted; one that fails is marked failed and skipped, so
 * the next job still prints.
 */
class PrintJobManager @Inject constructor(
    private val idPrtPrinter: RongtaLabelPrinter,
    private val printerDao: PrinterDataDao,
    private val printManager: PrintManager
) {
    /**
     * SupervisorJob keeps a failed run from cancelling the scope, so later calls to
     * startProcessing can still launch. IO because the DAO calls block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Runs started by overlapping calls wait for each other here, so two runs never print the
     * queue's first job at the same time.
     */
    private val mutex = Mutex()
    /**
     * printId may carry fields that InnerPrintData does not have. Without ignoreUnknownKeys the
     * decode would throw and the job would count as failed.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Prints the jobs stored before this call. A job stored later may still lack its items; the
     * request that stores it starts the run that prints it.
     */
    fun startProcessing() {
        // This uid bounds the run. With an empty queue it returns at once and launches nothing.
        val newest = printerDao.getAllPrintMaster().maxOfOrNull { it.uid } ?: return
        scope.launch {
            mutex.withLock {
                while (true) {
                    // The run ends when the queue is empty or when its first job was stored after
                    // this call.
                    val job = printerDao.getFirstMasterJob()?.takeIf { it.uid <= newest } ?: break
                    val result = print(job)
                    Log.d(TAG, "Job ${job.uid}: $result")
                    // Only a job that prints is deleted. A failed one stays stored, marked by both
                    // calls below.
                    if (isSuccess(result)) {
                        printerDao.deletePrinterMaster(job)
                    } else {
                        printerDao.updatePrinterMasterPrintStatus(job.uid)
                        printerDao.markAsSkipped(job.uid)
                    }
                }
            }
        }
    }

    /**
     * Every failure, including bad printId JSON, becomes a result string instead of an exception,
     * so the loop always moves on to the next job.
     */
    private suspend fun print(job: PrinterDataMaster): String = try {
        val printerData = json.decodeFromString<AndroidPrintRequest.InnerPrintData>(job.printId)
        val items = printerDao.getAllPrintData(job.uid).map { PrintData.fromDb(it) }
        val printer = printerData.printer.orEmpty()
        // A printer that never calls back holds the queue for at most PRINT_TIMEOUT. The job then
        // fails with the timeout text.
        withTimeoutOrNull(PRINT_TIMEOUT) {
            // With no brand, the address is built from type without its trailing colon. For
            // example, "USB:" and "/dev/bus/usb/001/011" give "USB,/dev/bus/usb/001/011". An
            // unknown brand gives a result that isSuccess rejects.
            when (val brand = printerData.brand.orEmpty()) {
                "IdPRT" -> printLabelPrinter(printer, items)
                "" -> printLabelPrinter(printerData.type.orEmpty().removeSuffix(":") + "," + printerData.address.orEmpty(), items)
                else -> waitForPrintResult { callback ->
                    when (brand) {
                        "Epson" -> printManager.printEpson.printAll(Gson().fromJson(printer, DeviceInfo::class.java), items, callback)
                        "Star" -> printManager.printStar.doPrintAll(Gson().fromJson(printer, PortInfo::class.java), printer, items, callback)
                        "Rongta" -> printRongta(printer, items, callback)
                        else -> callback.onPrinted("Unknown brand $brand")
                    }
                }
            }
        } ?: "Timed out waiting for printer"
    } catch (e: Exception) {
        "Error: ${e.message}"
    }

    /** IdPRT and generic printers, "TYPE,name_address" or "TYPE,address", through RongtaLabelPrinter. */
    private suspend fun printLabelPrinter(printer: String, items: List<PrintData>): String {
        val deferred = CompletableDeferred<String>()
        idPrtPrinter.printReceipt(printer, items, PrintResultWaiter(deferred))
        return awaitPrintResult(deferred)
    }

    /**
     * Rongta printers as the search named them: "…bledevice-MAC", "IP-wifidevice-PORT", or a USB
     * device name; Bluetooth and USB devices are the ones the search put in rongtaPrinterMap.
     */
    private fun printRongta(printer: String, items: List<PrintData>, callback: ResultCallback) {
        val printRongta = printManager.printRongta
        // The key is the text after "bledevice-", so "RPP300bledevice-60:6E:41:00:00:01" looks up
        // "60:6E:41:00:00:01". A USB name without the marker is looked up whole.
        val device = PrinterService.rongtaPrinterMap[printer.substringAfter("bledevice-")]
        when {
            // This is tested before the map result is used, because a Wi-Fi printer is never in
            // the map.
            printer.contains("-wifidevice-") -> {
                val (ip, port) = printer.split("-wifidevice-")
                printRongta.doPrintAll(WiFiConfigBean(ip, port.toInt()), printer, items, callback)
            }
            device is BluetoothDevice -> printRongta.doPrintAll(device, printer, items, callback)
            device is UsbDevice -> printRongta.doPrintAll(device, printer, items, callback)
            else -> callback.onPrinted("Printer not found: $printer")
        }
    }

    /**
     * isSuccess matches substrings: "SUCCESS" anywhere, or status":0 as in
     * {"status":0,"errorMessage":""}.
     */
    companion object {
        const val TAG = "PrintJobManager"
        /**
         * The time allowed for each job, in milliseconds.
         */
        private const val PRINT_TIMEOUT = 60_000L

        /** The rule PrinterService.managePrintResult uses. */
        fun isSuccess(result: String) = result.contains("SUCCESS") || result.contains("status\":0")
    }
}
