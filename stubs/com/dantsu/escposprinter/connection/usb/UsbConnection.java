/*
 * Stand-in for DantSu's ESC/POS library, connections only (not served by any registry).
 */
package com.dantsu.escposprinter.connection.usb;

import android.hardware.usb.UsbDevice;

public class UsbConnection {
    private final UsbDevice device;

    public UsbConnection(UsbDevice device) {
        this.device = device;
    }

    public UsbDevice getDevice() {
        return device;
    }
}
