package com.ixneto.epos

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: opens MainActivity inside Robolectric and keeps the main looper turning
 * and the server on 127.0.0.1:8080 answering for -Dlaunch.seconds (default 60).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @get:Rule
    val app = AppRule()

    @Test
    fun serve() {
        val seconds = System.getProperty("launch.seconds", "60").toLong()
        println("Print server answering on http://127.0.0.1:8080 for $seconds s")
        // The condition is never true, so the server answers for the full time: 60 s gives 60000
        // ms. await keeps the main looper turning meanwhile.
        app.await(seconds * 1000) { false }
    }
}
