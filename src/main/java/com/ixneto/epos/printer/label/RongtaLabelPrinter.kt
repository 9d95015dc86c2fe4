/*
 * Sends label text and ESC/POS receipts to printers over Bluetooth RFCOMM, raw TCP sockets or USB
 * bulk transfers, and discovers printers on all three transports. Labels go through a FIFO queue
 * guarded by isPrinting: printLabel enqueues a job and processNextPrintJob takes one. After a
 * send, or through handlePrintingError after an exception, the handlers call processNextPrintJob
 * again, so the queue drains one job at a time. Receipts skip the queue but end with the same
 * call. The handlers run on the caller's thread and block during connects and writes, and
 * connection changes are saved to PrefManager and broadcast locally.
 */
package com.ixneto.epos.printer.label

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixneto.epos.PrintData
import com.ixneto.epos.utils.PrefManager
import com.ixneto.epos.utils.toEscPosBytes
import com.rt.printerlibrary.factory.printer.LabelPrinterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "RongtaLabelPrinter"
/**
 * Delay in milliseconds before searchWithCallback stops all three discovery managers.
 */
private const val TIMEOUT = 5000L

class RongtaLabelPrinter @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val usbManager: UsbManager by lazy {
        context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Mixed discovery results: UsbDevice and BluetoothDevice entries plus whatever the network
     * manager reports. Copy-on-write lets the mapping loop iterate a snapshot while discovery
     * callbacks add or remove entries.
     */
    private val printerList: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    private val prefManager: PrefManager

    /**
     * Connections are kept open between jobs, and a Bluetooth or TCP socket is reused while it
     * points at the same address.
     */
    private var btSocket: BluetoothSocket? = null
    private var tcpSocket: Socket? = null
    private var usbOutputStream: OutputStream? = null
    /**
     * Hold the last printer-class interface and bulk OUT endpoint found by printToUsbDevice, and
     * keep them as fields across calls.
     */
    private var usbInterface: UsbInterface? = null
    private var endpoint: UsbEndpoint? = null
    /**
     * Holds the callback set most recently by printReceipt, printLabel or processNextPrintJob, so
     * the results of a running job go to whichever caller set it last.
     */
    private var callback: PrintResultCallback? = null

    /**
     * Each of these is completed by its discovery manager's callback. A CompletableDeferred
     * completes only once, so all three are replaced with fresh ones at the start of every
     * searchWithCallback.
     */
    private var usbDiscoveryComplete = CompletableDeferred<Unit>()
    private var bleDiscoveryComplete = CompletableDeferred<Unit>()
    private var networkDiscoveryComplete = CompletableDeferred<Unit>()

    private val printerFactory = LabelPrinterFactory()
    private val rtPrinter = printerFactory.create()

    /**
     * True while a queued job is being sent. printLabel starts the queue only when this is false,
     * and it is reset on each reported failure and when processNextPrintJob finds the queue empty.
     */
    private var isPrinting = false
    private val printQueue = ConcurrentLinkedQueue<PrintJob>()

    init {
        prefManager = PrefManager.getInstance(context)
    }


    /**
     * One queued label request. printer uses the same TYPE,label_address text that
     * searchWithCallback builds, e.g. BT,Printer_00:11:22:33:44:55.
     */
    data class PrintJob(
        val printer: String,
        val data: String,
        val copies: Int,
        val resultCallback: PrintResultCallback
    )

    // Generate ZPL Label
    private fun generateZplLabel(
        barcodeNumber: String = "1234567891011",
        price: String = "\$999.99",
        name: String = "Chips & Cracker 500 grams three packs 500 grams three packs",
        copies: Int = 1
    ): String {
        val zplLabel = """
^XA
^LL101                
^PW508               
^LH0,0          

^FXfield for the element 'label'
^FB200,3,0,L
^FO24,16,2
^FWN
^A0.8,20^FDBattery^FS

^FX Price
^FO40,78,2
^FWN
^A80,30^FD$10000F
^FS

^FX Barcode (smaller, adjusted height)
^FO350,20
^BY2,2,40
^BCN,40,Y,N,N
^FD100^FS

^XZ

""".trimIndent()
        /**
         * Inserts a ZPL ^PQ print-quantity command before the end marker; copies 3 gives ^PQ3 on
         * its own line, followed by ^XZ.
         */
        return zplLabel.replace("^XZ", "^PQ$copies\n^XZ")
    }

