/*
 * Accepts a print request over HTTP and stores it in two steps: first the request's printer
 * settings as one master row, then its print lines as data rows tied to that master's id. The body
 * is read as raw text and decoded into AndroidPrintRequest. If decoding fails, a printerData value
 * that arrives as a JSON string is parsed into an element and the decode is retried. After
 * storing, an optional job manager is told to start processing. The response body is an
 * ApiResponse with code 0 on success, or code 500 with the exception message on any failure.
 */
package com.ixneto.epos.server

import com.ixneto.epos.PrintData
import com.ixneto.epos.db.PrinterDataDao
import com.ixneto.epos.db.PrinterDataMaster
import com.ixneto.epos.model.AndroidPrintRequest
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * When printJobManager is null, requests are still stored but no processing is started.
 */
class PrinterRequestHandler(private val printerDao: PrinterDataDao, private val printJobManager: PrintJobManager?, private val successMessage: String) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend operator fun invoke(context: RoutingContext) {
        try {
            val body = context.call.receiveText()
            println("Raw request: $body")

            val request = try {
                json.decodeFromString<AndroidPrintRequest>(body)
            } catch (e: Exception) {
                // printerData may arrive as a JSON-encoded string; parse it into an element and retry
                val jsonElement = Json.parseToJsonElement(body).jsonObject.toMutableMap()
                val printerDataField = jsonElement["printerData"]
                // Only a string-valued printerData is re-parsed; any other shape fails the retry
                // and ends in the 500 response.
                if (printerDataField is JsonPrimitive && printerDataField.isString) {
                    val parsed = Json.parseToJsonElement(printerDataField.content)
                    jsonElement["printerData"] = parsed
                }
                json.decodeFromJsonElement<AndroidPrintRequest>(JsonObject(jsonElement))
            }

            // The nullable serializer lets a missing printerData be stored as the JSON text null.
            val printerDataJson = Json.encodeToString(
                AndroidPrintRequest.InnerPrintData.serializer().nullable,
                request.printerData
            )
            val printerMaster = PrinterDataMaster(printerDataJson)
            // The master must be inserted first, because its generated id becomes the key the data
            // rows are linked by.
            val masterId = printerDao.insertPrinterMaster(printerMaster).toInt()
            printerDao.insertPrinterData(PrintData.toDb(request.data, masterId))

            // A failure to start processing is only logged, so the client still gets 200 once the
            // rows are saved.
            try {
                printJobManager?.startProcessing()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            context.call.response.status(HttpStatusCode.OK)
            context.call.respond(ApiResponse(0, successMessage))

        } catch (e: Exception) {
            e.printStackTrace()
            context.call.response.status(HttpStatusCode.InternalServerError)
            context.call.respond(ApiResponse(HttpStatusCode.InternalServerError.value, "Error: ${e.message}"))
        }
    }
}
