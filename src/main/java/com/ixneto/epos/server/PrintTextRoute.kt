/*
 * Handles an HTTP print-text request: it reads a PrintTextImageRequest, passes the text, font
 * size, alignment, paper size and bold, underline, italic, strike and invert flags to the print
 * manager by name, and returns the result its callback delivers.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.PrintTextImageRequest
import com.ixneto.epos.printer.PrintManager
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.printTextRoute(printManager: PrintManager?) {
    try {
        val request = call.receive<PrintTextImageRequest>()
        // If printManager is null, printText is not called, so this callback never reaches a
        // printer.
        val result = waitForPrintResult { callback ->
            printManager?.printText(
                deviceId = request.printerId,
                text = request.text,
                fontSize = request.fontSize,
                align = request.align,
                paperSize = request.paperSize,
                bold = request.bold,
                underline = request.underline,
                italic = request.italic,
                strike = request.strike,
                invert = request.invert,
                callback = callback
            )
        }
        call.response.status(HttpStatusCode.OK)
        // On success the body carries code 0 next to HTTP 200, while the failure branch puts 500
        // in both.
        call.respond(ApiResponse(0, responseMessage = result))
    } catch (e: Exception) {
        // Body parsing errors and print failures both end here, and the caller sees only the
        // exception message.
        call.response.status(HttpStatusCode.InternalServerError)
        call.respond(
            ApiResponse(
                HttpStatusCode.InternalServerError.value,
                responseMessage = "Error: ${e.message}"
            )
        )
    }

}