    // Print a receipt made of ESC/POS data, one copy
    fun printReceipt(printer: String, data: List<PrintData>, resultCallback: PrintResultCallback) {
        // Set before validation, so even the invalid-address failure reaches this caller.
        this.callback = resultCallback
        if (!isValidPrinterAddress(printer)) {
            isPrinting = false
            callback?.onPrintJobFailed("Invalid printer address")
            return
        }
        // The text before the comma picks the transport. The address is the second
        // underscore-separated segment after it, e.g. USB,Printer_/dev/bus/usb/001/002 yields type
        // USB and address /dev/bus/usb/001/002; with no underscore, the whole text after the comma
        // is used.
        val (type, addressWithLabel) = printer.split(",")
        val address = if (addressWithLabel.contains("_")) {
            addressWithLabel.split("_")[1]
        } else {
            addressWithLabel
        }
        Log.d(TAG, "printReceipt: $type, $address")

        try {
            // Receipts send one copy of ESC/POS bytes built from data and no raw text. A type
            // other than BT, TCP or USB matches no branch and fires no callback.
            when (type) {
                "BT" -> handleBluetoothPrinter(address, "", 1, data)
                "TCP" -> handleNetworkPrinter(address, "", 1, data)
                "USB" -> handleUsbPrinter(address, "", 1, data)
            }
        } catch (e: Exception) {
            handlePrintingError(e)
        }
    }

    // Print Label
    fun printLabel(
        printer: String, data: String, copies: Int = 1,
        isLogActive: Boolean = false, resultCallback: PrintResultCallback
    ) {
        this.callback = resultCallback
        if (!isValidPrinterAddress(printer)) {
            isPrinting = false
            callback?.onPrintJobFailed("Invalid printer address")
            return
        }
        val printJob = PrintJob(printer, data, copies, resultCallback)
        printQueue.add(printJob) // Add to the queue


        // Jobs are taken in arrival order. While a job is printing, a new one waits until the
        // running handler calls processNextPrintJob.
        if (!isPrinting) {
            processNextPrintJob()
        }
    }

    // Process the Next Print Job in the Queue
    private fun processNextPrintJob() {
        if (printQueue.isNotEmpty()) {
            isPrinting = true // Set to true as we are now printing

            val printJob = printQueue.poll() ?: return // Take the next job from the queue
            // Routes this job's completion or failure to its own caller.
            callback = printJob.resultCallback
            val (connectionType, connectionAddress) = printJob.printer.split(",")
            // Unlike printReceipt, this expects an underscore after the comma, and it takes the
            // second underscore-separated segment as the address.
            val (label, address) = connectionAddress.split("_")


            // Labels are sent as raw text with no ESC/POS list, and each handler continues the
            // chain by calling processNextPrintJob itself.
            try {
                when (connectionType) {
                    "BT" -> handleBluetoothPrinter(address, printJob.data, printJob.copies)
                    "TCP" -> handleNetworkPrinter(address, printJob.data, printJob.copies)
                    "USB" -> handleUsbPrinter(address, printJob.data, printJob.copies)
                }
            } catch (e: Exception) {
                handlePrintingError(e)
            }
        } else {
            isPrinting = false
        }
    }

    // Helper to check if printer address is valid
    private fun isValidPrinterAddress(printer: String): Boolean {
        // Accepts text holding either separator, e.g. BT,x_y passes and a bare y fails.
        return printer.contains("_") || printer.contains(",")
    }

