package com.ixneto.epos

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket

/** /printLabel sends the label data, copies times, to the printer that printerData names. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingUsbConnection::class, RecordingBluetoothSocket::class])
class LabelTest {
    @get:Rule
    val app = AppRule()

    private fun label(printerData: String, labelData: String, copies: Int = 1) =
        app.post("/printLabel", """{"printerData":"$printerData","labelData":"$labelData","copies":$copies}""")

    @Test
    fun printsEachCopyInOrder() = StandInPrinter().use { printer ->
        val first = label("TCP,label_127.0.0.1:${printer.port}", "^XA^FDone^FS^XZ", 2)
        assertEquals(200, first.code)
        assertEquals("""{"responseCode":0,"responseMessage":"PRINT_SUCCESS"}""", first.body)
        label("TCP,label_127.0.0.1:${printer.port}", "^XA^FDtwo^FS^XZ")
        assertTrue(app.await(5_000) { printer.text == "^XA^FDone^FS^XZ^XA^FDone^FS^XZ^XA^FDtwo^FS^XZ" })
    }

    @Test
    fun reportsBadAddressAndUnreachablePrinterThenPrintsTheNext() = StandInPrinter().use { printer ->
        assertTrue(label("TCP.label", "^XA^XZ").body.contains("Print failed: Invalid printer address"))

        val closedPort = ServerSocket(0).use { it.localPort }
        assertTrue(label("TCP,label_127.0.0.1:$closedPort", "^XA^XZ").body.contains("Print failed: Error during printing: "))

        assertTrue(label("TCP,label_127.0.0.1:${printer.port}", "^XA^FDnext^FS^XZ").body.contains("PRINT_SUCCESS"))
        assertTrue(app.await(5_000) { printer.text == "^XA^FDnext^FS^XZ" })
    }

    @Test
    fun reachesUsbAndBluetoothPrintersThroughAndroid() {
        RecordingUsbConnection.clear()
        RecordingBluetoothSocket.clear()
        Devices.attachUsb("/dev/bus/usb/001/004", 1659, "RP4xx")
        assertTrue(label("USB,label_/dev/bus/usb/001/004", "^XA^FDusb^FS^XZ").body.contains("PRINT_SUCCESS"))
        assertTrue(app.await(5_000) { RecordingUsbConnection.text == "^XA^FDusb^FS^XZ" })

        assertTrue(label("BT,label_60:6E:41:00:00:01", "^XA^FDbt^FS^XZ", 2).body.contains("PRINT_SUCCESS"))
        assertTrue(app.await(5_000) { RecordingBluetoothSocket.text == "^XA^FDbt^FS^XZ^XA^FDbt^FS^XZ" })
    }
}
