package com.ixneto.epos.server

import android.content.Context
import android.util.Log

import com.ixneto.epos.db.PrinterDataDao
import com.ixneto.epos.printer.PrintManager
import com.ixneto.epos.printer.ResultCallback
import com.ixneto.epos.printer.SearchPrinter
import com.ixneto.epos.printer.label.RongtaLabelPrinter
import com.ixneto.epos.utils.Utils

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationPlugin
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.response.respond
import io.ktor.server.routing.post
import io.ktor.server.routing.routing

import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json

import java.net.URI

private const val TAG = "PrinterServer"

private fun isAllowedOrigin(origin: String): Boolean {
    val host = runCatching { URI(origin).host }.getOrNull() ?: return false
    return host.lowercase().endsWith(".shop.example")
}

val RequestFilterPlugin: ApplicationPlugin<Unit> = createApplicationPlugin("RequestFilterPlugin") {
    onCall { call ->
        if (Utils.isInProduction()) {
            val origin = call.request.headers["origin"] // Origin header
            if (origin != null && !isAllowedOrigin(origin)) {
                call.response.status(HttpStatusCode.Forbidden)
                call.respond("Unauthorized host")
            }
        }
    }
}

fun Application.module(
    rongtaLabelPrinter: RongtaLabelPrinter,
    finder: SearchPrinter,
    printManager: PrintManager,
    printerDao: PrinterDataDao,
    printJobManager: PrintJobManager?,
    context: Context
) {
    val SUCCESS_MESSAGE = "Printed successfully!!"
    install(RequestFilterPlugin)
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true; isLenient = true })
    }
    install(CORS) {
        anyHost()
        allowMethod(HttpMethod.Post)
        allowMethod(HttpMethod.Options)
        allowHeader(HttpHeaders.ContentType)
    }

    routing {
        Log.d(TAG, "Processing request: $rootPath")

        post("/discoverLabelPrinters", discoverLabelPrintersHandler(rongtaLabelPrinter)
        )

        post("/printLabel", printLabelHandler(rongtaLabelPrinter)
        )

        post("/printAndroid", printAndroidHandler(printerDao, printJobManager, SUCCESS_MESSAGE))
        post("/printGenericReceipt", printGenericReceiptHandler(printerDao, printJobManager, SUCCESS_MESSAGE))

        post("/discoverPrinters", discoverPrintersHandler(finder)
        )

        post("/discoverGenericReceiptPrinters", discoverGenericReceiptPrintersHandler(context)
        )

        post("/printImage", printImageHandler(printManager)
        )

        post("/printText", printTextHandler(printManager)
        )

        post("/getPrinterStatus", getPrinterStatusHandler(printManager)
        )

        post("/sendCommand", sendCommandHandler(printManager)
        )
    }
}

suspend fun waitForPrintResult(callback: (ResultCallback) -> Unit): String {
    val result = CompletableDeferred<String>()
    val handler = object : ResultCallback {
        override fun onPrinted(resultStr: String?) { result.complete(resultStr ?: "") }
        override fun onGotStatus(resultStr: String?) { result.complete(resultStr ?: "") }
        override fun onSentCommand(resultStr: String?) { result.complete(resultStr ?: "") }
        override fun onEpsonPrintDone(resultStr: String?) { result.complete(resultStr ?: "") }
    }
    callback(handler)
    return result.await()
}

suspend inline fun ApplicationCall.respondSuccess(message: String) {
    response.status(HttpStatusCode.OK)
    respond(ApiResponse(0, message))
}

suspend inline fun ApplicationCall.respondError(status: HttpStatusCode, message: String) {
    response.status(status)
    respond(ApiResponse(status.value, message))
}
