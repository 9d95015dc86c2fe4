package com.ixneto.epos.printer.label

import android.content.Context
import com.ixneto.epos.wifi.IpScanner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finds network label printers with IpScanner and reports them once, when the scan finishes,
 * fails or is stopped, whichever comes first.
 */
class NetworkDiscoveryManager(
    private val context: Context,
    private val onDiscoveryFinished: (List<Any>) -> Unit
) {
    /**
     * Starts true so that stopDiscovery before any scan reports nothing.
     */
    private var reported = AtomicBoolean(true)

    fun startDiscovery() {
        val finished = AtomicBoolean(false)
        // Each scan gets its own flag. stop reaches only the latest scan, and an older scan still
        // reports once when it ends.
        reported = finished
        object : IpScanner() {
            override fun onSearchStart() {}

            override fun onSearchFinish(devicesList: MutableList<DeviceBean>) = report(finished, devicesList)

            override fun onSearchError(msg: String) = report(finished, emptyList())
        }.start()
    }

    fun stopDiscovery() = report(reported, emptyList())

    private fun report(finished: AtomicBoolean, printers: List<Any>) {
        // compareAndSet lets finish, error and stop race while only the first of them reports.
        if (finished.compareAndSet(false, true)) {
            onDiscoveryFinished(printers)
        }
    }
}
