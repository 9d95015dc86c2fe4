/*
 * Handles an HTTP print command: it reads a PrinterCommandRequest from the body, passes its fields
 * and a callback to the print manager, and replies with the result string. Any exception,
 * including a body that fails to parse, produces a 500 response.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.PrinterCommandRequest
import com.ixneto.epos.printer.PrintManager
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.handlePrintCommand(printManager: PrintManager?) {
    try {
        val request = call.receive<PrinterCommandRequest>()
        val result = waitForPrintResult { callback ->
            // Without a print manager nothing is sent and the callback never fires
            printManager?.sendCommand(
                printerId = request.printerId,
                lineFeed = request.lineFeed,
                cutPaper = request.cutPaper,
                openDrawer = request.openDrawer,
                callback = callback
            )
        }
        call.response.status(HttpStatusCode.OK)
        // A success response carries code 0 in the body, even though the HTTP status is 200.
        call.respond(ApiResponse(0, result))
    } catch (e: Exception) {
        // A null exception message produces the text "Error: null".
        val errorMessage = "Error: ${e.message}"
        call.response.status(HttpStatusCode.InternalServerError)
        call.respond(ApiResponse(HttpStatusCode.InternalServerError.value, errorMessage))
    }
}
