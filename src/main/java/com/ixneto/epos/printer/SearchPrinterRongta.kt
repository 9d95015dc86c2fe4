/*
 * Collects candidate printers over Bluetooth, USB and the local network into three lists that
 * getPrinterList joins. search clears those lists and reads USB devices at once. Bluetooth is
 * filled in two ways: right away from bonded devices, and later through a broadcast receiver
 * during discovery. Network results arrive later still, when the scanner hands its list to the
 * main-looper handler. Because of this, a getPrinterList call made straight after search may not
 * yet hold Bluetooth or network finds. A Bluetooth device is kept only if its major class is
 * imaging and its address starts with a listed prefix.
 */
package com.ixneto.epos.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.ixneto.epos.PrinterService
import com.ixneto.epos.wifi.IpScanner
import org.json.JSONObject

class SearchPrinterRongta(
    private val bluetoothAdapter: BluetoothAdapter,
    private val bluetoothIntentFilter: IntentFilter,
    private val context: Context
) {
    private val TAG = "SearchPrinterRongta"


    /**
     * Filled by search and only read by the log line that follows it.
     */
    private val pairedDeviceList = mutableListOf<Any>()
    private val bluetoothDevices = mutableListOf<BluetoothDevice>()
    private val usbDevices = mutableListOf<UsbDevice>()
    private var mUsbManager: UsbManager? = null

    //Rongta USB vendor ids
    private val usbVendorIds = listOf(1659,4070,8137)

    //Rongta Wifi
    private val wifiDevices = mutableListOf<IpScanner.DeviceBean>()

    //Rongta Bluetooth vendor id
    private val bluetoothVendorId = listOf("60:6E:41","DC:0D:30")

    //region Search Methods
    @SuppressLint("MissingPermission")
    fun search() {

        // Empties the USB, Bluetooth and network lists so a repeated search starts from nothing.
        clearDeviceLists()

        pairedDeviceList.addAll(getPairedDevices())

        Log.d(TAG, "Rongta paired devices: $pairedDeviceList")

        // Adds the matching bonded devices first, then returns while discovery keeps running in
        // the background.
        discoverNewDevices()

        // Add Wifi network devices
        discoverWifiDevices()

        // Add usb devices
        discoverUsbDevices()
    }

    /**
     * Cancels Bluetooth discovery only; a network scan already started is not stopped here.
     */
    fun stop(){
        bluetoothAdapter.cancelDiscovery()
    }

    private fun clearDeviceLists() {
        usbDevices.clear()
        bluetoothDevices.clear()
        wifiDevices.clear()
    }

    @SuppressLint("MissingPermission")
    private fun discoverUsbDevices() {


        // Search for USB printers
        mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager?
        val usbDeviceMap = mUsbManager?.deviceList ?: return
        // Copies every attached USB device into the shared map, keyed as UsbManager keys them,
        // whether or not its vendor id matches.
        PrinterService.rongtaPrinterMap.putAll(usbDeviceMap)
        val deviceIterator: Iterator<UsbDevice> = usbDeviceMap.values.iterator()
        while (deviceIterator.hasNext()) {
            val usbDevice: UsbDevice = deviceIterator.next()
            // A device with vendorId 4070 is kept and one with any unlisted id is skipped; the
            // contains check stops a device from being added twice.
            if (!usbDevices.contains(usbDevice) && usbVendorIds.contains(usbDevice.vendorId)) {
                usbDevices.add(usbDevice)
                Log.d(TAG, "USB device added: ${usbDevice.deviceName}")
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private fun discoverWifiDevices() {

        // Each callback logs, except onSearchFinish, which posts the found list to the handler so
        // the list is replaced on the main thread.
        val wifiPrinterSearchListener =
            object : IpScanner() {

                override fun onSearchStart() {
                    Log.d(IpScanner.TAG, "Wifi device search started")
                }

                override fun onSearchFinish(devicesList: MutableList<DeviceBean>) {
                    val message = Message.obtain()
                    message.obj = devicesList
                    handler.sendMessage(message)
                }

                override fun onSearchError(msg: String) {
                    Log.e(IpScanner.TAG, "Wifi device search error: $msg")
                }
            }
        wifiPrinterSearchListener.start()

    }

    @SuppressLint("HandlerLeak", "MissingPermission")
    private fun discoverNewDevices() {

        // Search for paired bluetooth printers
        val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
        // Uses the same filter as getPairedDevices, so bonded matches appear in the result before
        // discovery finds anything.
        pairedDevices.filter { d ->
            d.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING &&
                    bluetoothVendorId.any { d.address.startsWith(it) }
        }.apply {
            bluetoothDevices.addAll(this)
        }

        // Create a BroadcastReceiver for ACTION_FOUND and ACTION_DISCOVERY_FINISHED
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // An intent with a null action matches neither branch and is ignored.
                when (intent?.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        // Discovery has found a device. Get the BluetoothDevice
                        // object and its info from the Intent.
                        val device: BluetoothDevice? =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                        // bluetoothClass can be null, and the safe call then yields null, which
                        // fails the imaging check.
                        val majorDeviceClass = device?.bluetoothClass?.majorDeviceClass

                        // An address beginning "DC:0D:30" passes the prefix test; the contains
                        // check skips devices already added from the bonded list or from an
                        // earlier ACTION_FOUND.
                        if(device != null && majorDeviceClass == BluetoothClass.Device.Major.IMAGING &&
                            bluetoothVendorId.any { device.address.startsWith(it) } &&
                            !bluetoothDevices.contains(device)){

                            bluetoothDevices.add(device)
                            Log.d(TAG, "Bluetooth device added: ${device.name}, MAC=${device.address}")
                        }

                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        Log.d(TAG, "Bluetooth discovery finished. Found devices: $bluetoothDevices")
                        // Unregisters itself once discovery ends, so each search leaves no
                        // receiver behind.
                        bluetoothAdapter.cancelDiscovery()
                        context?.unregisterReceiver(this)
                    }
                }
            }
        }

        // Register for broadcasts when a device is discovered.
        context.registerReceiver(receiver, bluetoothIntentFilter, Context.RECEIVER_NOT_EXPORTED)

        // Start discovery; when it cannot start, no finished broadcast will unregister the receiver
        if (!bluetoothAdapter.startDiscovery()) context.unregisterReceiver(receiver)
    }

    fun getPrinterList(): List<Any> {
        // Builds a new list in the order USB, Bluetooth, network; the element types differ, hence
        // List<Any>.
        return usbDevices + bluetoothDevices + wifiDevices
    }
    //endregion

    @SuppressLint("MissingPermission")
    private fun getPairedDevices(): List<BluetoothDevice> {
        // Search for paired bluetooth printers
        val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
        return pairedDevices.filter { d ->
            d.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING &&
                    bluetoothVendorId.any { d.address.startsWith(it) }
        }
    }

    /**
     * Bound to the main looper, so the network list is only written on the main thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            // A message whose obj is not a list is dropped without changing the list.
            val deviceBeanList = msg.obj as? MutableList<IpScanner.DeviceBean> ?: return
            // Clearing first means only the latest scan's results remain.
            wifiDevices.clear()

            deviceBeanList.filter { d -> d.deviceIp.startsWith("192.168") }
                    .forEach {
                        wifiDevices.add(it)
                        Log.d(TAG, "Wifi device added: IP=${it.deviceIp}")
                    }
        }
    }

    /**
     * Always returns the same JSON, status 1 with errorMessage "ErrorUnknown", whatever the search
     * found.
     */
    fun getResultErrorString(): String {
        val result = JSONObject()
        result.put("status",1)
        result.put("errorMessage","ErrorUnknown")
        return result.toString()
    }
}
