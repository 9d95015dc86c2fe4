/*
 * Finds attached USB devices that expose a printer-class interface and come from one of four
 * vendor IDs, and tracks later attach and detach events for them. startDiscovery lists the current
 * matches, reports them at once through onDiscoveryCompleted and then registers a receiver for
 * plug events. stopDiscovery unregisters that receiver and reports the current list again. Between
 * those calls, the receiver updates discoveredDevices and forwards single changes through
 * onDeviceAttached and onDeviceDetached.
 */
package com.ixneto.epos.printer.label

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "UsbDiscoveryManager"

class UsbDiscoveryManager(
    context: Context,
    private var listener: UsbDiscoveryListener? = null
) {

    interface UsbDiscoveryListener {
        fun onDeviceAttached(device: UsbDevice)
        fun onDeviceDetached(device: UsbDevice)
        fun onDiscoveryCompleted(devices: List<UsbDevice>)
    }

    private val appContext = context.applicationContext
    private val usbManager = appContext.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * Holds the current matching devices; it is cleared at each start, so a repeated start begins
     * from a fresh listing.
     */
    private val discoveredDevices = CopyOnWriteArrayList<UsbDevice>()

    private val supportedVendorIds: List<Int> = listOf(
        0x067B, // Prolific
        0x0FE6, // ICS Advent
        0x1FC9, // NXP
        0x2AAF
    )

    fun startDiscovery() {
        discoveredDevices.clear()

        val matchingDevices = usbManager.deviceList.values
            .filter { it.isPrinterDevice() && isSupportedVendor(it.vendorId) }

        matchingDevices.forEach { device ->
            Log.d(TAG, "startDiscovery: ${device.deviceName} ${device.productName}")
            discoveredDevices.add(device)
        }

        // Passes a copy, so later hot-plug changes do not alter the list the listener received.
        listener?.onDiscoveryCompleted(discoveredDevices.toList())
        registerReceiver()
    }

    fun stopDiscovery() {
        unregisterReceiver()
        listener?.onDiscoveryCompleted(discoveredDevices.toList())
    }

    /**
     * True when any interface reports the printer class; a device with a vendor-specific interface
     * 0 and a printer interface 1 qualifies.
     */
    private fun UsbDevice.isPrinterDevice(): Boolean {
        return (0 until interfaceCount).any { index ->
            getInterface(index).interfaceClass == UsbConstants.USB_CLASS_PRINTER
        }
    }

    private fun isSupportedVendor(vendorId: Int): Boolean =
        vendorId in supportedVendorIds

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        appContext.registerReceiver(usbReceiver, filter)
    }

    private fun unregisterReceiver() {
        // Tolerates a stop before any start or a second stop, because the IllegalArgumentException
        // for an unknown receiver is only logged.
        try {
            appContext.unregisterReceiver(usbReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Receiver was not registered or already unregistered.")
        }
    }

    /**
     * Attach events check the printer class and the vendor list, as the first listing does.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return

            if (!device.isPrinterDevice() || !isSupportedVendor(device.vendorId)) return

            when (action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    // Skips an attach for a device already held, so the listener hears of that
                    // device once.
                    if (!discoveredDevices.contains(device)) {
                        discoveredDevices.add(device)
                        listener?.onDeviceAttached(device)
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // Detaches are forwarded even when the device was not in the list.
                    discoveredDevices.remove(device)
                    listener?.onDeviceDetached(device)
                }
            }
        }
    }
}
