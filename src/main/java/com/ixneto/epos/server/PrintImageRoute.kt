/*
 * Handles an HTTP print-image request: it reads the body as a PrintTextImageRequest, hands the
 * printer id, base64 image, alignment and paper size to the print manager, and replies with the
 * result its callback reports.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.PrintTextImageRequest
import com.ixneto.epos.printer.PrintManager
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.printImageRoute(printManager: PrintManager?) {
    try {
        val request = call.receive<PrintTextImageRequest>()
        // The print manager's callback supplies the result; when printManager is null, the safe
        // call skips printing and the callback is never handed on.
        val result = waitForPrintResult { callback ->
            printManager?.printImage(
                request.printerId,
                request.base64Image,
                request.align,
                request.paperSize,
                callback
            )
        }
        call.response.status(HttpStatusCode.OK)
        call.respond(ApiResponse(0, responseMessage = result))
    } catch (e: Exception) {
        // Any exception from reading the body or waiting for the print becomes HTTP 500, with the
        // exception message in the body.
        call.response.status(HttpStatusCode.InternalServerError)
        call.respond(
            ApiResponse(
                HttpStatusCode.InternalServerError.value,
                responseMessage = "Error: ${e.message}"
            )
        )
    }

}
