package com.ixneto.epos

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowUsbManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.ByteArrayOutputStream

/** Devices that Robolectric's USB and Bluetooth shadows hold, as printers would appear. */
object Devices {
    fun attachUsb(name: String, vendorId: Int, productName: String?, interfaceClass: Int = UsbConstants.USB_CLASS_PRINTER): UsbDevice {
        val usbInterface = UsbInterface(0, 0, "printer", interfaceClass, 1, 2)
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
            from(Class.forName("android.hardware.usb.IUsbSerialReader"), null),
            from(bool, false), from(bool, false), from(bool, false), from(bool, false), from(bool, false)
        )
        val usbManager = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        return device
    }

    fun bondBluetooth(mac: String, name: String, deviceClass: Int = BluetoothClass.Device.Major.IMAGING): BluetoothDevice {
        val device = ShadowBluetoothDevice.newInstance(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java, from(Int::class.javaPrimitiveType, deviceClass)))
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        val bonded = BluetoothAdapter.getDefaultAdapter().bondedDevices.toMutableSet()
        bonded.add(device)
        adapter.setBondedDevices(bonded)
        return device
    }
}

/**
 * UsbManager whose opened connections keep every byte written to their OUT endpoints, as a USB
 * printer would receive them.
 */
@Implements(UsbManager::class)
class RecordingUsbManager : ShadowUsbManager() {
    @Implementation
    override fun openDevice(device: UsbDevice): UsbDeviceConnection {
        val connection = super.openDevice(device)
        val stream = shadowOf(connection).outgoingDataStream
        Thread {
            val buffer = ByteArray(4096)
            while (true) {
                val n = runCatching { stream.read(buffer) }.getOrDefault(-1)
                if (n < 0) break
                synchronized(received) { received.write(buffer, 0, n) }
            }
        }.start()
        return connection
    }

    companion object {
        private val received = ByteArrayOutputStream()
        val text: String get() = synchronized(received) { received.toByteArray().toString(Charsets.ISO_8859_1) }
        fun clear() = synchronized(received) { received.reset() }
    }
}