    // Handle USB Printer
    private fun handleUsbPrinter(
        address: String,
        printData: String,
        copies: Int,
        listOfData: List<PrintData> = emptyList()
    ) {
        val deviceList = usbManager.deviceList
        if (deviceList.isEmpty()) {
            isPrinting = false
            callback?.onPrintJobFailed("No USB printers connected")
            return
        }

        // Decimal forms of the four hex vendor IDs listed in UsbDiscoveryManager (0x067B is 1659,
        // 0x0FE6 is 4070, 0x1FC9 is 8137, 0x2AAF is 10927).
        val supportedVendorIds = listOf(1659, 4070, 8137, 10927)

        // Find the target USB printer matching the expected device name and supported vendor IDs
        val targetPrinter = deviceList.values.find { device ->
            supportedVendorIds.contains(device.vendorId) &&
                    device.deviceName == address
        }

        Log.d(TAG, "handleUsbPrinter: " + targetPrinter?.deviceName)

        // If the printer is not found, notify and exit
        if (targetPrinter == null) {
            isPrinting = false
            callback?.onPrintJobFailed("Target USB printer not found or not supported")
            return
        }

        // Request permission if not granted
        if (!usbManager.hasPermission(targetPrinter)) {
            // The user's answer arrives later as a broadcast. So this job is reported failed now
            // and is not kept, and printing must be requested again once permission is granted.
            requestUsbPermission(targetPrinter)
            isPrinting = false
            callback?.onPrintJobFailed("USB permission not granted for printer")
            return
        }

        // Print to the target USB printer
        printToUsbDevice(targetPrinter, printData, copies, listOfData)
    }

