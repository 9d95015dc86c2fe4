/*
 * Runs an embedded Netty HTTP server on port 8080 whose POST routes discover printers and print
 * labels, receipts, images, text and raw commands. PrinterServer builds a PrintJobManager and
 * passes it, with the injected printers, DAO and context, to Application.module. That function
 * installs a request filter, JSON negotiation and CORS, then registers the routes. Nothing is
 * served until start is called, and stop shuts the engine down. waitForPrintResult turns
 * callback-based printer calls into suspending ones, and the two respond helpers wrap replies in
 * ApiResponse.
 */
package com.ixneto.epos.server

import android.content.Context
import android.util.Log
import com.ixneto.epos.db.PrinterDataDao
import com.ixneto.epos.printer.PrintManager
import com.ixneto.epos.printer.SearchPrinter
import com.ixneto.epos.printer.label.RongtaLabelPrinter
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import javax.inject.Inject
import com.ixneto.epos.printer.ResultCallback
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

class PrinterServer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val rongtaLabelPrinter: RongtaLabelPrinter,
    private val finder: SearchPrinter,
    private val printerDao: PrinterDataDao,
    private val printManager: PrintManager
) {
    private var printJobManager: PrintJobManager

    private var server: EmbeddedServer<NettyApplicationEngine, NettyApplicationEngine.Configuration>
    init {
        printJobManager = PrintJobManager(rongtaLabelPrinter, printerDao, printManager)

        // The engine is built here but not started. The module lambda runs when start launches the
        // engine.
        server = embeddedServer(Netty, port = 8080) {
            module(
                rongtaLabelPrinter = rongtaLabelPrinter,
                finder = finder,
                printManager = printManager,
                printerDao = printerDao,
                printJobManager = printJobManager,
                context = context
            )
        }
    }

    fun start() {
        try{
            // With wait set to false the call returns at once instead of blocking the caller's
            // thread. Startup failures are only logged, not rethrown.
            server.start(wait = false)
            Log.d(TAG, "Server started at http://localhost:8080")
        }catch (e: Exception){
            Log.e(TAG, "start: ${e.message}")
        }
    }

    fun stop() {
        Log.d(TAG, "Server stopped")
        // Ktor's stop takes a 1000 ms grace period and a 10000 ms hard timeout.
        server.stop(1000,10000)
    }
}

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
    // The filter is installed before CORS and routing, so its onCall hook is registered first.
    install(RequestFilterPlugin)
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true; isLenient = true })
    }
    install(CORS) {
        // CORS itself accepts every origin. Any origin restriction comes only from
        // RequestFilterPlugin in production.
        anyHost()
        allowMethod(HttpMethod.Post)
        allowMethod(HttpMethod.Options)
        allowHeader(HttpHeaders.ContentType)
    }

    routing {
        // The routing block runs once while the module is configured, so this logs at startup, not
        // per request.
        Log.d(TAG, "Processing request: $rootPath")

        post("/discoverLabelPrinters") { discoverPrinters(this, rongtaLabelPrinter)
        }

        post("/printLabel") { printLabel(rongtaLabelPrinter)
        }

        // A fresh handler is built for each call. Both print routes share the same handler logic.
        post("/printAndroid") { PrinterRequestHandler(printerDao, printJobManager, SUCCESS_MESSAGE)(this) }
        post("/printGenericReceipt") { PrinterRequestHandler(printerDao, printJobManager, SUCCESS_MESSAGE)(this) }

        post("/discoverPrinters") { handleDiscoverPrinters(finder)
        }

        post("/discoverGenericReceiptPrinters") { respondPrinters(context)
        }

        post("/printImage") { printImageRoute(printManager)
        }

        post("/printText") { printTextRoute(printManager)
        }

        post("/getPrinterStatus") { printerStatusRoute(printManager)
        }

        post("/sendCommand") { handlePrintCommand(printManager)
        }
    }
}

/**
 * The deferred completes on whichever callback fires first, and later completions are ignored. A
 * null result becomes an empty string. There is no timeout, so the caller suspends until some
 * callback fires.
 */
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

/**
 * The body carries code 0 on success, separate from the HTTP 200 status.
 */
suspend inline fun ApplicationCall.respondSuccess(message: String) {
    response.status(HttpStatusCode.OK)
    respond(ApiResponse(0, message))
}

/**
 * The body code mirrors the HTTP status, so a 404 status yields ApiResponse(404, message).
 */
suspend inline fun ApplicationCall.respondError(status: HttpStatusCode, message: String) {
    response.status(status)
    respond(ApiResponse(status.value, message))
}
