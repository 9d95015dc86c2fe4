/*
 * Builds fake printers in Robolectric. attachUsb and bondBluetooth register USB and bonded
 * Bluetooth devices with the shadow managers so the app's searches find them. The two recording
 * shadows keep the bytes the app then sends. Each recorder keeps one buffer for all of its
 * connections, so tests clear it before a print and read its text afterwards.
 */
package com.ixneto.epos

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/** Devices that Robolectric's USB and Bluetooth shadows hold, as printers would appear. */
object Devices {
    fun attachUsb(name: String, vendorId: Int, productName: String?, interfaceClass: Int = UsbConstants.USB_CLASS_PRINTER): UsbDevice {
        // The interface class defaults to the printer class. DiscoveryTest passes 3 for a device
        // that it expects in no search result.
        val usbInterface = UsbInterface(0, 0, "printer", interfaceClass, 1, 2)
        // 0x81 has the USB direction bit set, so RecordingUsbConnection answers status reads from
        // it. Writes to 0x01 go out and are recorded.
        usbInterface.setEndpoints(arrayOf(
            UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
            UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
        ))
        val configuration = UsbConfiguration(1, "printer", 0, 0)
        configuration.setInterfaces(arrayOf(usbInterface))
        val int = Int::class.javaPrimitiveType
        val bool = Boolean::class.javaPrimitiveType
        val device = ReflectionHelpers.callConstructor(
            UsbDevice::class.java, from(String::class.java, name), from(int, vendorId), from(int, 1),
            from(int, 0), from(int, 0), from(int, 0), from(String::class.java, "Maker\u0001"),
            from(String::class.java, productName), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, arrayOf(configuration)),
            from(IUsbSerialReader::class.java, object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = "1"
            }),
            from(bool, false), from(bool, false), from(bool, false), from(bool, false), from(bool, false)
        )
        val usbManager = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        // true grants permission for the device, so the app can open it without asking.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        return device
    }

    fun bondBluetooth(mac: String, name: String, deviceClass: Int = BluetoothClass.Device.Major.IMAGING): BluetoothDevice {
        val device = ShadowBluetoothDevice.newInstance(mac)
        shadowOf(device).setName(name)
        // The class int is built reflectively. DiscoveryTest expects the phone-class device in no
        // result, while the default imaging class is listed.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java, from(Int::class.javaPrimitiveType, deviceClass)))
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        // The current bonded set is read and extended because setBondedDevices replaces the whole
        // set, so repeated calls add up.
        val bonded = BluetoothAdapter.getDefaultAdapter().bondedDevices.toMutableSet()
        bonded.add(device)
        adapter.setBondedDevices(bonded)
        return device
    }
}

/**
 * USB connections that keep every byte written to an OUT endpoint, as a USB printer would receive
 * them; an IN transfer answers a status byte of a printer online, cover closed and with paper.
 */
@Implements(UsbDeviceConnection::class)
class RecordingUsbConnection : ShadowUsbDeviceConnection() {
    /**
     * Delegates with offset 0, so both overloads record and answer the same way.
     */
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
        bulkTransfer(endpoint, buffer, 0, length, timeout)

    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        // An IN read gets one byte written at the offset and a count of 1. An OUT write is kept
        // whole and reported as fully sent.
        if (endpoint.direction == UsbConstants.USB_DIR_IN) {
            buffer[offset] = 0x12
            return 1
        }
        synchronized(received) { received.write(buffer, offset, length) }
        return length
    }

    companion object {
        /**
         * Shared by every connection to every device. text decodes as ISO-8859-1, so each byte
         * becomes one char, which DirectPrintTest relies on when it checks a length.
         */
        private val received = ByteArrayOutputStream()
        val text: String get() = synchronized(received) { received.toByteArray().toString(Charsets.ISO_8859_1) }
        fun clear() = synchronized(received) { received.reset() }
    }
}

/** Bluetooth sockets whose output keeps every byte written, as a Bluetooth printer would. */
@Implements(BluetoothSocket::class)
class RecordingBluetoothSocket : ShadowBluetoothSocket() {
    @Implementation
    override fun getOutputStream(): OutputStream = object : OutputStream() {
        override fun write(b: Int) = synchronized(received) { received.write(b) }
        override fun write(b: ByteArray, off: Int, len: Int) = synchronized(received) { received.write(b, off, len) }
    }

    companion object {
        private val received = ByteArrayOutputStream()
        val text: String get() = synchronized(received) { received.toByteArray().toString(Charsets.ISO_8859_1) }
        fun clear() = synchronized(received) { received.reset() }
    }
}
