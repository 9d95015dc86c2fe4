/*
 * Handles a label print HTTP request by passing the decoded request and a waiter around a deferred
 * string to the Rongta printer. It then replies with whatever text the waiter completes with.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.LabelPrintRequest
import com.ixneto.epos.printer.label.RongtaLabelPrinter
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

suspend fun RoutingContext.printLabel(
    rongtaLabelPrinter: RongtaLabelPrinter
) {
    try {
        val request = call.receive<LabelPrintRequest>()
        val deferredResult = CompletableDeferred<String>()
        rongtaLabelPrinter.printLabel(
            request.printerData,
            request.labelData,
            request.copies,
            request.isLogActive,
            PrintResultWaiter(deferredResult)
        )
        // Waits at most 10000 ms. On expiry the block yields null, so the timeout text is sent,
        // still as HTTP 200 with code 0.
        val result = withTimeoutOrNull(10000) {
            deferredResult.await()
        } ?: "Timed out waiting for printer"
        call.response.status(HttpStatusCode.OK)
        // A successful print is reported with code 0
        call.respond(ApiResponse(responseCode = 0, responseMessage = result))
    } catch (e: Exception) {
        // Failures while decoding the request or calling the printer reach here and are answered
        // as 500, carrying the exception message.
        call.response.status(HttpStatusCode.InternalServerError)
        call.respond(
            ApiResponse(
                responseCode = HttpStatusCode.InternalServerError.value,
                responseMessage = "Error: ${e.message}"
            )
        )
    }
}
