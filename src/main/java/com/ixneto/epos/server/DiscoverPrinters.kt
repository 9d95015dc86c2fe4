/*
 * Handles an HTTP request to discover label printers and replies with the printers that a label
 * printer search reports. An empty discovery target gets a status-0 message and no search runs.
 * Otherwise the search callback turns each printer it gets into a JSON object and completes a
 * deferred. The handler waits at most ten seconds for that deferred, then sends the collected
 * result as JSON. Any exception becomes a 500 response that carries the exception message.
 */
package com.ixneto.epos.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixneto.epos.model.DiscoverPrinterRequest
import com.ixneto.epos.printer.label.RongtaLabelPrinter

import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONException

suspend fun discoverPrinters(context: RoutingContext, rongtaLabelPrinter: RongtaLabelPrinter) {
    try {
        val request = context.call.receive<DiscoverPrinterRequest>()
        if (request.printerToDiscover.isEmpty()) {
            context.call.response.status(HttpStatusCode.OK)
            context.call.respond(ApiResponse(0, "Nothing to discover"))
        } else {
            val result = JsonObject()

            // the search function doesn't signal when discovery finishes,
            // so wait on a deferred that its callback completes
            val isDiscoveringFinished = CompletableDeferred<Unit>()

            // The callback fills result with connectedPrinters and completes the deferred; the
            // handler reads result only after the wait below.
            rongtaLabelPrinter.searchWithCallback {
                try {
                    val printerArray = JsonArray()
                    it.forEach { printer ->
                        printerArray.add(
                            JsonObject().apply {
                                addProperty("brand", printer.brand)
                                addProperty("connectionType", printer.connectionType)
                                addProperty("paperSize", printer.paperSize)
                                addProperty("printerData", printer.printerData)
                                // Connection details go into a nested connectionDetail object
                                // inside each printer entry.
                                val detail = printer.connectionDetail
                                add(
                                    "connectionDetail",
                                    JsonObject().apply {
                                        addProperty("vendorID", detail.vendorID)
                                        addProperty("productID", detail.productID)
                                        addProperty("bluetoothName", detail.bluetoothName)
                                        addProperty("macAddress", detail.macAddress)
                                        addProperty("printerIP", detail.printerIP)
                                        addProperty("modelName", detail.modelName)
                                    }
                                )
                            }
                        )
                    }
                    result.add("connectedPrinters", printerArray)
                    isDiscoveringFinished.complete(Unit)
                } catch (e: JSONException) {
                    // Failing the deferred makes await rethrow this exception, so the outer catch
                    // sends a 500 response.
                    isDiscoveringFinished.completeExceptionally(e)
                }
            }

            // 10000 ms is ten seconds. On timeout withTimeoutOrNull returns null instead of
            // throwing, so a 200 response still goes out; if the callback has not run, the body is
            // {}.
            withTimeoutOrNull(10000) {
                isDiscoveringFinished.await()
            }

            val json = Gson().toJson(result)
            context.call.response.status(HttpStatusCode.OK)
            context.call.respond(json)
        }
    } catch (e: Exception) {
        // This catch also covers a request body that cannot be read as DiscoverPrinterRequest.
        val error = ApiResponse(HttpStatusCode.InternalServerError.value, "Error: ${e.message}")
        context.call.response.status(HttpStatusCode.InternalServerError)
        context.call.respond(error)
    }
}
