/*
 * Turns a list of PrintData entries into one ESC command buffer and sends it to a Rongta thermal
 * printer over Bluetooth, USB or Wi‑Fi. Each public doPrintAll stores the result callback, then
 * hands off to a transport-specific connect method. That method either reuses the current link or
 * disconnects, rebinds the one RTPrinter to a new interface and prints from the connect listener.
 * The in-memory isPrinterConnected flag and the "connected_printer" preference together decide
 * which path is taken. Connection changes are saved to preferences and sent as
 * "printer-connection" local broadcasts, and outcomes reach the caller as "SUCCESS" or a JSON
 * error with status 5.
 */
package com.ixneto.epos.printer

import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixneto.epos.PrintData
import com.ixneto.epos.utils.PrefManager
import com.ixneto.epos.wifi.EscFactory
import com.rt.printerlibrary.bean.BluetoothEdrConfigBean
import com.rt.printerlibrary.bean.UsbConfigBean
import com.rt.printerlibrary.bean.WiFiConfigBean
import com.rt.printerlibrary.cmd.Cmd
import com.rt.printerlibrary.connect.PrinterInterface
import com.rt.printerlibrary.enumerate.BarcodeStringPosition
import com.rt.printerlibrary.enumerate.BarcodeType
import com.rt.printerlibrary.enumerate.BmpPrintMode
import com.rt.printerlibrary.enumerate.ConnectStateEnum
import com.rt.printerlibrary.enumerate.ESCBarcodeFontTypeEnum
import com.rt.printerlibrary.enumerate.ESCFontTypeEnum
import com.rt.printerlibrary.enumerate.SettingEnum
import com.rt.printerlibrary.exception.SdkException
import com.rt.printerlibrary.factory.cmd.CmdFactory
import com.rt.printerlibrary.factory.connect.BluetoothFactory
import com.rt.printerlibrary.factory.connect.PIFactory
import com.rt.printerlibrary.factory.connect.UsbFactory
import com.rt.printerlibrary.factory.connect.WiFiFactory
import com.rt.printerlibrary.factory.printer.ThermalPrinterFactory
import com.rt.printerlibrary.observer.PrinterObserver
import com.rt.printerlibrary.printer.RTPrinter
import com.rt.printerlibrary.setting.BarcodeSetting
import com.rt.printerlibrary.setting.BitmapSetting
import com.rt.printerlibrary.setting.CommonSetting
import com.rt.printerlibrary.setting.TextSetting
import com.rt.printerlibrary.utils.ConnectListener
import com.rt.printerlibrary.utils.PrintStatusCmd

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one RTPrinter for its whole life, so every connect call rebinds that same object to a new
 * printer interface instead of creating another printer.
 */
class PrintRongta(val context: Context) : PrinterObserver {
    /**
     * Set to true just before a print on a reused link; the delayed check that follows reports
     * "Printer not ready" only if this has become false by the time it runs.
     */
    private var isPrintReady : Boolean = false
    private val charsetName = "UTF-8"
    private val printerFactory = ThermalPrinterFactory()
    /**
     * Created once from the thermal factory; the Bluetooth and Wi‑Fi paths dereference it with !!
     * inside a try, so a null printer ends in the catch block and an error result.
     */
    private val rtPrinter: RTPrinter<Any>? = printerFactory.create()
    private var checkCompleted = false
    private val prefManager: PrefManager = PrefManager.getInstance(context)
    private val printStatusCmd = PrintStatusCmd.cmd_Print_RPP02N
    private val checkedConType = 4
    /**
     * Written only by printerObserverCallback, which sets it on a successful state and clears it
     * on an interrupted one.
     */
    private var curPrinterInterface : PrinterInterface<*>? = null
    private val printerInterfaceArrayList = ArrayList<PrinterInterface<*>>()
    /**
     * Assigned by every doPrintAll before any connect work, so a callback path that runs before
     * the first doPrintAll would touch an uninitialized lateinit property and throw.
     */
    lateinit var resultCallback : ResultCallback
    /**
     * In-memory view of the link, set by the connect listeners and cleared on disconnect, errors
     * and failed readiness checks; it is not restored from the saved "is_printer_connected"
     * preference.
     */
    var isPrinterConnected: Boolean = false

