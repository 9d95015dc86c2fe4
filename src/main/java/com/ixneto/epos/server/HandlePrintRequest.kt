/*
 * Saves a print request and starts printing: printerData is stored as JSON in a master row,
 * req.data becomes PrintData rows tied to that row, and any failure returns a 500 ApiResponse.
 */
package com.ixneto.epos.server

import com.google.gson.Gson
import com.ixneto.epos.PrintData
import com.ixneto.epos.db.PrinterDataDao
import com.ixneto.epos.db.PrinterDataMaster
import com.ixneto.epos.model.AndroidPrintRequest
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.handlePrintRequest(
    printerDao: PrinterDataDao,
    printJobManager: PrintJobManager?,
    successMessage: String
) {
    try {
        val req = call.receive<AndroidPrintRequest>()
        val jsonBody = Gson().toJson(req.printerData)

        val printerDataMaster = PrinterDataMaster(
            printId = jsonBody
        )

        // The master must be inserted first, because its returned id, narrowed to Int, becomes the
        // link for every data row.
        val masterId = printerDao.insertPrinterMaster(printerDataMaster).toInt()

        val printData = PrintData.toDb(
            printDataList = req.data,
            printerDataMasterId = masterId
        )

        printerDao.insertPrinterData(printData)

        // If processing fails to start, the error only prints a stack trace. The rows are already
        // saved, so the client still gets 200.
        try {
            printJobManager?.startProcessing()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        call.respond(HttpStatusCode.OK, ApiResponse(0, successMessage))
    } catch (e: Exception) {
        call.respond(
            HttpStatusCode.InternalServerError,
            ApiResponse(500, "Error: ${e.message}")
        )
    }
}
