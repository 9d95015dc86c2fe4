package com.ixneto.epos

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Starts the app as its host would: MainActivity, then the PrinterService it asked for, whose
 * server answers on 127.0.0.1:8080. The main looper turns while a test waits.
 */
class AppRule(private val beforeLaunch: () -> Unit = {}) : ExternalResource() {
    lateinit var activity: ActivityController<MainActivity>
    lateinit var service: ServiceController<PrinterService>
    val app: LimeOrderApp get() = RuntimeEnvironment.getApplication() as LimeOrderApp

    override fun before() {
        // Each launch is a new process on a device: no singleton of an earlier test's app stays.
        ReflectionHelpers.setStaticField(com.ixneto.epos.printer.SearchPrinter::class.java, "instance", null)
        ReflectionHelpers.setStaticField(com.ixneto.epos.utils.PrefManager::class.java, "instance", null)
        // This static map would otherwise still resolve devices from an earlier test.
        PrinterService.rongtaPrinterMap.clear()
        // Runs after the reset but before the activity, so a test can set state the app reads at
        // start.
        beforeLaunch()
        // The host installs the providers the manifest declares before anything runs.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.ixneto.epos.com.squareup.picasso")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The service is built with the intent MainActivity started it with.
        val intent: Intent = shadowOf(app).nextStartedService
        service = Robolectric.buildService(PrinterService::class.java, intent).create().startCommand(0, 1)
        // Waits up to 10 s for the port to accept. A server that never comes up shows only as
        // failed requests later.
        await(10_000) { runCatching { Socket("127.0.0.1", 8080).close() }.isSuccess }
    }

    override fun after() {
        service.destroy()
        activity.pause().stop().destroy()
    }

    data class Response(val code: Int, val body: String, val headers: Map<String?, List<String>>)

    fun post(path: String, body: String, headers: Map<String, String> = emptyMap(), method: String = "POST"): Response =
        whileLooping {
            val connection = URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = 5_000
            /**
             * Discovery requests run for seconds; a label search takes 5 s a type.
             */
            connection.readTimeout = 60_000
            connection.setRequestProperty("Content-Type", "application/json")
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            /**
             * The body is sent only for POST; other methods send none.
             */
            if (method == "POST") {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            /**
             * For 4xx and 5xx, inputStream throws, so the body is read from errorStream. A null
             * stream gives "".
             */
            val stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
            Response(connection.responseCode, stream?.use { it.readBytes().decodeToString() } ?: "", connection.headerFields)
        }

    /** The app's own queue DAO, used off the main thread as Room asks. */
    fun <T> db(block: (com.ixneto.epos.db.PrinterDataDao) -> T): T = whileLooping { block(service.get().printerDao) }

    /** Runs the block on another thread while the main looper turns, and gives its result. */
    fun <T> whileLooping(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<T> = executor.submit(Callable { block() })
        // If block throws, future.get() below throws it again wrapped in an ExecutionException.
        while (!future.isDone) idle()
        executor.shutdown()
        return future.get()
    }

    // Returns whether the condition held. It is checked once more after the deadline, so a
    // condition met during the last idle still counts.
    fun await(timeoutMillis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            idle()
        }
        return condition()
    }

    private fun idle() {
        // Simulated time moves 20 ms for each pass, while real threads get 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/**
 * A printer on a loopback port that keeps every byte it gets; answers maps a request to the bytes
 * it answers with, as a printer answers a status request.
 */
class StandInPrinter(private val answers: Map<String, ByteArray> = emptyMap()) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port; read it from port.
     */
    private val server = ServerSocket().apply { bind(InetSocketAddress("127.0.0.1", 0)) }
    private val received = ByteArrayOutputStream()
    val port: Int get() = server.localPort
    val bytes: ByteArray get() = synchronized(received) { received.toByteArray() }
    /**
     * ISO-8859-1 maps each byte to one char, so lengths and byte values are kept.
     */
    val text: String get() = bytes.toString(Charsets.ISO_8859_1)

    init {
        Thread {
            while (!server.isClosed) {
                // accept throws once the server is closed, which ends this loop.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                Thread { serve(socket) }.start()
            }
        }.start()
    }

    private fun serve(socket: Socket) = socket.use {
        val buffer = ByteArray(8192)
        while (true) {
            // A read error counts as the end of the connection.
            val n = runCatching { it.getInputStream().read(buffer) }.getOrDefault(-1)
            if (n < 0) break
            synchronized(received) { received.write(buffer, 0, n) }
            val chunk = buffer.copyOf(n).toString(Charsets.ISO_8859_1)
            // Each read chunk is matched on its own, so a request split across two reads gets no
            // answer.
            answers.forEach { (request, answer) -> if (chunk.endsWith(request)) it.getOutputStream().write(answer) }
        }
    }

    override fun close() = server.close()
}
