package com.ixneto.epos

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.Gson
import com.ixneto.epos.db.PrinterDataMaster
import com.starmicronics.stario.PortInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket

/** Receipt routes store the job and answer; the queue prints it on the printer it names. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingUsbConnection::class])
class QueueTest {
    @get:Rule
    val app = AppRule()

    private val ok = """{"responseCode":0,"responseMessage":"Printed successfully!!"}"""

    private fun image(): String {
        val bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
    }

    private fun items(text: String) = """[
        {"value":"$text","typeEnum":1,"align":1},
        {"value":"","typeEnum":2,"linefeedCount":2,"cutPaper":true,"openDrawer":true},
        {"value":"${image()}","typeEnum":0,"paperSize":80},
        {"value":"AAAA","typeEnum":0},
        {"value":"12345","typeEnum":3}]"""

    private fun epson(port: Int) =
        """{"brand":"Epson","printer":"{\"target\":\"TCP:127.0.0.1:$port\",\"deviceName\":\"TM-T88\"}"}"""

    private fun rongta(port: Int) = """{"brand":"Rongta","printer":"127.0.0.1-wifidevice-$port"}"""

    private fun printAndroid(items: String, printerData: String, path: String = "/printAndroid") =
        app.post(path, """{"Data":$items,"printerData":$printerData}""")

    /** As on a device: data that is no image decodes to no bitmap. */
    @Before
    fun undecodableImagesGiveNoBitmap() = ShadowBitmapFactory.setAllowInvalidImageData(false)

    private fun queueEmpty() = app.await(20_000) { app.db { it.getAllPrintMaster() }.isEmpty() }

    private fun assertInOrder(text: String, vararg parts: String) {
        val positions = parts.map { text.indexOf(it) }
        assertTrue("$parts in $text", positions.all { it >= 0 } && positions == positions.sorted())
    }

    @Test
    fun epsonJobPrintsItsItemsInOrderAndIsDeleted() = StandInPrinter().use { printer ->
        assertEquals(ok, printAndroid(items("Hello"), epson(printer.port)).body)
        assertTrue(queueEmpty())
        assertInOrder(printer.text, "Hello", "\u001bd\u0002", "\u001dVB", "\u001bp", "\u001dv0", "\u001dkI\u0007{B12345")
        assertTrue(app.db { it.getAllPrintData(1) }.isEmpty())
    }

    @Test
    fun printerDataAsJsonString() = StandInPrinter().use { printer ->
        val asString = JSONObject.quote(epson(printer.port))
        val body = """{"Data":[{"value":"Quoted","typeEnum":1,"note":"a key the app does not use"}],"printerData":$asString,"orderId":7}"""
        assertEquals(ok, app.post("/printAndroid", body).body)
        assertTrue(app.await(20_000) { printer.text.contains("Quoted") })
    }

    @Test
    fun rongtaWifiAndIdprtJobsPrint() = StandInPrinter().use { rongta ->
        StandInPrinter().use { idprt ->
            StandInPrinter().use { other ->
                // A printer that takes no bytes: 4 MB fill the socket's buffers and the write stalls.
                ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { stalled ->
                    assertEquals(ok, printAndroid(items("Rongta"), rongta(rongta.port)).body)
                    printAndroid("""[{"value":"Other","typeEnum":1}]""", rongta(other.port))
                    val big = List(8) { """{"value":"${"x".repeat(500_000)}","typeEnum":1}""" }
                    printAndroid(big.joinToString(",", "[", "]"), rongta(stalled.localPort))
                    val idprtData = """{"brand":"IdPRT","printer":"TCP,name_127.0.0.1:${idprt.port}"}"""
                    assertEquals(ok, printAndroid(items("IdPRT"), idprtData).body)
                    // The stalled job fails and is kept; the job after it prints without waiting.
                    assertTrue(app.await(20_000) { app.db { it.getAllPrintMaster() }.size == 1 })
                    assertEquals(1, app.db { it.getAllSkippedJobs() }.size)
                    // Text keeps its own alignment (ESC a 0 for align 1) ahead of it.
                    assertInOrder(rongta.text, "\u001b@", "\u001ba\u0000", "Rongta", "\u001bi", "\u001bp", "\u001dv0", "12345")
                    assertInOrder(idprt.text, "\u001b@", "\u001ba\u0000", "IdPRT", "\u001bi", "\u001bp", "\u001dv0", "{B12345")
                    assertTrue(other.text.contains("Other") && !rongta.text.contains("Other"))
                }
            }
        }
    }

    @Test
    fun genericUsbPrinterFromDiscoveryPrints() {
        RecordingUsbConnection.clear()
        Devices.attachUsb("/dev/bus/usb/001/002", 4070, "Receipt")
        val listed = app.post("/discoverGenericReceiptPrinters", "{}").body
        assertTrue(listed.contains(""""type":"USB:","name":"Maker","address":"/dev/bus/usb/001/002""""))

        val printerData = """{"type":"USB:","address":"/dev/bus/usb/001/002"}"""
        assertEquals(ok, printAndroid(items("Generic"), printerData, "/printGenericReceipt").body)
        assertTrue(queueEmpty())
        assertInOrder(RecordingUsbConnection.text, "Generic", "\u001bi", "\u001bp", "{B12345")
    }

    @Test
    fun failedJobsAreKeptAndSkippedWhileLaterJobsPrintInOrder() = StandInPrinter().use { printer ->
        // StarIO asks UDP port 22222 of the address first and, with no answer, fails the job.
        val star = Gson().toJson(PortInfo("TCP:127.0.0.1", "00:11:62:00:00:01", "TSP100", ""))
        printAndroid("""[{"value":"Star","typeEnum":1}]""", """{"brand":"Star","printer":${JSONObject.quote(star)}}""")
        val closedPort = ServerSocket(0).use { it.localPort }
        printAndroid("""[{"value":"Lost","typeEnum":1}]""", epson(closedPort))
        printAndroid("""[{"value":"First","typeEnum":1}]""", epson(printer.port))
        printAndroid("""[{"value":"Second","typeEnum":1}]""", epson(printer.port))
        // While the queue is busy, a request has stored its job's row but not yet its items.
        val third = app.db { it.insertPrinterMaster(PrinterDataMaster(epson(printer.port))) }.toInt()

        assertTrue(app.await(30_000) { printer.text.contains("Second") })
        assertInOrder(printer.text, "First", "Second")
        assertFalse(app.await(3_000) { app.db { it.getAllPrintMaster() }.size < 3 })
        assertTrue(app.await(5_000) { app.db { it.getAllPrintMaster() }.size == 3 })
        val kept = app.db { it.getAllSkippedJobs() }
        assertEquals(listOf(1, 1), kept.map { it.failed })
        assertTrue(kept.all { job -> app.db { it.getAllPrintData(job.uid) }.size == 1 })

        app.db { it.insertPrinterData(PrintData.toDb(listOf(PrintData("Third")), third)) }
        printAndroid("""[{"value":"Fourth","typeEnum":1}]""", epson(printer.port))
        assertTrue(app.await(10_000) { printer.text.contains("Fourth") })
        assertInOrder(printer.text, "Second", "Third", "Fourth")
    }
}