    /**
     * Opens the device, claims its printer interface, sends the job copies times as bulk transfers
     * and closes the device again, so unlike Bluetooth and TCP, USB keeps no connection between
     * jobs.
     */
    private fun printToUsbDevice(
        usbDevice: UsbDevice,
        printData: String,
        copies: Int,
        listOfData: List<PrintData> = emptyList()
    ) {
        try {
            // Find the appropriate USB interface and endpoint
            for (i in 0 until usbDevice.interfaceCount) {
                // When several interfaces are printer class, the last one wins, and the same holds
                // for bulk OUT endpoints below.
                if (usbDevice.getInterface(i).interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                    usbInterface = usbDevice.getInterface(i)
                }
            }
            val usbInterface = usbInterface
                ?: throw IOException("No suitable USB interface found")

            for (i in 0 until usbInterface.endpointCount) {
                val endpoint = usbInterface.getEndpoint(i)
                if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                    endpoint.direction == UsbConstants.USB_DIR_OUT
                ) {
                    this.endpoint = endpoint
                }
            }
            val endpoint = endpoint
                ?: throw IOException("No suitable USB endpoint found")

            // Open a USB connection
            val usbConnection = usbManager.openDevice(usbDevice)
                ?: throw IOException("Failed to open USB connection")

            sendConnectedPrinter("usb-" + usbDevice.deviceName)
            sendConnectionStatus(true)

            // With force set to true, any kernel driver bound to the interface is detached so this
            // app can write to it.
            usbConnection.claimInterface(usbInterface, true)

            // Print the specified number of copies
            repeat(copies) {
                if (printData.isNotEmpty()) {
                    // US_ASCII turns each character it cannot encode into a single '?' byte,
                    // whereas Bluetooth and TCP send UTF-8.
                    val printDataInBytes = printData.toByteArray(Charsets.US_ASCII)
                    // Each transfer blocks for up to 5000 ms.
                    usbConnection.bulkTransfer(
                        endpoint, printDataInBytes,
                        printDataInBytes.size, 5000
                    )
                }
                // For receipts, the ESC/POS bytes are rebuilt for every copy.
                if (listOfData.isNotEmpty()) {
                    val escPosBytes = listOfData.toEscPosBytes()
                    usbConnection.bulkTransfer(
                        endpoint, escPosBytes,
                        escPosBytes.size, 5000
                    )
                }
            }

            // Release the interface and close the connection
            usbConnection.releaseInterface(usbInterface)
            usbConnection.close()
            // Completion is reported only after the connection is closed, and processNextPrintJob
            // then starts any queued label.
            callback?.onPrintJobCompleted()
            processNextPrintJob()

        } catch (e: Exception) {
            handlePrintingError(e)
        }
    }

    // Request USB permission
    private fun requestUsbPermission(device: UsbDevice) {
        // FLAG_IMMUTABLE supplies the mutability flag that PendingIntents need on Android 12 and
        // later. Request code 0 with the same action yields one shared PendingIntent for every
        // device.
        val permissionIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent("com.android.example.USB_PERMISSION"),
            PendingIntent.FLAG_IMMUTABLE
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    // Handle Network Printer
    private fun handleNetworkPrinter(
        address: String,
        printData: String,
        copies: Int,
        listOfData: List<PrintData> = emptyList()
    ) {
        try {
            // Check if socket exists and is connected to a different destination
            val currentAddress = (tcpSocket?.remoteSocketAddress as? InetSocketAddress)
                ?.address?.hostAddress
            if (tcpSocket?.isConnected == true && currentAddress != address) {
                disconnectTCP()
            }

            // Establish a new TCP connection if needed
            if (tcpSocket?.isConnected != true || tcpSocket?.isClosed == true) {
                connectTCP(address)
            }

            // Get the output stream
            val outputStream = tcpSocket?.getOutputStream() ?: throw IOException("TCP output stream is null")

            // Print the specified number of copies
            repeat(copies) {
                if (printData.isNotEmpty()) {
                    outputStream.write(printData.toByteArray(Charsets.UTF_8))
                }
                if (listOfData.isNotEmpty()) {
                    outputStream.write(listOfData.toEscPosBytes())
                }
                // Flushes after each copy, so every copy is pushed to the socket before the next
                // one is written.
                outputStream.flush() // Ensure data is sent
            }

            // Notify of printing completion
            callback?.onPrintJobCompleted()
            processNextPrintJob()
        } catch (e: Exception) {
            handlePrintingError(e)
            // The socket is closed and cleared after the failure has been reported.
            disconnectTCP()
        }
    }

    @Throws(IOException::class)
    private fun connectTCP(address: String, port: Int = 9100) {
        try {
            // Check if already connected
            if (tcpSocket != null && tcpSocket!!.isConnected && !tcpSocket!!.isClosed) {
                return
            }

            // Parse the address string into IP and port, if port is not provided
            val parts = address.split(":")
            val host = parts.getOrNull(0) ?: throw IllegalArgumentException("Invalid IP address")
            val targetPort = parts.getOrNull(1)?.toIntOrNull() ?: port

            // Create and connect the socket
            tcpSocket = Socket()
            tcpSocket?.connect(InetSocketAddress(host, targetPort), 3000) // 3-second timeout

            // Stores the full address text, including any port, after the wifidevice- prefix.
            sendConnectedPrinter("wifidevice-" + address)
            sendConnectionStatus(true)

        } catch (e: Exception) {
            throw IOException("Failed to connect to TCP printer at $address: ${e.message}")
        }
    }

    private fun disconnectTCP() {
        try {
            tcpSocket?.close()
            tcpSocket = null
            // Status false is broadcast only when close returns normally.
            sendConnectionStatus(false)
        } catch (e: IOException) {
            Log.w(TAG, "Failed to close TCP socket: ${e.message}")
        }
    }

    // Handle Bluetooth Printer
    @Throws(IOException::class)
    private fun handleBluetoothPrinter(
        address: String,
        printData: String,
        copies: Int,
        listOfData: List<PrintData> = emptyList()
    ) {
        try {
            // Check if the current Bluetooth socket is connected to a different device
            if (btSocket?.isConnected == true) {
                val connectedAddress = btSocket?.remoteDevice?.address
                if (connectedAddress != address) {
                    // Disconnect the current device and reset the socket
                    btSocket?.close()
                    btSocket = null
                    sendConnectionStatus(false)
                }
            }

            // Establish a new connection if the current socket is not connected
            if (btSocket?.isConnected != true) {
                // getBluetoothDevice returns null when there is no adapter or the MAC is
                // malformed, and that null becomes an IOException handled below.
                val device = getBluetoothDevice(address)
                    ?: throw IOException("Bluetooth device not found for address: $address")
                bluetoothAdapter?.cancelDiscovery()
                // RFCOMM socket on btUUID; connect() blocks the calling thread until it succeeds
                // or throws.
                btSocket = device.createRfcommSocketToServiceRecord(btUUID)
                btSocket?.connect()

                sendConnectedPrinter("bledevice-" + address)
                sendConnectionStatus(true)
            }

            // Get the output stream for the Bluetooth socket
            val outputStream = btSocket?.outputStream
                ?: throw IOException("Bluetooth output stream is null")

            // Print the specified number of copies
            repeat(copies) {
                if (printData.isNotEmpty()) {
                    outputStream.write(printData.toByteArray(Charsets.UTF_8))
                }
                if (listOfData.isNotEmpty()) {
                    outputStream.write(listOfData.toEscPosBytes())
                }
                outputStream.flush()
                // Pauses 100 ms after each copy, so three copies add 300 ms before completion is
                // reported.
                Thread.sleep(100)
            }
            callback?.onPrintJobCompleted()
            processNextPrintJob()
        } catch (e: Exception) {
            // The error is reported first, then the socket is dropped so the next attempt
            // reconnects.
            handlePrintingError(e)

            // Safely close the socket in case of an error
            btSocket?.close()
            btSocket = null
            sendConnectionStatus(false)
        }
    }

    // Handle Printing Error
    private fun handlePrintingError(e: Exception) {
        // Exceptions from the transport handlers end here. It clears isPrinting, reports to the
        // current callback and moves on to the next queued job, so one failed job does not stall
        // the queue.
        Log.e(TAG, "Error during printing: ${e.message}")
        isPrinting = false
        callback?.onPrintJobFailed("Error during printing: ${e.message}")
        processNextPrintJob()
    }

    // Helper Functions (BLE, Network, USB Discovery)
    private val btUUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    /**
     * Android 12 (S) and later get the adapter through BluetoothManager, while older versions use
     * the static getter. The adapter is null on hardware without Bluetooth.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(BluetoothManager::class.java)?.adapter
        } else {
            BluetoothAdapter.getDefaultAdapter()
        }
    }

    /**
     * Each manager's callback appends its results to printerList and completes its own deferred,
     * which lets searchWithCallback continue.
     */
    private var networkDiscoveryManager =
        NetworkDiscoveryManager(context) { printers: List<Any> ->
            printerList.addAll(printers)
            Log.d(TAG, "Discovery finished for Network printers")
            networkDiscoveryComplete.complete(Unit)
        }

    private var bleDiscoveryManager =
        BluetoothDiscoveryManager(context, { blePrinters: List<Any> ->
            printerList.addAll(blePrinters)
            Log.d(TAG, "Discovery finished for BT printers")

            bleDiscoveryComplete.complete(Unit)
        })


    private val usbDiscoveryManager =
        UsbDiscoveryManager(context, object : UsbDiscoveryManager.UsbDiscoveryListener {
            override fun onDeviceAttached(device: UsbDevice) {
                // Matched by deviceId so a hot-plugged printer is listed once.
                if (printerList.none { it is UsbDevice && it.deviceId == device.deviceId }) {
                    printerList.add(device)
                }
            }

            override fun onDeviceDetached(device: UsbDevice) {
                printerList.removeAll { it is UsbDevice && it.deviceId == device.deviceId }
            }

            override fun onDiscoveryCompleted(devices: List<UsbDevice>) {
                Log.d(TAG, "Searching USB printers finished")
                // USB completion drops only the USB devices no longer attached and adds the new
                // ones, so an attached device never leaves the list; Bluetooth and network results stay.
                printerList.removeAll { it is UsbDevice && it !in devices }
                printerList.addAllAbsent(devices)
                usbDiscoveryComplete.complete(Unit)
            }
        })


    private fun searchBLEPrinters() {
        Log.d(TAG, "Searching BLE printers")
        bleDiscoveryManager.startDiscovery()
    }

    private fun searchNetworkPrinters() {
        Log.d(TAG, "Searching Network printers")
        networkDiscoveryManager.startDiscovery()
    }

    private fun searchUSBPrinters() {
        Log.d(TAG, "Searching USB printers")
        usbDiscoveryManager.startDiscovery()
    }

    /**
     * Clears earlier results and resets the three deferreds, then starts all three discoveries on
     * an IO coroutine and schedules stop() on the main thread after TIMEOUT. It then waits for all
     * three completions and maps the list to PrinterInfo. onDiscoveryFinished is invoked on that
     * IO thread, not on the main thread.
     */
    fun searchWithCallback(onDiscoveryFinished: (List<PrinterInfo>) -> Unit) {
        printerList.clear()
        usbDiscoveryComplete = CompletableDeferred()
        bleDiscoveryComplete = CompletableDeferred()
        networkDiscoveryComplete = CompletableDeferred()

        // Launch a coroutine to handle the search
        CoroutineScope(Dispatchers.IO).launch {
            searchUSBPrinters()
            searchBLEPrinters()
            searchNetworkPrinters()

            // Set a timeout to stop discovery after 5 seconds
            Handler(Looper.getMainLooper()).postDelayed({
                stop() // Stop discovery after timeout
            }, TIMEOUT)

            // Wait for USB, BLE and network discovery to complete
            usbDiscoveryComplete.await()
            bleDiscoveryComplete.await()
            networkDiscoveryComplete.await()

            val listOfPrinter: MutableList<PrinterInfo> = ArrayList()
            // Process the discovered printer list
            printerList.forEach { printer ->
                var printerInfo: PrinterInfo? = null
                // Only USB and Bluetooth entries become PrinterInfo; entries of any other type
                // leave printerInfo null and are skipped.
                if (printer is UsbDevice) {
                    val deviceName: String = printer.deviceName
                    var brand: String? = "Zebra"

                    try {
                        val productName = printer.productName
                        // Product names starting with iF4 in any case map to IdPRT, and all
                        // others, including null, map to Rongta. Zebra remains only if reading
                        // productName throws.
                        brand = when {
                            productName == null -> "Rongta"
                            productName.startsWith("iF4", ignoreCase = true) -> "IdPRT"
                            else -> "Rongta"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Control characters 0x00-0x1F are stripped, and the result follows the
                    // TYPE,label_address form that printLabel parses, e.g.
                    // USB,Printer_/dev/bus/usb/001/002. A null product name appears as the text
                    // null.
                    val printerLabel =
                        "USB," + printer.productName?.replace("[\\x00-\\x1F]".toRegex(), "") + "_" + deviceName.replace(
                            "[\\x00-\\x1F]".toRegex(),
                            ""
                        ).trim()
                    val connectionDetail = ConnectionDetail(
                        printer.vendorId,
                        printer.productId,
                        null,
                        null,
                        null,
                        printer.productName?.replace("[\\x00-\\x1F]".toRegex(), "")?.trim()
                    )
                    // paperSize is passed as 0 for discovered printers, overriding the default of
                    // 80.
                    printerInfo = PrinterInfo(
                        brand,
                        "USB",
                        0,
                        printerLabel,
                        connectionDetail
                    )
                }

                else if (printer is BluetoothDevice) {
                    var address = printer.address
                    var deviceName = printer.name ?: "BT Printer"
                    // Names starting with RP in any case map to Rongta, and all others, including
                    // the BT Printer fallback, map to IdPRT.
                    val brand: String = if (deviceName.startsWith("RP", ignoreCase = true)) {
                        "Rongta"
                    } else {
                        "IdPRT"
                    }
                    // An unnamed device gives, for example, BT,BT Printer_00:11:22:33:44:55.
                    val printerLabel =
                        "BT," + deviceName + "_" + address
                    val connectionDetail = ConnectionDetail(null, null, deviceName, address, null, deviceName)
                    printerInfo =
                            PrinterInfo(brand, "BT", 0, printerLabel, connectionDetail)
                }

                if (printerInfo != null) {
                    listOfPrinter.add(printerInfo)
                }
            }
            onDiscoveryFinished(listOfPrinter)
        }
    }

    private fun stop() {
        bleDiscoveryManager.stopDiscovery()
        usbDiscoveryManager.stopDiscovery()
        networkDiscoveryManager.stopDiscovery()
    }

    /**
     * Both broadcasts use the action printer-connection, and receivers tell them apart by the
     * status or printer extra. The flag is also stored under is_printer_connected.
     */
    private fun sendConnectionStatus(isConnected: Boolean) {
        prefManager.saveBoolean("is_printer_connected", isConnected)

        val broadcast = Intent("printer-connection")
        broadcast.putExtra("status", isConnected)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
    }


    /**
     * The prefix names the transport: usb-, wifidevice- or bledevice-, followed by the address.
     */
    private fun sendConnectedPrinter(connectPrinter: String) {
        Log.d(TAG, "sendConnectedPrinter: $connectPrinter")
        prefManager.saveString("connected_printer", connectPrinter)
        val broadcast = Intent("printer-connection")
        broadcast.putExtra("printer", connectPrinter)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
    }

    private fun getBluetoothDevice(macAddress: String): BluetoothDevice? {
        // checkBluetoothAddress accepts only upper-case, colon-separated MACs such as
        // 00:11:22:AA:BB:CC; anything else returns null.
        if (bluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return bluetoothAdapter?.getRemoteDevice(macAddress)
        }
        return null
    }
}
