/*
 * Answers an HTTP route with the printers reported by the escpos library's USB and Bluetooth
 * connection lists. respondPrinters turns each device into a map with type, name and address keys,
 * putting USB entries before Bluetooth ones. It responds with 200 and the combined list under
 * "connectedPrinters". Any exception raised inside the try block becomes a 500 response carrying
 * an ApiResponse.
 */
package com.ixneto.epos.server

import android.content.Context
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.respondPrinters(context: Context) {
    try {
        // A null list from the library yields an empty list, and connections without a device are
        // dropped by mapNotNull.
        val usbList = UsbPrintersConnections(context).list?.mapNotNull { conn ->
            conn.device?.let { dev ->
                // Strip control characters from the manufacturer name
                val name = dev.manufacturerName
                    ?.replace(Regex("[\\x00-\\x1F]"), "")?.trim()
                    .orEmpty()

                // USB entries use the device name as their address, and a missing manufacturer
                // gives an empty name.
                mapOf(
                    "type" to "USB:",
                    "name" to name,
                    "address" to dev.deviceName
                )
            }
        }.orEmpty()

        // Get Bluetooth devices
        val btList = BluetoothPrintersConnections().list?.mapNotNull { conn ->
            conn.device?.let { dev ->
                mapOf(
                    "type" to "BT:",
                    "name" to dev.name.orEmpty(),
                    "address" to dev.address.orEmpty()
                )
            }
        }.orEmpty()

        // Combine USB and Bluetooth devices
        val allPrinters = usbList + btList

        call.respond(HttpStatusCode.OK, mapOf("connectedPrinters" to allPrinters))
    } catch (e: Exception) {
        // A null exception message is rendered by the string template as "null".
        call.respond(HttpStatusCode.InternalServerError, ApiResponse(500, "Error: ${e.message}"))
    }
}
