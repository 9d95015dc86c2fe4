/*
 * Stand-in for Epson's ePOS2 SDK (not served by any registry): finds Epson printers through
 * Android's own adapters, attached USB devices of Epson's vendor id and (when the filter asks for
 * bonded devices) bonded Bluetooth printers named "TM-…". It sends no network broadcast.
 */
package com.epson.epos2.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.epson.epos2.Epos2Exception;

public class Discovery {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;
    public static final int FILTER_NONE = 1;
    public static final int PORTTYPE_ALL = 0;
    public static final int PORTTYPE_TCP = 1;
    public static final int PORTTYPE_BLUETOOTH = 2;
    public static final int PORTTYPE_USB = 3;
    public static final int MODEL_ALL = 0;
    public static final int EPSON_VENDOR_ID = 0x04B8;

    private static boolean running = false;

    public static synchronized void start(Context context, FilterOption filter, DiscoveryListener listener) throws Epos2Exception {
        if (context == null || filter == null || listener == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        if (running) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        running = true;
        int port = filter.getPortType();
        if (port == PORTTYPE_ALL || port == PORTTYPE_USB) {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager != null) {
                for (UsbDevice device : usbManager.getDeviceList().values()) {
                    if (device.getVendorId() == EPSON_VENDOR_ID) {
                        String name = device.getProductName() == null ? "" : device.getProductName();
                        listener.onDiscovery(new DeviceInfo(TYPE_PRINTER, "USB:" + device.getDeviceName(), name, "", "", ""));
                    }
                }
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if ((port == PORTTYPE_ALL || port == PORTTYPE_BLUETOOTH) && filter.getBondedDevices() == 1 && adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                String name = device.getName() == null ? "" : device.getName();
                BluetoothClass bluetoothClass = device.getBluetoothClass();
                boolean imaging = bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
                if (imaging && (filter.getEpsonFilter() == FILTER_NONE || name.startsWith("TM-"))) {
                    listener.onDiscovery(new DeviceInfo(TYPE_PRINTER, "BT:" + device.getAddress(), name, "", "", device.getAddress()));
                }
            }
        }
    }

    public static synchronized void stop() throws Epos2Exception {
        if (!running) {
            throw new Epos2Exception(Epos2Exception.ERR_PROCESSING);
        }
        running = false;
    }
}
