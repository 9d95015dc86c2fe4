package com.ixneto.epos

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J0: the launcher starts the service, which posts its notification and serves on port 8080. */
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
    }
}
