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
        // One PrintJobManager is created per server and shared by every request handled by the
        // module.
        printJobManager = PrintJobManager(rongtaLabelPrinter, printerDao, printManager)

        // The port is fixed, so a second instance or any other process already bound to 8080 makes
        // start() fail; that failure is only logged.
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
            // wait = false returns as soon as the engine is running instead of blocking the
            // calling thread until shutdown, so start() can be called from app startup code.
            server.start(wait = false)
            Log.d("PrinterServer", "Server started at http://localhost:8080")
        }catch (e: Exception){
            Log.e("PrinterServer", "start: ${e.message}")
        }
    }

    fun stop() {
        Log.d("PrinterServer", "Server stopped")
        // Gives in-flight requests up to 1000 ms to finish before shutdown, and forces the engine
        // down after 10000 ms in total.
        server.stop(1000,10000)
    }
}
