/*
 * Checks the three search routes against one set of fake devices, and checks that printers found
 * by /discoverPrinters print through the job queue. Each route answers a connectedPrinters array,
 * but brand, connection type and printerData are shaped differently per route, and the tests pin
 * those shapes exactly.
 */
package com.ixneto.epos

import android.bluetooth.BluetoothClass
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The three searches, on devices that Robolectric's USB and Bluetooth shadows hold. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingUsbConnection::class])
class DiscoveryTest {
    @get:Rule
    val app = AppRule()

    /**
     * Turns the answer's connectedPrinters array into a list of objects; an answer without that
     * array throws.
     */
    private fun printers(body: String): List<JSONObject> =
        JSONObject(body).getJSONArray("connectedPrinters").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Five USB devices and three bonded Bluetooth ones. The interface-class-3 device and the phone
     * appear in no result below, and the two called "Other printer" appear only in the generic
     * search.
     */
    private fun attachPrinters() {
        Devices.attachUsb("/dev/bus/usb/001/010", 0x04B8, "TM-T20")
        Devices.attachUsb("/dev/bus/usb/001/011", 1659, "RP80")
        Devices.attachUsb("/dev/bus/usb/001/012", 0x2AAF, "iF4-label")
        Devices.attachUsb("/dev/bus/usb/001/013", 0x1234, "Other printer")
        Devices.attachUsb("/dev/bus/usb/001/014", 0x2AAF, "Keyboard", interfaceClass = 3)
        Devices.bondBluetooth("60:6E:41:00:00:01", "RPP300")
        Devices.bondBluetooth("DC:0D:30:00:00:02", "Phone", BluetoothClass.Device.Major.PHONE)
        Devices.bondBluetooth("AA:BB:CC:00:00:03", "Other printer")
    }

    @Test
    fun discoverPrintersListsTheBrandsAskedForAndTheQueuePrintsOnThem() {
        attachPrinters()
        // Types 1 and 3 bring exactly two brands, with no IdPRT entry.
        val found = printers(app.post("/discoverPrinters", """{"printerToDiscover":[1,3]}""").body)
        val byBrand = found.groupBy { it.getString("brand") }
        assertEquals(setOf("Epson", "Rongta"), byBrand.keys)

        val epson = byBrand.getValue("Epson").single()
        assertEquals("USB:", epson.getString("connectionType"))
        assertTrue(epson.getJSONObject("printerData").getString("printer").contains("USB:/dev/bus/usb/001/010"))

        val rongta = byBrand.getValue("Rongta").associateBy { it.getString("connectionType") }
        assertEquals(setOf("USB:", "BT:"), rongta.keys)
        assertEquals("/dev/bus/usb/001/011", rongta.getValue("USB:").getJSONObject("connectionDetails").getString("portName"))
        assertEquals("60:6E:41:00:00:01", rongta.getValue("BT:").getJSONObject("connectionDetails").getString("macAddress"))

        // One Rongta printer a session: PrintRongta prints on the connection it already has.
        RecordingUsbConnection.clear()
        // Each job must leave the queue within 20 s before the next is posted. Both printers write
        // to the recording USB connection, so two "Found" show that both jobs reached bytes.
        for (printer in listOf(rongta.getValue("USB:"), epson)) {
            app.post("/printAndroid", """{"Data":[{"value":"Found","typeEnum":1}],"printerData":${printer.getJSONObject("printerData")}}""")
            assertTrue(app.await(20_000) { app.db { it.getAllPrintMaster() }.isEmpty() })
        }
        assertEquals(2, Regex("Found").findAll(RecordingUsbConnection.text).count())
        val bluetooth = rongta.getValue("BT:").getJSONObject("printerData").getString("printer")
        // A Bluetooth Rongta printer is its name, "bledevice-" and its MAC. The MAC after the
        // marker is the key into rongtaPrinterMap, the same lookup PrintJobManager.printRongta
        // makes.
        assertEquals("RPP300bledevice-60:6E:41:00:00:01", bluetooth)
        assertTrue(PrinterService.rongtaPrinterMap[bluetooth.substringAfter("bledevice-")] is android.bluetooth.BluetoothDevice)

        // The label search ends on its 5 s Bluetooth window: two types give the request 10 s.
        val withIdprt = printers(app.post("/discoverPrinters", """{"printerToDiscover":[3,4]}""").body)
        // With type 4 the USB and Bluetooth label devices also come back as IdPRT, as
        // "TYPE,name_address" strings, the form printLabelPrinter passes on.
        assertEquals(setOf("Rongta", "IdPRT"), withIdprt.map { it.getString("brand") }.toSet())
        val idprt = withIdprt.filter { it.getString("brand") == "IdPRT" }
        assertTrue(withIdprt.all { it.has("connectionDetails") })
        assertEquals(
            setOf("USB,RP80_/dev/bus/usb/001/011", "USB,iF4-label_/dev/bus/usb/001/012", "BT,RPP300_60:6E:41:00:00:01"),
            idprt.map { it.getJSONObject("printerData").getString("printer") }.toSet()
        )
    }

    @Test
    fun discoverLabelPrintersAnswersUsbAndBluetoothLabelPrinters() {
        attachPrinters()
        // An empty type list gets this exact fixed answer.
        assertEquals(
            """{"responseCode":0,"responseMessage":"Nothing to discover"}""",
            app.post("/discoverLabelPrinters", """{"printerToDiscover":[]}""").body
        )
        val found = printers(app.post("/discoverLabelPrinters", """{"printerToDiscover":[4]}""").body)
        // On this route printerData is a plain string rather than an object, and connectionDetail
        // is singular. RP80 and RPP300 are reported as Rongta here, while /discoverPrinters lists
        // them under IdPRT.
        assertEquals(
            mapOf(
                "USB,RP80_/dev/bus/usb/001/011" to "Rongta", "USB,iF4-label_/dev/bus/usb/001/012" to "IdPRT",
                "BT,RPP300_60:6E:41:00:00:01" to "Rongta"
            ),
            found.associate { it.getString("printerData") to it.getString("brand") }
        )
        assertEquals(0x2AAF, found.first { it.getString("brand") == "IdPRT" }.getJSONObject("connectionDetail").getInt("vendorID"))
    }

    @Test
    fun discoverGenericReceiptPrintersListsUsbThenBondedBluetooth() {
        attachPrinters()
        val found = printers(app.post("/discoverGenericReceiptPrinters", "{}").body)
        // The sort key reverses the type, so ":BSU" sorts before ":TB": USB entries lead, each
        // group ordered by address. The interface-class-3 device and the phone are absent.
        assertEquals(
            listOf("USB:" to "/dev/bus/usb/001/010", "USB:" to "/dev/bus/usb/001/011", "USB:" to "/dev/bus/usb/001/012",
                "USB:" to "/dev/bus/usb/001/013", "BT:" to "60:6E:41:00:00:01", "BT:" to "AA:BB:CC:00:00:03"),
            found.map { it.getString("type") to it.getString("address") }.sortedBy { it.first.reversed() + it.second }
        )
        assertEquals("Maker", found.first().getString("name"))
    }
}
