/*
 * Serves a printer status query: reads the body as a PrinterStatusRequest, asks the print manager
 * for that printer's status by handing it a callback through waitForPrintResult, and replies with
 * an ApiResponse carrying the result. A missing body or any other exception becomes HTTP 500 with
 * the exception message.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.PrinterStatusRequest
import com.ixneto.epos.printer.PrintManager
import io.ktor.http.HttpStatusCode
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlin.reflect.typeOf

suspend fun RoutingContext.printerStatusRoute(printManager: PrintManager?) {
    try {
        val request = call.receiveNullable<PrinterStatusRequest>()
            ?: throw CannotTransformContentToTypeException(typeOf<PrinterStatusRequest>())

        val result = waitForPrintResult { callback ->
            printManager?.getPrinterStatus(request.printerId, callback)
        }

        call.response.status(HttpStatusCode.OK)
        // A code of 0 in the body marks success, whereas the error path puts 500 in the same
        // field.
        call.respond(ApiResponse(0, result))
    } catch (e: Exception) {
        call.response.status(HttpStatusCode.InternalServerError)
        call.respond(
            ApiResponse(
                HttpStatusCode.InternalServerError.value, "Error: ${e.message}"
            )
        )
    }
}
