/*
 * Finds Bluetooth printers whose device class is imaging and whose MAC address starts with one of
 * the vendor prefixes. Candidates come first from bonded devices, then from a low-latency BLE
 * scan, and both pass through checkAndAddDevice into one shared list. startDiscovery clears that
 * list, starts the scan and schedules a timeout on the main looper. When the timeout fires,
 * scanning stops and a copy of the list goes to onDiscoveryFinished, while stopDiscovery cancels
 * the scan and timeout without reporting.
 */
package com.ixneto.epos.printer.label

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

private const val TAG = "BluetoothDiscovery"

class BluetoothDiscoveryManager(
    private val context: Context,
    private val onDiscoveryFinished: (List<BluetoothDevice>) -> Unit,
    private val vendorPrefixes: List<String> = listOf("60:6E:41", "DC:0D:30", "10:23:81"),
    private val discoveryTimeout: Long = 5_000 // 5 seconds
) {

    /**
     * With no adapter this is null, so no devices are added and no scan starts, but the timeout
     * still reports an empty list.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(BluetoothManager::class.java)?.adapter
        } else {
            @Suppress("DEPRECATION")
            BluetoothAdapter.getDefaultAdapter()
        }
    }

    private val leScanner by lazy {
        bluetoothAdapter?.bluetoothLeScanner
    }

    private val discoveredDevices = mutableListOf<BluetoothDevice>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * An empty filter list lets the scan report every advertiser, so all filtering happens in
     * checkAndAddDevice.
     */
    private val filter = emptyList<ScanFilter>()

    private val settings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()

    /**
     * A copy is passed so that a later clear() in startDiscovery does not change the list already
     * handed out.
     */
    private val timeoutRunnable = Runnable {
        Log.w(TAG, "Bluetooth discovery timeout reached.")
        stopDiscovery()
        onDiscoveryFinished(discoveredDevices.toList())
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.let { checkAndAddDevice(it) }
        }

        // A failed scan is only logged, and the timeout still reports any matching bonded devices.
        override fun onScanFailed(errorCode: Int) {
            Log.e(TAG, "BLE scan failed: $errorCode")
        }
    }

    /**
     * Start BLE scan using timeout.
     */
    fun startDiscovery() {
        // Clearing first means a repeated call drops earlier results.
        discoveredDevices.clear()

        // Add bonded devices
        bluetoothAdapter?.bondedDevices?.forEach { device ->
            checkAndAddDevice(device)
        }

        Log.d(TAG, "Starting Bluetooth discovery...")

        leScanner?.startScan(filter, settings, scanCallback)
        handler.postDelayed(timeoutRunnable, discoveryTimeout)
    }

    /**
     * Checks if device has imaging class and vendor MAC prefix.
     */
    fun checkAndAddDevice(device: BluetoothDevice) {
        val isImagingDevice =
            device.bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING

        val macMatchesVendor = vendorPrefixes.any { prefix ->
            device.address.startsWith(prefix)
        }

        // A device at "60:6E:41:…" with the imaging major class is added once, and the contains
        // check stops a bonded device that also advertises from being listed twice.
        if (isImagingDevice && macMatchesVendor && !discoveredDevices.contains(device)) {
            Log.d(TAG, "Discovered printer device: ${device.name} - ${device.address}")
            discoveredDevices.add(device)
        }
    }

    /**
     * Stop scanning manually.
     */
    fun stopDiscovery() {
        // Removing the timeout here means a manual stop never calls onDiscoveryFinished.
        leScanner?.stopScan(scanCallback)
        handler.removeCallbacks(timeoutRunnable)
    }
}
