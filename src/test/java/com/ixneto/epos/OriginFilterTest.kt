package com.ixneto.epos

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A foreign origin is refused before any route runs; the shop's origin and CORS are served. */
@RunWith(RobolectricTestRunner::class)
class OriginFilterTest {
    @get:Rule
    val app = AppRule()

    private val job = """{"Data":[{"value":"x","typeEnum":1}],"printerData":{"brand":"None","printer":"p"}}"""

    @Test
    fun refusesForeignOriginAndServesTheShop() {
        val refused = app.post("/printAndroid", job, mapOf("Origin" to "https://shop.example.evil.test"))
        assertEquals(403, refused.code)
        assertEquals("Unauthorized host", refused.body)
        assertTrue(app.db { it.getAllPrintMaster() }.isEmpty())

        val allowed = app.post("/printAndroid", job, mapOf("Origin" to "https://pos.shop.example"))
        assertEquals(200, allowed.code)
        assertEquals(1, app.db { it.getAllPrintMaster() }.size)
        assertEquals(200, app.post("/discoverPrinters", """{"printerToDiscover":[]}""").code)

        val preflight = app.post(
            "/printAndroid", "",
            mapOf("Origin" to "https://pos.shop.example", "Access-Control-Request-Method" to "POST"), "OPTIONS"
        )
        assertEquals(200, preflight.code)
        assertEquals(listOf("*"), preflight.headers["Access-Control-Allow-Origin"])
    }
}