    /**
     * Picks between printing on the current Bluetooth link and opening a new one; on the reconnect
     * path printing is started from onPrinterConnected rather than here.
     */
    private fun connectBluetooth(printer: String, bluetoothEdrConfigBean: BluetoothEdrConfigBean,
                                 callback: ResultCallback,
                                 printDataList: List<PrintData>) {

        // Fast path: the flag says connected and the saved name matches exactly, so the job is
        // written straight away with no connect call.
        if(isPrinterConnected && TextUtils.equals(printer,prefManager.getString("connected_printer"))){
            isPrintReady = true
            printText(printDataList)
            // After the job, a zero-length asynchronous write is sent over the same link.
            getPrintStatus()
            // Checked 300 ms later on the main looper; if isPrintReady is false by then, the flag
            // is cleared, a disconnected broadcast goes out and the caller gets a "Printer not
            // ready" error.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isPrintReady) {
                    isPrinterConnected = false
                    sendConnectionStatus(false)
                    resultCallback.onPrinted(getResultErrorString(5, "Error: Printer not ready"))

                }
            }, 300L)

        }else{
            // A new Bluetooth interface carrying the device config is prepared for the reconnect
            // branch below.
            val piFactory : PIFactory = BluetoothFactory()
            val printerInterface = piFactory.create()
            printerInterface.setConfigObject(bluetoothEdrConfigBean)
            try {
                // The connection is reused only for the printer it was opened to.
                if (rtPrinter?.connectState == ConnectStateEnum.Connected && TextUtils.equals(printer, prefManager.getString("connected_printer"))) {
                    // This branch broadcasts a connected state but does not set
                    // isPrinterConnected, so a later call for the same printer lands here again
                    // instead of on the fast path.
                    sendConnectionStatus(true)
                    sendConnectedPrinter(printer)
                    printText(printDataList)
                    return
                } else {
                    // The previous link is closed before the interface is swapped, and connect is
                    // then started with the same config bean that the interface carries.
                    rtPrinter!!.disConnect()
                    rtPrinter.setPrinterInterface(printerInterface)
                    rtPrinter.connect(bluetoothEdrConfigBean)
                }

                // Printing on this path happens only once onPrinterConnected fires, after the
                // flag, broadcasts and saved name have been updated.
                rtPrinter.setConnectListener(object : ConnectListener {
                    override fun onPrinterConnected(configObj: Any?) {
                        isPrinterConnected = true
                        sendConnectionStatus(isPrinterConnected)
                        sendConnectedPrinter(printer)
                        printText(printDataList)
                    }

                    // A dropped link is reported to the caller as status 5 with the config
                    // object's string form as the message.
                    override fun onPrinterDisconnect(configObj: Any?) {
                        isPrinterConnected = false
                        Log.d("TESTX","on printer Disconnected")
                        sendConnectionStatus(isPrinterConnected)
                        resultCallback.onPrinted(getResultErrorString(5,"Error $configObj"))
                    }

                    override fun onPrinterWritecompletion(configObj: Any?) {

                    }
                })

            }catch (e: Exception){
                // Any exception here, including a NullPointerException from rtPrinter!!, marks the
                // printer disconnected and ends in a status 5 result carrying the exception
                // message.
                isPrinterConnected = false
                sendConnectionStatus(isPrinterConnected)
                e.printStackTrace()
                Log.d("TESTX","Error ${e.message}")
                resultCallback.onPrinted(getResultErrorString(5,e.localizedMessage))
            }
        }
    }

    /**
     * Sends a zero-length asynchronous write over the current link, and returns at once when there
     * is no printer object.
     */
    private fun getPrintStatus() {
        if (rtPrinter == null)
            return

        val cmdFactory : CmdFactory = EscFactory()
        cmdFactory.create()

        rtPrinter.writeMsgAsync(ByteArray(0))


    }

    /**
     * Sends the connection status out as a local broadcast.
     */
    private fun sendConnectionStatus(isConnected: Boolean) {
        // Saving the flag lets other components read the last known state without having received
        // the broadcast.
        prefManager.saveBoolean("is_printer_connected", isConnected)
        // Shares the action with sendConnectedPrinter, so a receiver tells the two apart by
        // whether the "status" or the "printer" extra is present.
        val intent = Intent("printer-connection")
        intent.putExtra("status", isConnected)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * function to send currently connected printer
     */
    private fun sendConnectedPrinter(connectPrinter: String) {
        // This saved name is what every reuse check compares with TextUtils.equals, so only an
        // exact match reuses the link.
        prefManager.saveString("connected_printer", connectPrinter)
        val intent = Intent("printer-connection")
        intent.putExtra("printer",connectPrinter)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Clears the flag and broadcasts before disconnecting, so listeners see the disconnected state
     * even if disConnect throws; such exceptions are ignored, and the saved printer name is left
     * in place.
     */
    fun doDisConnect() {
        if (rtPrinter != null && rtPrinter.printerInterface != null) {
            try {
                isPrinterConnected = false
                sendConnectionStatus(isPrinterConnected)
                rtPrinter.disConnect()
            } catch (e: Exception) { }

        }
    }

    /**
     * State 0 drops the given interface and reports "Connection interrupted", state 1 records it
     * and binds the printer to it, and any other state is only logged.
     */
    override fun printerObserverCallback(printerInterface: PrinterInterface<*>?, state: Int) {
        when (state) {
            0 -> {
                Log.d("TESTH", "Printer state interrupted")
                curPrinterInterface = null
                printerInterfaceArrayList.remove(printerInterface)
                // This plain string is not wrapped in the JSON error format that the other failure
                // paths use.
                resultCallback.onPrinted("Connection interrupted")
            }
            1 -> {
                Log.d("TESTH", "Printer state success")
                curPrinterInterface = printerInterface
                // The list accepts the same interface more than once if state 1 is reported
                // repeatedly for it.
                printerInterfaceArrayList.add(curPrinterInterface!!)
                rtPrinter!!.setPrinterInterface(curPrinterInterface)
            }
            else -> {
                Log.d("TESTH", "Printer state else")
                return
            }
        }
    }

    override fun printerReadMsgCallback(printerInterface: PrinterInterface<*>?, data: ByteArray?) {
    }


    /**
     * Bluetooth entry point: stores the callback first because the connect path and its listeners
     * report through resultCallback, not through the passed parameter.
     */
    fun doPrintAll(bluetoothDevice: BluetoothDevice, printer: String,
                   printDataList: List<PrintData>,
                   callback: ResultCallback) {
        resultCallback = callback
        val bluetoothEdrConfigBean : BluetoothEdrConfigBean = BluetoothEdrConfigBean(bluetoothDevice)
        connectBluetooth(printer,bluetoothEdrConfigBean,callback,printDataList)
    }

    fun doPrintAll(usbDevice: UsbDevice, printer: String,
                                 printDataList: List<PrintData>,
                                 callback: ResultCallback) {
        resultCallback = callback
        // The permission broadcast uses the package name as its action with request code 0 and an
        // immutable flag; a receiver for it must match that action.
        val mPermissionIntent = PendingIntent.getBroadcast(context, 0,
            Intent(context.applicationInfo.packageName), PendingIntent.FLAG_IMMUTABLE)
        val usbConfigBean = UsbConfigBean(context, usbDevice, mPermissionIntent)
        connectUSB(printer,callback,usbConfigBean,printDataList)
    }

    /**
     * Wi‑Fi entry point: the caller supplies the ready-made config bean, which is passed through
     * unchanged.
     */
    fun doPrintAll(wiFiConfigBean: WiFiConfigBean, printer: String,
                                 printDataList: List<PrintData>,
                                 callback: ResultCallback) {
        resultCallback = callback
        connectWifi(printer,callback,wiFiConfigBean,printDataList)
    }

    /**
     * Follows the Bluetooth flow step for step with Wi‑Fi interfaces, except that the readiness
     * check on the reuse path waits 1000 ms instead of 300 ms.
     */
    private fun connectWifi(printer: String, callback: ResultCallback, wiFiConfigBean: WiFiConfigBean, printDataList: List<PrintData>) {
        if(isPrinterConnected && TextUtils.equals(printer, prefManager.getString("connected_printer"))){
            isPrintReady = true
            printText(printDataList)
            getPrintStatus()
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isPrintReady) {
                    isPrinterConnected = false
                    sendConnectionStatus(false)
                    resultCallback.onPrinted(getResultErrorString(5, "Error: Printer not ready"))

                }
            }, 1000)

        }else{
            val piFactory : PIFactory = WiFiFactory()
            val printerInterface = piFactory.create()
            printerInterface.setConfigObject(wiFiConfigBean)
            try {
                // The connection is reused only for the printer it was opened to.
                if (rtPrinter?.connectState == ConnectStateEnum.Connected && TextUtils.equals(printer, prefManager.getString("connected_printer"))) {
                    sendConnectionStatus(true)
                    sendConnectedPrinter(printer)
                    printText(printDataList)
                    return
                } else {
                    rtPrinter!!.disConnect()
                    rtPrinter.setPrinterInterface(printerInterface)
                    rtPrinter.connect(wiFiConfigBean)
                }

                rtPrinter.setConnectListener(object : ConnectListener {
                    override fun onPrinterConnected(configObj: Any?) {
                        isPrinterConnected = true
                        sendConnectionStatus(isPrinterConnected)
                        sendConnectedPrinter(printer)
                        printText(printDataList)
                    }
                    override fun onPrinterDisconnect(configObj: Any?) {
                        isPrinterConnected = false
                        sendConnectionStatus(isPrinterConnected)
                        resultCallback.onPrinted(getResultErrorString(5,"Error $configObj"))

                    }

                    override fun onPrinterWritecompletion(configObj: Any?) {

                    }
                })

            }catch (e: Exception){
                isPrinterConnected = false
                sendConnectionStatus(isPrinterConnected)
                e.printStackTrace()
                resultCallback.onPrinted(getResultErrorString(5,e.localizedMessage))
            }
        }
    }






    /**
     * USB flow: reuse when the flag and saved name match; otherwise connect only once the device
     * has permission, and ask for permission when it does not.
     */
    private fun connectUSB(printer: String, callback: ResultCallback,
                                  usbConfigBean: UsbConfigBean,
                                  printDataList: List<PrintData>) {

        Log.d("TAG", "connectUSB: ${rtPrinter?.connectState}")

        if (isPrinterConnected && TextUtils.equals(printer, prefManager.getString("connected_printer"))) {
            checkPrintReadiness(printDataList, callback)
        } else {
            val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val piFactory: PIFactory = UsbFactory()
            val printerInterface = piFactory.create()
            printerInterface.setConfigObject(usbConfigBean)

            // Without permission no connection is attempted; the request is sent and the caller
            // gets an error right away, so the print must be requested again after the user grants
            // access.
            if (mUsbManager.hasPermission(usbConfigBean.usbDevice)) {
                try {
                    // Unlike the Bluetooth and Wi‑Fi paths, this reuse goes through
                    // handlePrinterConnected, which also sets isPrinterConnected to true.
                    if (rtPrinter?.connectState == ConnectStateEnum.Connected && TextUtils.equals(printer, prefManager.getString("connected_printer"))) {
                        handlePrinterConnected(printer, printDataList)
                    } else {
                        // Safe calls are used here, so with no printer object these steps do
                        // nothing and no result is reported on this path.
                        rtPrinter?.disConnect()
                        rtPrinter?.setPrinterInterface(printerInterface)
                        rtPrinter?.connect(usbConfigBean)
                        rtPrinter?.setConnectListener(object : ConnectListener {
                            override fun onPrinterConnected(configObj: Any?) {
                                handlePrinterConnected(printer, printDataList)
                            }

                            override fun onPrinterDisconnect(configObj: Any?) {
                                handlePrinterDisconnect(configObj)
                            }

                            override fun onPrinterWritecompletion(configObj: Any?) {
                            }
                        })
                    }
                } catch (e: Exception) {
                    handleConnectionError(e)
                }
            } else {
                handleUsbPermissionRequest(mUsbManager, usbConfigBean)
            }
        }
    }

    /**
     * Shared by the USB reuse branch and its connect listener: marks the link up, broadcasts state
     * and name, then writes the job.
     */
    private fun handlePrinterConnected(printer: String, printDataList: List<PrintData>) {
        isPrinterConnected = true
        sendConnectionStatus(true)
        sendConnectedPrinter(printer)
        printText(printDataList)
    }

    /**
     * Handles a dropped USB link with the same status 5 reporting as the other transports.
     */
    private fun handlePrinterDisconnect(printerInfo: Any?) {
        isPrinterConnected = false
        sendConnectionStatus(false)
        resultCallback.onPrinted(getResultErrorString(5, "Error $printerInfo"))
    }

    private fun handleConnectionError(e: Exception) {
        isPrinterConnected = false
        sendConnectionStatus(false)
        resultCallback.onPrinted(getResultErrorString(5, e.localizedMessage))
    }

    /**
     * The error is sent with a null message, which getResultErrorString turns into "Unknown
     * Error".
     */
    private fun handleUsbPermissionRequest(mUsbManager: UsbManager, usbConfigBean: UsbConfigBean) {
        isPrinterConnected = false
        sendConnectionStatus(false)
        mUsbManager.requestPermission(usbConfigBean.usbDevice, usbConfigBean.pendingIntent)
        resultCallback.onPrinted(getResultErrorString(5, null))
    }

    /**
     * Same readiness pattern as the other fast paths, except that the empty status write goes out
     * before the job instead of after it, and the check waits 1000 ms.
     */
    private fun checkPrintReadiness(printDataList: List<PrintData>, callback: ResultCallback) {
        isPrintReady = true
        getPrintStatus()
        printText(printDataList)

        Handler(Looper.getMainLooper()).postDelayed({
            if (!isPrintReady) {
                isPrinterConnected = false
                sendConnectionStatus(false)
                resultCallback.onPrinted(getResultErrorString(5, "Error: Printer not ready"))
            }
        }, 1000)
    }


    /**
     * Builds the caller-facing error JSON; for example (5, null) gives
     * {"status":5,"errorMessage":"Unknown Error"}.
     */
    private fun getResultErrorString(status: Int, localizedMessage: String?): String {
        val response = JSONObject()
        try {
            response.put("status", status)
            response.put("errorMessage", localizedMessage ?: "Unknown Error")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return response.toString()

    }

    /**
     * Builds one command buffer for all entries, writes it asynchronously, then blocks the calling
     * thread for a short time while the printer reports that it is printing.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun printText(printDataList: List<PrintData>) {
        if (rtPrinter == null) return
        val escFac: CmdFactory = EscFactory()
        val escCmd: Cmd = escFac.create()

        escCmd.append(escCmd.headerCmd)
        // The UTF-8 charset is set on the command before any text is added, and every getTextCmd
        // call below passes it again.
        escCmd.setChartsetName(charsetName)
        val textSetting = TextSetting()
        textSetting.escFontType = ESCFontTypeEnum.FONT_A_12x24
        escCmd.append(escCmd.headerCmd)

        // Entries with a null typeEnum or an unlisted type add nothing; a single textSetting is
        // shared by all entries, so font, underline and alignment set by one type 1 entry carry
        // over to later text entries, including type 2.
        printDataList.forEach { printData ->
            printData.typeEnum?.let { type ->
                when (type) {
                    // text with line feeds, paper cut and cash drawer
                    2 -> {
                        // Type 2 needs linefeedCount, cutPaper and openDrawer to be non-null; line
                        // feeds come before the text, and a cut is preceded by two more line
                        // feeds.
                        for (i in 0 until printData.linefeedCount!!) escCmd.append(escCmd.lfcrCmd)
                        escCmd.append(escCmd.getTextCmd(textSetting, printData.value,charsetName))
                        if (printData.cutPaper!!) {
                            escCmd.append(escCmd.lfcrCmd)
                            escCmd.append(escCmd.lfcrCmd)
                            escCmd.append(escCmd.allCutCmd)
                        }
                        if (printData.openDrawer!!) {
                            escCmd.append(escCmd.openMoneyBoxCmd)
                        }
                    }

                    // image
                    0 -> {
                        // Width in millimetres: -1 keeps 80, 60 or less gives 60, exactly 80 gives
                        // 80, and any other value such as 72 stays 80; paperSize must be non-null
                        // when it is not -1.
                        var width = 80
                        if (printData.paperSize != -1) {
                            if (printData.paperSize!! <= 60) {
                                width = 60
                            } else if (printData.paperSize == 80) {
                                width = 80
                            }
                        }

                        // Decode and scale bitmap for the selected paper size
                        val bitmapSetting = BitmapSetting()
                        // The value is expected to hold base64 image bytes; decodeByteArray
                        // returns null for data that is not an image.
                        val decodedBytes =
                            Base64.decode(printData.value, Base64.DEFAULT) // base64 image data
                        val imageBitmap =
                            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

                        // An image that does not decode is left out, as on the other printers.
                        val scaledImageBitmap =
                            PrintManager.createScaledBitmap(imageBitmap, width * 8, false) ?: return@forEach

                        escCmd.append(escCmd.headerCmd)
                        val commonSetting = CommonSetting()
                        escCmd.append(escCmd.getCommonSettingCmd(commonSetting))
                        bitmapSetting.bmpPrintMode = BmpPrintMode.MODE_MULTI_COLOR
                        // Converted to dots at 8 per millimetre, so 60 gives 480 and 80 gives 640,
                        // which matches the width the bitmap was scaled to.
                        bitmapSetting.bimtapLimitWidth = width * 8
                        try {
                            // If the SDK rejects the bitmap, the exception is only logged; the two
                            // line feeds after it are still appended.
                            escCmd.append(escCmd.getBitmapCmd(bitmapSetting, scaledImageBitmap))
                        } catch (e: SdkException) {
                            e.printStackTrace()
                        }

                        escCmd.append(escCmd.lfcrCmd)
                        escCmd.append(escCmd.lfcrCmd)
                    }

                    // barcode
                    3 -> {
                        // Barcode settings are fixed: 72-dot height, width 3, human-readable text
                        // below in the 9x17 barcode font.
                        escCmd.append(escCmd.headerCmd)
                        escCmd.append(ByteArray(0))

                        val barcodeSetting = BarcodeSetting()


                        barcodeSetting.barcodeStringPosition = BarcodeStringPosition.BELOW_BARCODE
                        barcodeSetting.heightInDot = 72
                        barcodeSetting.barcodeWidth = 3
                        barcodeSetting.qrcodeDotSize = 5
                        barcodeSetting.escBarcodFont = ESCBarcodeFontTypeEnum.BARFONT_B_9x17

                        try {
                            // The value is encoded as CODE39; if the SDK rejects it, the barcode
                            // is left out and the remaining entries still print.
                            val barcodeCmd = escCmd.getBarcodeCmd(
                                BarcodeType.CODE39,
                                barcodeSetting,
                                printData.value
                            )
                            escCmd.append(barcodeCmd)
                        } catch (e: SdkException) {
                            e.printStackTrace()
                        }
                    }

                    // text with font size, underline and alignment
                    1 -> {
                        // fontSize 0, 1, 3 and 4 select fonts A, B, C and D; 2, other values and
                        // null leave the font chosen earlier.
                        printData.fontSize?.let { fontSize ->
                            when (fontSize) {
                                0 -> textSetting.escFontType = ESCFontTypeEnum.FONT_A_12x24
                                1 -> textSetting.escFontType = ESCFontTypeEnum.FONT_B_9x24
                                3 -> textSetting.escFontType = ESCFontTypeEnum.FONT_C_9x17
                                4 -> textSetting.escFontType = ESCFontTypeEnum.FONT_D_8x16
                                else -> {}
                            }
                        }
                        for (i in 0 until printData.linefeedCount!!) escCmd.append(escCmd.lfcrCmd)
                        // underline must be non-null; it is set on every type 1 entry, so it does
                        // not carry over between type 1 entries.
                        when (printData.underline!!) {
                            true -> textSetting.setUnderline(SettingEnum.Enable)
                            else -> textSetting.setUnderline(SettingEnum.Disable)
                        }

                        printData.align?.let { align ->
                            when (align) {
                                // Incoming align 0 sends 1 and incoming 1 sends 0, while 2 is
                                // passed through; other values keep the earlier alignment.
                                0 -> textSetting.setAlign(1)
                                1 -> textSetting.setAlign(0)
                                2 -> textSetting.setAlign(2)
                                else -> {}
                            }
                        }
                        escCmd.append(escCmd.getTextCmd(textSetting, printData.value,charsetName))
                    }

                    else -> {}
                }
            }
        }

        // Taken just before the write so the timeout measures only the time spent waiting on
        // isPrinting.
        val startTime = System.currentTimeMillis() // Start time
        rtPrinter.writeMsgAsync(escCmd.appendCmds)

        // With the 100 ms sleep, progress is reported at about 0, 100, 200, 300 and 400 ms; on the
        // last pass the elapsed time exceeds 300 and the loop stops.
        while (rtPrinter.isPrinting) {
            resultCallback.onPrintJobProgress()

            // Check for a possible timeout condition
            if (System.currentTimeMillis() - startTime > 300) {
                Log.d("TAG", "printText: Timeout exceeded while waiting for the printer to finish")
                break // Exit the loop if timeout exceeded
            }

            try {
                Thread.sleep(100L) // Avoids busy-waiting
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                Log.d("TAG", "printText: Interrupted while waiting for the printer to finish")
                break // Exit the loop if interrupted
            }
        }

        // The outcome rests only on isPrinting after the loop: cleared means "SUCCESS", still set
        // means a status 5 timeout error, whether the loop ended by timeout or by interruption.
        if (!rtPrinter.isPrinting) {
            resultCallback.onPrinted("SUCCESS")
        } else {
            resultCallback.onPrinted(getResultErrorString(5, "Error: Printer timeout"))
        }

    }




}
