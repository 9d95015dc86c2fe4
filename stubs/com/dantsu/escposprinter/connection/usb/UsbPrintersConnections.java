/*
 * Stand-in for DantSu's ESC/POS library, connections only (not served by any registry): the
 * attached USB devices that have a printer-class interface, from Android's UsbManager.
 */
package com.dantsu.escposprinter.connection.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbPrintersConnections {
    private final Context context;

    public UsbPrintersConnections(Context context) {
        this.context = context;
    }

    /** Null when there is no USB service. */
    public UsbConnection[] getList() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return null;
        }
        List<UsbConnection> printers = new ArrayList<>();
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    printers.add(new UsbConnection(device));
                    break;
                }
            }
        }
        return printers.toArray(new UsbConnection[0]);
    }
}
