package com.ixneto.epos

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.Socket

/** The launcher starts the service, which posts its notification and serves on port 8080. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun launchStartsServiceAndServer() {
        assertSame(app.activity.get(), LimeOrderApp.activity)
        assertTrue(app.activity.get().binding.root.isAttachedToWindow)

        val notifications = app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Printer Service", notifications.getNotificationChannel("Printer Service").id)
        assertEquals(1, shadowOf(app.service.get()).lastForegroundNotificationId)

        val response = app.post("/discoverPrinters", """{"printerToDiscover":[]}""")
        assertEquals(200, response.code)
        assertEquals("""{"connectedPrinters":[]}""", response.body)

        // A repeated start keeps one server, and stopping the service frees the port for the next start.
        app.service.startCommand(0, 2)
        app.service.destroy()
        assertTrue(app.await(15_000) { runCatching { Socket("127.0.0.1", 8080).close() }.isFailure })
        app.service = Robolectric.buildService(PrinterService::class.java).create().startCommand(0, 3)
        assertTrue(app.await(10_000) { runCatching { Socket("127.0.0.1", 8080).close() }.isSuccess })
    }
}
