/*
 * Checks the direct routes against a USB printer that a search has found. Text, image and command
 * calls must put exact bytes on the recording USB connection, and status must read that
 * connection's answer. It also checks that an unknown printerId and an unreadable body give error
 * answers on every route, and that a Star printer that cannot be reached answers an error.
 */
package com.ixneto.epos

import android.graphics.Bitmap
import android.util.Base64
import com.ixneto.epos.printer.SearchPrinter
import com.starmicronics.stario.PortInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

/** Direct calls on the printer that the last search found. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingUsbConnection::class])
class DirectPrintTest {
    @get:Rule
    val app = AppRule()

    /**
     * responseMessage holds these JSON strings and is compared as text, so key order and spacing
     * must match too.
     */
    private val success = """{"status":0,"errorMessage":""}"""
    private val unknown = """{"status":1,"errorMessage":"ErrorUnknown"}"""

    /**
     * A direct route answers HTTP 200 even when the printer fails, and the outcome sits in
     * responseMessage.
     */
    private fun message(path: String, body: String): String {
        val response = app.post(path, body)
        assertEquals(200, response.code)
        return JSONObject(response.body).getString("responseMessage")
    }

    @Test
    fun epsonPrinterFoundBySearchTakesTextImageCommandsAndStatus() {
        // The printerId "TM-m30" used below is the product name given here. The clear after the
        // search leaves only the print's bytes in the buffer.
        Devices.attachUsb("/dev/bus/usb/001/020", 0x04B8, "TM-m30")
        assertTrue(app.post("/discoverPrinters", """{"printerToDiscover":[1]}""").body.contains("USB:/dev/bus/usb/001/020"))
        RecordingUsbConnection.clear()

        val text = """{"printerId":"TM-m30","text":"Hi","fontSize":2,"align":0,"bold":true,"underline":true,"invert":true}"""
        assertEquals(success, message("/printText", text))
        // The check is polled, so bytes written after the answer still count. The match is exact,
        // so any extra, missing or reordered byte fails it.
        assertTrue(app.await(5_000) { RecordingUsbConnection.text == "\u001ba\u0001\u001d!\u0011\u001dB\u0001\u001b-\u0001\u001bE\u0001Hi\n" })

        RecordingUsbConnection.clear()
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val image = """{"printerId":"TM-m30","base64Image":"${Base64.encodeToString(png, Base64.NO_WRAP)}","align":2,"paperSize":58}"""
        assertEquals(success, message("/printImage", image))
        // 58 mm paper: 384 dots, 48 bytes a row; 20 x 40 keeps its ratio at 192 rows.
        assertTrue(app.await(5_000) { RecordingUsbConnection.text.startsWith("\u001ba\u0002\u001dv0\u0000\u0030\u0000\u00c0\u0000") })
        // One char per byte: 3 bytes before the header, 8 of header (whose 0x30 and 0xC0 carry 48
        // bytes a row and 192 rows), then 48 x 192 = 9216 image bytes, 9227 in all.
        assertEquals(3 + 8 + 48 * 192, RecordingUsbConnection.text.length)

        RecordingUsbConnection.clear()
        val command = """{"printerId":"TM-m30","lineFeed":true,"cutPaper":true,"openDrawer":true}"""
        assertEquals(success, message("/sendCommand", command))
        assertTrue(app.await(5_000) { RecordingUsbConnection.text == "\u001bd\u0001\u001dVB\u0000\u001bp\u0000\u0032\u00fa" })

        // RecordingUsbConnection answers every status read with the same byte, so this reads
        // online as 1 and the cover as 0.
        val status = JSONObject(message("/getPrinterStatus", """{"printerId":"TM-m30"}"""))
        assertEquals(1, status.getInt("online"))
        assertEquals(0, status.getInt("coverOpen"))
    }

    @Test
    fun withoutPrinterEachRouteAnswersUnknownError() {
        // No found printer has the id "none", yet each route still answers 200, carrying status 1.
        assertEquals(unknown, message("/printText", """{"printerId":"none","text":"x"}"""))
        assertEquals(unknown, message("/printImage", """{"printerId":"none","base64Image":""}"""))
        assertEquals(unknown, message("/sendCommand", """{"printerId":"none","cutPaper":true}"""))
        assertEquals(unknown, message("/getPrinterStatus", """{"printerId":"none"}"""))
    }

    @Test
    fun unreadableBodiesAnswer500OnEveryRoute() {
        // A lone "{" is not JSON, so each route must answer 500 with an error message instead of
        // 200.
        val routes = listOf("/printText", "/printImage", "/sendCommand", "/getPrinterStatus", "/discoverPrinters",
            "/discoverLabelPrinters", "/printLabel", "/printAndroid", "/printGenericReceipt")
        for (path in routes) {
            val response = app.post(path, "{")
            assertEquals(500, response.code)
            assertTrue(JSONObject(response.body).getString("responseMessage").startsWith("Error: "))
        }
    }

    @Test
    fun starPrinterThatStarIoCannotReachAnswersAnError() {
        // No Star search runs here (it broadcasts): the printer stands where a search would put it.
        val finder = SearchPrinter.getInstance()
        ReflectionHelpers.setField(finder, "starList", mutableListOf(PortInfo("TCP:127.0.0.1", "00:11:62:00:00:01", "TSP100", "")))
        assertEquals("Error", message("/printText", """{"printerId":"TSP100","text":"Star"}"""))
        assertTrue(JSONObject(message("/getPrinterStatus", """{"printerId":"TSP100"}""")).getString("errorMessage") == "offline")
    }
}
