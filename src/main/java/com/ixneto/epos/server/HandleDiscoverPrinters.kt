/*
 * Runs a printer discovery request: it reads the requested printer types, starts a search on the
 * given SearchPrinter, waits a fixed time, stops the search and returns the printers found as
 * JSON. Any exception becomes a 500 ApiResponse.
 */
package com.ixneto.epos.server

import com.ixneto.epos.model.DiscoverPrinterRequest
import com.ixneto.epos.printer.SearchPrinter
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlinx.coroutines.delay

internal suspend fun RoutingContext.handleDiscoverPrinters(
    finder: SearchPrinter
) = try {
    val req = call.receive<DiscoverPrinterRequest>()

    val printerTypeList = req.printerToDiscover.toMutableList()
    val allPrintersRequired = printerTypeList.contains(0)

    // Type 0 gets the full search window; otherwise 5 seconds per type, at most 4 types
    val timeOut = if (allPrintersRequired) {
        20000
    } else {
        // For example, 3 types wait 15000 ms, while 6 types are capped at 20000 ms.
        minOf(printerTypeList.size, 4) * 5000
    }


    finder.search(printerTypeList)
    delay(timeOut.toLong())
    finder.stop()
    val result = finder.getPrinterList(printerTypeList) ?: emptyList<Any>()
    call.respond(HttpStatusCode.OK, result)
} catch (e: Exception) {
    call.respond(HttpStatusCode.InternalServerError, ApiResponse(500, "Error: ${e.message}"))
}
